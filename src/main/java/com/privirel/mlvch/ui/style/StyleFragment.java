/*
 * Shows a picked photo next to a horizontal list of styles, lets the user select one style, and
 * sends the photo as a job through the injected presenter, which answers through the IStyleView
 * callbacks. When the view is created it loads cached styles for the style argument, then scales
 * the photo down and writes it to a JPEG whose File the send step later reads. For the "featured"
 * style the user first picks free or paid; the counters under users/<device id> in Firebase are
 * read and checked, then decremented after a successful send, before the job is stored. Binding
 * and injection happen in onCreateView and must come before every other step.
 */
package com.privirel.mlvch.ui.style;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindArray;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.adapters.StylesAdapter;
import com.privirel.mlvch.helpers.Pics;
import com.privirel.mlvch.models.FreeJobsModel;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.models.responsemodels.JobCreateResponse;
import com.privirel.mlvch.presenters.StylePresenterImpl;
import com.privirel.mlvch.ui.helpers.ItemClickSupport;
import com.privirel.mlvch.ui.helpers.ItemDecoration;
import com.privirel.mlvch.views.IStyleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.joda.time.DateTime;
import org.joda.time.Instant;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class StyleFragment extends Fragment implements IStyleView {

    @BindView (R.id.style_btn) Button         button;
    @BindView (R.id.style_main_image) ImageView mainImage;
    @BindView (R.id.style_recycler)   RecyclerView recyclerView;
    public static final String                  EXTRA_URI   = "mlvch.extra.send.uri";
    public static final String                  EXTRA_STYLE = "mlvch.extra.send.style";
    @Inject StorIOSQLite storIOSQLite;
    @Inject StylePresenterImpl   presenter;
    @Inject SharedPreferences sharedPreferences;
    /**
     * Grey marks the button as having no style selected and blue as having one; the item click
     * listener switches between them.
     */
    @BindDrawable (R.drawable.btn_blue) Drawable blueBackground;
    @BindDrawable (R.drawable.btn_grey) Drawable greyBackground;
    /**
     * Adapter position of the selected style, or -1 when none is selected; startJobSending sends
     * only when this indexes into models.
     */
    int                                lastPosClicked   = -1;
    /**
     * Set by showStyles and null until then.
     */
    ArrayList<StylesModel>             models;
    AlertDialog                        alertDialog;
    StylesAdapter                      adapter;
    ProgressDialog                     progressDialog;
    @BindView (R.id.progress_bar) ProgressBar progressBar;
    Unbinder                                    unbinder;
    /**
     * Set by the save methods and reset to null when a write fails; startJobSending sends this
     * file, or shows the no-file dialog when it is null.
     */
    File                                        file;
    private FirebaseDatabase                    database;
    /**
     * Last user record read from Firebase; updateWorksInFirebase decrements counters from this
     * copy, so onFreeWorkClick or onPaidWorkClick must have filled it first.
     */
    FreeJobsModel freeJobsModel;
    String                                      style;
    @BindArray (R.array.alert_array_choose) String[] alerts;
    /**
     * Stays DEFAULT unless the featured free/paid choice sets FREE or PAID; it also decides the
     * priority in startJobSending.
     */
    int                                              sendingTypeJob = PAID_TYPE.DEFAULT;

    /**
     * Passes the image path and style name as arguments so they survive re-creation of the
     * fragment; either may be null.
     */
    public static StyleFragment newInstance(String uri, String style) {

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URI, uri);
        bundle.putString(EXTRA_STYLE, style);
        StyleFragment styleFragment = new StyleFragment();
        styleFragment.setArguments(bundle);
        return styleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_style, container, false);
        // The Unbinder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        // Fills the @Inject fields from the application component; presenter, storIOSQLite and
        // sharedPreferences stay null until this line runs.
        MlvchApp.from(getActivity()).getComponent().inject(this);
        presenter.attachView(this);
        database = FirebaseDatabase.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemDecoration(0, 0, 24, 24, false));
        adapter = new StylesAdapter(new ArrayList<StylesModel>());
        recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
        // Toggles the selection. Example: tapping 2 with nothing selected shows 2's stroke, sets
        // lastPosClicked to 2 and turns the button blue; tapping 2 again hides it, sets -1 and
        // turns it grey; tapping 3 while 2 is selected hides 2's stroke and shows 3's.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The holder of the previous position is null when that row is off screen; its
                // stroke is then left unchanged.
                if (lastPosClicked > -1) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(lastPosClicked);
                    if (holder != null) {
                        ImageView strokeLast = (ImageView) holder.itemView.findViewById(R.id.stroke);
                        if (strokeLast != null) {
                            strokeLast.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                ImageView imageView = (ImageView) v.findViewById(R.id.stroke);

                // Same item again: its stroke was already hidden by the block above, so only the
                // button and the position are reset.
                if (lastPosClicked == position) {
                    if (imageView != null) {
                        button.setBackground(greyBackground);
                    }
                    lastPosClicked = -1;
                    adapter.setLastClickedPosition(lastPosClicked);


                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    lastPosClicked = position;
                    adapter.setLastClickedPosition(lastPosClicked);
                    button.setBackground(blueBackground);
                }
            }
        });
        // The style also chooses the free/paid flow in onClick and jobStartSuccess.
        style = getArguments().getString(EXTRA_STYLE);

        presenter.loadCachedStyles(style);
        String imgUri = getArguments().getString(EXTRA_URI);
        if (imgUri != null) {
            final File file = new File(imgUri);
            // Shows the original file, skipping memory and disk caches so a reused path never
            // shows an older image.
            Glide.with(getActivity())
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(mainImage);

            Bitmap bitmap;
            // The light style keeps up to 1024 px on its longer side and every other style 600 px;
            // when decodeFile returns null, scaleDown returns null and nothing is written.
            if (style != null && style.equals("light")) {
                bitmap = scaleDown(BitmapFactory.decodeFile(file.getPath()), 1024.f, true);
            } else {
                bitmap = scaleDown(BitmapFactory.decodeFile(file.getPath()), 600.f, true);
            }
            // Goes through the permission dispatcher; when the permission has to be requested, the
            // write happens only after it is granted.
            writeFile(bitmap);
        }

        // Starts grey because no style is selected yet.
        button.setBackground(greyBackground);

    }

    /**
     * Scales by the smaller of the two ratios so the longer side becomes maxImageSize and the
     * aspect ratio holds. Example: 2000x1500 with 600 gives min(0.3, 0.4) = 0.3, so 600x450; a
     * 400x300 image gives 1.5 and is enlarged to 600x450. A null input returns null.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {

        Bitmap bitmap = null;
        if (realImage != null) {
            float ratio = Math.min(
                    maxImageSize / realImage.getWidth(),
                    maxImageSize / realImage.getHeight());
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());

            bitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
        }

        return bitmap;
    }

    public void writeFile(Bitmap bitmap) {

        StyleFragmentPermissionsDispatcher.saveToExternalStorageWithCheck(this, bitmap);

    }

    @NeedsPermission (Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveToExternalStorage(Bitmap bitmapImage) {

        if (bitmapImage != null) {
            if (isExternalStorageWritable()) {
                // The app-specific pictures directory, with an "mlvch" subfolder.
                File mediaStorageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "mlvch");
                // mkdirs also returns false when the directory already exists, so this only logs
                // and the write goes ahead.
                if (!mediaStorageDir.mkdirs()) {
                    Logger.e("Directory for cashed pic in external drive, not created");
                }
                // The same name is used every time, so each save overwrites the previous photo.
                file = new File(mediaStorageDir, "cashed.jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
            } else {
                // Without mounted external storage the bitmap goes to the app's private imageDir
                // instead.
                saveToInternalStorage(bitmapImage);
            }
        }
    }

    public void saveToInternalStorage(Bitmap bitmapImage) {

        if (bitmapImage != null) {
            ContextWrapper cw = new ContextWrapper(getActivity());
            // getDir creates imageDir under the app's private data directory if it is not there
            // yet.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            file = new File(directory, "cashed.jpg");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so a granted WRITE_EXTERNAL_STORAGE request replays the pending save.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StyleFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public boolean isExternalStorageWritable() {

        // Only MEDIA_MOUNTED counts as writable; read-only, removed and other states give false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;

    }

    @Override
    public void jobSendingStart() {

        // A missing title string throws NotFoundException, which is reported and leaves no dialog
        // shown.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                // Not cancelable, so it stays until dismissProgressDialog runs.
                progressDialog = ProgressDialog.show(activity, getString(R.string.send_job_start_progress), "", false, false);
            }
        } catch (Resources.NotFoundException exception) {
            Crashlytics.logException(exception);
        }

    }

    @Override
    public void jobStartError() {

        dismissProgressDialog();
        showAlertDialog();
    }

    public void dismissProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showAlertDialog() {

        // Built once and reused on later errors; with no activity attached, nothing is shown.
        if (alertDialog == null && getActivity() != null) {
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.alert_send_job_title))
                    .setMessage(getString(R.string.alert_send_job))
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public void jobStartSuccess(JobCreateResponse jobStart) {

        Logger.d("jobStartSuccess  " + jobStart.getStatus());
        // Featured jobs first update the Firebase counters and store the job from the write
        // callback; every other style stores it at once.
        if (style.equals("featured")) {

            updateWorksInFirebase(jobStart);

        } else {
            afterSuccessJob(jobStart);
        }
    }

    @Override
    public void jobStoreSuccess() {

        startMainActivity();

    }

    public void afterSuccessJob(JobCreateResponse jobStart) {

        Logger.d("afterSuccessJob ");
        dismissProgressDialog();
        presenter.storeJob(jobStart);
        // Records in preferences that at least one job has been stored.
        sharedPreferences.edit().putInt("com.mlvch.shred.jobs.any", 1).apply();
        Pics.PICS.setJobsAvailable(true);
    }

    public void startMainActivity() {

        Activity activity = getActivity();
        // Closes the host only when it implements onCloseActivity; otherwise nothing happens.
        if (activity != null && activity instanceof onCloseActivity) {
            ((onCloseActivity) activity).closeActivity();
        }
    }

    private void updateWorksInFirebase(JobCreateResponse jobCreateResponse) {

        String id = sharedPreferences.getString("com.mlvch.shared.device_id", null);

        // When the device id is missing or the type is still DEFAULT, nothing is written and
        // afterSuccessJob is not reached.
        if (sendingTypeJob == PAID_TYPE.FREE && id != null) {
            Logger.d("Start update Free Works");
            int countFree = freeJobsModel.freeDaily;
            // A stored zero resets freeDaily to 4 and the timestamp to 0.
            if (countFree == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("freeDaily", 4);
                map.put("timestamp", 0);
                database.getReference().child("users").child(id).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        // Runs on completion, whether the write succeeded or failed.
                        afterSuccessJob(jobCreateResponse);
                    }
                });

            } else {
                // Example: freeDaily 3 becomes 2 with timestamp 0; freeDaily 1 becomes 0 and the
                // timestamp is set to now, which hasFreeImage later checks.
                countFree--;
                long ts = 0, dayTs = System.currentTimeMillis();
                if (countFree == 0) {
                    ts = System.currentTimeMillis();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("freeDaily", countFree);
                map.put("timestamp", ts);
                // daytimestamp records the time of every decrementing free send.
                map.put("daytimestamp", dayTs);
                database.getReference().child("users").child(id).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        afterSuccessJob(jobCreateResponse);
                    }
                });
            }
        }
        if (sendingTypeJob == PAID_TYPE.PAID && id != null) {
            int countPaid = freeJobsModel.paid;
            countPaid--;
            // Writes only the paid child, so the other fields of the user record are kept.
            database.getReference().child("users").child(id).child("paid").setValue(countPaid).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                    afterSuccessJob(jobCreateResponse);
                }
            });

        }
    }

    public void startJobSending() {

        // Requires a selected style inside the loaded list.
        if (lastPosClicked > -1 && lastPosClicked < models.size()) {
            jobSendingStart();
            int priority = 0;
            if (sendingTypeJob == PAID_TYPE.PAID) {
                // Paid jobs are sent with priority 1, free and default jobs with 0.
                priority = 1;
            }
            if (file != null) {

                presenter.startSendingNewJob(file, models.get(lastPosClicked).getId(), priority);
            } else {
                dismissProgressDialog();
                Activity activity = getActivity();
                if (activity != null) {
                    new MaterialDialog.Builder(activity)
                            .title(R.string.alert_first_title)
                            .content(R.string.alert_no_file_to_send)
                            .neutralText("Ok")
                            .autoDismiss(true)
                            .show();
                }
            }
        }
    }

    @OnClick (R.id.style_btn)
    public void onClick() {

        // Featured asks free or paid first; any other style sends straight away.
        if (style.equals("featured")) {
            // Let the user choose between a free and a paid job
            if (getActivity() != null) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.alert_free_or_paid)
                        .items(alerts)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                // Indexes 0 and 1 follow the order of the alerts array.
                                if (which == 0) {
                                    onFreeWorkClick();
                                }
                                if (which == 1) {
                                    onPaidWorkClick();
                                }
                                // Returning true accepts the selection.
                                return true;
                            }
                        })
                        .neutralText(R.string.alert_cancel)
                        .show();
            }
        } else {
            startJobSending();
        }
    }

    public void onPaidWorkClick() {

        String deviceId = sharedPreferences.getString("com.mlvch.shared.device_id", null);

        if (deviceId != null) {
            // Reads the user record once; the listener is dropped after the first answer.
            database.getReference().child("users").child(deviceId).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                            if (freeJobsModel != null) {
                                Logger.d("Got User Paid Job Model : " + freeJobsModel.toString());
                                // Sending needs at least one paid credit left.
                                if (freeJobsModel.paid > 0) {
                                    sendingTypeJob = PAID_TYPE.PAID;
                                    startJobSending();
                                } else {
                                    if (getActivity() != null) {
                                        new MaterialDialog.Builder(getActivity())
                                                .title(R.string.alert_no_more_paid_pics_title)
                                                .content(R.string.alert_no_more_paid_pics_msg)
                                                .neutralText("Ok")
                                                .autoDismiss(true).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }
    }

    public void onFreeWorkClick() {

        String deviceId = sharedPreferences.getString("com.mlvch.shared.device_id", null);
        Logger.d("On Free worck click " + deviceId);
        if (deviceId != null) {

            database.getReference().child("users").child(deviceId).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Kept in the field because updateWorksInFirebase later decrements its
                            // counters.
                            freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                            if (freeJobsModel != null) {
                                Logger.d("Got User Free Job Model : " + freeJobsModel.toString());
                                if (hasFreeImage()) {
                                    sendingTypeJob = PAID_TYPE.FREE;
                                    startJobSending();
                                } else if (getActivity() != null) {

                                    new MaterialDialog.Builder(getActivity())
                                            .title(R.string.alert_no_more_free_pics_title)
                                            .content(R.string.alert_no_more_free_pics_msg)
                                            .neutralText("Ok")
                                            .autoDismiss(true).show();
                                }

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            Logger.d("444");

                        }
                    });

        }

    }

    @Override
    public void showStyles(ArrayList<StylesModel> models) {
        // The adapter gets the list, and models holds the same list so positions match in
        // startJobSending.
        adapter.addModels(models);
        this.models = models;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the bound views and the button listener of this layout.
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }

        progressBar = null;
        // Dismissed here so a dialog still showing does not outlive the view.
        dismissProgressDialog();
        progressDialog = null;
        adapter = null;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    public interface onCloseActivity {

        void closeActivity();

    }

    /**
     * Job kinds stored in sendingTypeJob.
     */
    interface PAID_TYPE {

        int DEFAULT = 0;
        int FREE    = 1;
        int PAID    = 2;
    }

    /**
     * Returns true when no lock timestamp is stored (0 or less) or when 24 or more whole hours
     * have passed since it. Within 24 hours it compares the dayOfYear property of the stored time
     * with that of the moment one day ago. Example: a timestamp 30 hours old gives hours = 30 and
     * true.
     */
    public boolean hasFreeImage() {

        boolean result = true;
        if (freeJobsModel.timestamp > 0) {
            Instant nowTs = new Instant();
            long interval = nowTs.getMillis() - freeJobsModel.timestamp;
            // Integer division truncates, so 23 h 59 min counts as 23 hours.
            long hours = interval / (60 * 60 * 1000);
            if (hours < 24) {

                DateTime dayStored = new DateTime(freeJobsModel.timestamp);
                DateTime dayMinus = new DateTime().minusDays(1);
                Logger.d("Interval %d,  hours %d,   daystored %s,  dayMinus %s", interval, hours, dayStored.toString(), dayMinus.toString());
                result = dayMinus.dayOfYear().equals(dayStored.dayOfYear());

            }
        }
        return result;

    }

}
