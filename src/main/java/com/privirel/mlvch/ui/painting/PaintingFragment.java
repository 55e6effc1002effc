/*
 * Shows one finished job: the source image, the style image, the processed result, and the style's
 * title and description that the presenter supplies. onCreateView injects and attaches the
 * presenter, binds views, reads the JobModel from arguments, asks for the style and starts saving
 * the processed image under public Pictures behind the storage permission. That save sets the
 * shared file field. The share buttons use it only once the file exists with non-zero length, and
 * otherwise show a toast. onDestroyView releases the bindings and detaches the presenter.
 */
package com.privirel.mlvch.ui.painting;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.presenters.PaintingPresenterImpl;
import com.privirel.mlvch.views.IPaintingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@RuntimePermissions
public class PaintingFragment extends Fragment implements IPaintingView{

    /**
     * MIME type on every share intent; the wildcard lets any app that takes images receive the
     * JPEG.
     */
    public static final String TYPE = "image/*";
    /**
     * Bundle key under which newInstance stores the Parcelable job that onCreateView reads back.
     */
    public static final String EXTRA_JOB = "com.mlvch.extra.painting.job";

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.painting_title)
    TextView title;
    @BindView(R.id.painting_text)
    TextView text;
    @BindView(R.id.painting_icon_text)
    TextView textTag;

    /**
     * Paired by position with shareNames. The click handlers read indexes 0, 1 and 2, so both
     * arrays need at least three entries.
     */
    @BindArray(R.array.app_packages)
    String[] appPackages;

    @BindArray(R.array.share_list)
    String[] shareNames;

    /**
     * Typeface asset path that TypefaceUtils.load resolves against the activity's assets for the
     * hashtag span.
     */
    @BindString(R.string.font_proxima_nova_bold)
    String proxima;

    @BindString(R.string.file_saved)
    String fileSaved;

    @BindString(R.string.share__made__with)
    String shareText;

    @BindString(R.string.alert_first_title)
    String errorTitle;

    @BindString(R.string.alert_error_saving_photo)
    String errorText;

    /**
     * Null until inject runs in onCreateView; attachView must come after it.
     */
    @Inject
    PaintingPresenterImpl presenter;

    private Unbinder unbinder;

    /**
     * Null when the arguments hold no job, and then neither the style lookup nor the save runs.
     */
    JobModel job;

    /**
     * Set by getImageFile as soon as saveImageLocaly runs, even before any bytes are written.
     * Share actions use it and show an error toast while it is still null or the file is empty.
     */
    File file;

    /**
     * Built on first failure and reused on later ones.
     */
    MaterialDialog errorDialog;

    public static Fragment newInstance(JobModel job){
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_JOB, job);
        Fragment fragment = new PaintingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_painting, container, false);
        // Injection has to come first, since presenter is null until inject fills it.
        MlvchApp.from(getActivity()).getComponent().inject(this);
        presenter.attachView(this);

        // Returning true consumes every touch on the root, so touches never reach views lying
        // under this layout.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//consume touch events
            }
        });

        unbinder = ButterKnife.bind(this, root);
        // Arguments come from newInstance.
        job = getArguments().getParcelable(EXTRA_JOB);
        if(job != null){
            presenter.retriveStyle(job.getStyle_id());
            // Routed through the dispatcher so the save runs now if storage permission is held, or
            // after the user grants it.
            saveImageLocalyWithPermission(job);
        }
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // The source and style images bypass the disk cache. The processed image further down
        // keeps Glide's default caching.
        Glide.with(getActivity())
                .load(job.getOrig_image())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageLeft);

        Glide.with(getActivity())
                .load(job.getStyle_img())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageRight);

        Glide.with(getActivity())
                .load(job.getProcessed_img())
                .centerCrop()
                .into(imageView);

        // Only the text from the first '#' is restyled. The bold span covers six characters from
        // it: with '#' at index 5 it spans 5 to 11. A tag without '#' keeps the layout's text.
        String tag = getString(R.string.painting_hashtag);
        int start = tag.indexOf("#");
        if (start > -1){
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(tag);
            CalligraphyTypefaceSpan typefaceSpanSemibold = new CalligraphyTypefaceSpan(TypefaceUtils.load(getActivity().getAssets(), proxima));
            sb.setSpan(typefaceSpanSemibold, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTag.setText(sb, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Entry point for the permission-gated save, called from onCreateView.
     */
    public void saveImageLocalyWithPermission(JobModel job) {
        PaintingFragmentPermissionsDispatcher.saveImageLocalyWithCheck(this, job);
    }

    /**
     * Called by the dispatcher only once the storage permission is held.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveImageLocaly(final JobModel job){
        // getImageFile also stores this path in the file field, which the share handlers read.
        final File file = getImageFile(job.getId());

        // A missing file also reports length 0, so it gets downloaded. A non-empty file for the
        // same job id is treated as already saved, and nothing is fetched again.
        if(file.length() == 0){
            // Glide hands the encoded bytes to onResourceReady on the main thread, so the disk
            // write is moved into an AsyncTask.
            Glide.with(getActivity()).load(job.getProcessed_img())
                    .asBitmap().toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(final byte[] resource,
                                                    GlideAnimation<? super byte[]> glideAnimation) {

                            new AsyncTask<Void, Void, String>() {
                                @Override
                                protected String doInBackground(Void... lp) {
                                    File dir = file.getParentFile();
                                    try {
                                        // mkdirs returns false when the directory already exists,
                                        // so this fails only if the path is still missing or is
                                        // not a directory.
                                        if (!dir.mkdirs() && (!dir.exists() || !dir.isDirectory())) {
                                            throw new IOException("Cannot ensure parent directory for file "
                                                    + file);
                                        }
                                        // try-with-resources closes the stream even when write
                                        // throws; the IOException then reaches the catch below.
                                        try (BufferedOutputStream s = new BufferedOutputStream(new FileOutputStream(file))) {
                                            s.write(resource);
                                            s.flush();
                                        }
                                        return file.getPath();
                                    } catch (IOException e) {
                                        // Logged rather than rethrown; the null returned below
                                        // makes onPostExecute show the error dialog.
                                        Crashlytics.logException(e);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);

                                    if(result != null){
                                        if (fileSaved != null && file != null) {
                                            // The fragment may be detached by the time the write
                                            // finishes. getActivity is then null, and the scan and
                                            // the toast are skipped.
                                            Activity a = getActivity();

                                            if (a != null) {
                                                // Scanning registers the new file with the media
                                                // store so gallery apps list it; the completion
                                                // listener does nothing.
                                                MediaScannerConnection.scanFile(a, new String[]{file.getPath()}, null,
                                                        new MediaScannerConnection.OnScanCompletedListener() {
                                                            public void onScanCompleted(String path, Uri uri) { }
                                                        });
                                                Toast.makeText(a,fileSaved + " " + file.getPath(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } else {
                                        showErrorDialog();
                                    }
                                }
                            }.execute();
                        }
                    });
        } else Logger.d("File was saved, do nothing");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PaintingFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds Pictures/mlvch/image_<id>.jpg under public external storage, so id 42 gives
     * .../Pictures/mlvch/image_42.jpg. Assigning the field is a side effect the share methods
     * depend on.
     */
    private File getImageFile(long id) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        file = new File(pictures + "/mlvch/image_" + id + ".jpg");
        return file;
    }

    @OnClick(R.id.ic_instagram)
    public void onInstaClick() {
        // Index 0 of appPackages and shareNames belongs to this button; the alert names the app to
        // install when the package is absent.
        if (isAppInstalled(appPackages[0])) {
            sendToApp(appPackages[0], null);
        } else {
            showAlert(shareNames[0]);
        }
    }

    @OnClick(R.id.ic_facebook)
    public void onFBClick() {
        if (isAppInstalled(appPackages[1])) {
            sendToApp(appPackages[1], null);
        } else {
            showAlert(shareNames[1]);
        }
    }

    @OnClick(R.id.ic_twitter)
    public void onTwitterClick() {
        if (isAppInstalled(appPackages[2])) {
            // This is the only one of the three direct targets that also gets shareText as text
            // alongside the image.
            sendToApp(appPackages[2], shareText);
        } else {
            showAlert(shareNames[2]);
        }
    }
    @OnClick(R.id.ic_share)
    public void onShareClick() {
        share();
    }

    @Override
    public void setStyle(StylesModel style) {
        title.setText(style.getTitle());
        text.setText(style.getDescription());
    }

    /**
     * Both the title and the message use the name in upper case; the OK button only closes the
     * dialog.
     */
    private void showAlert(String name) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(name.toUpperCase())
                .setMessage(getResources().getString(R.string.share__pls_install) + " " + name.toUpperCase() + " " +
                        getResources().getString(R.string.share__app_share))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
        alert.show();
    }

    /**
     * A null extra sends the image with no text. setPackage limits delivery to that one app, and
     * any exception from startActivity is logged instead of crashing.
     */
    public void sendToApp(String appPkg, String extra) {
        Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
        targetShareIntent.setType(TYPE);

        if (file != null && file.length() > 0) {
            Uri uri = Uri.fromFile(file);
            targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            if (extra != null) {
                targetShareIntent.putExtra(Intent.EXTRA_TEXT, extra);
            }
            targetShareIntent.setPackage(appPkg);
            try {
                startActivity(targetShareIntent);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        } else {
            String alert = getResources().getString(R.string.alert_sorry_something_wrong);
            Toast.makeText(getActivity(), alert, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike sendToApp, this lets the user pick any receiver through a chooser and always attaches
     * the share text.
     */
    public void share() {
        Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
        targetShareIntent.setType(TYPE);

        if (file != null && file.length() > 0) {
            Uri uri = Uri.fromFile(file);

            targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            targetShareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share__made__with));
            startActivity(Intent.createChooser(targetShareIntent, "Share to..."));
        } else {
            String alert = getResources().getString(R.string.alert_sorry_something_wrong);
            Toast.makeText(getActivity(), alert, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is what yields
     * false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so later callbacks such as setStyle must not run after this
        // point.
        unbinder.unbind();
        if(presenter != null){
            presenter.detachView();
        }
    }

    /**
     * Does nothing while detached, because the dialog needs an activity; the dialog is built once
     * and shown again on later errors.
     */
    public void showErrorDialog() {

        Activity activity = getActivity();
        if (activity != null) {
            if (errorDialog == null) {
                errorDialog = new MaterialDialog.Builder(activity)
                        .title(errorTitle)
                        .content(errorText)
                        .positiveText("Ok")
                        .build();
            }
            errorDialog.show();
        }
    }

}
