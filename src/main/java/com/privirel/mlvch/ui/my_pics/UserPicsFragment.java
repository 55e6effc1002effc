/*
 * Shows the user's finished and failed picture jobs in a RecyclerView, with a live sentence
 * counting the remaining free and paid pictures. onCreateView binds views and strings, injects
 * dependencies and attaches the presenter, all before onViewCreated builds the adapter and listens
 * to users/<device id> in the realtime database. The presenter fills the list through addJobs and
 * reports delete and redo outcomes through the IUserPicsView callbacks, and jobInWorkToDelete
 * carries the chosen job between the two. A Handler polls presenter.getUserJobs every 10 seconds
 * from startSendingRequests until stopSendingRequests, onStop or onDestroyView.
 */
package com.privirel.mlvch.ui.my_pics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privirel.mlvch.MlvchApp;
import com.privirel.mlvch.R;
import com.privirel.mlvch.adapters.PicsAdapter;
import com.privirel.mlvch.helpers.SpacesItemDecoration;
import com.privirel.mlvch.models.FreeJobsModel;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.presenters.UserPicsPresenterImpl;
import com.privirel.mlvch.views.IUserPicsView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import java.util.ArrayList;

import javax.inject.Inject;

public class UserPicsFragment extends Fragment implements IUserPicsView {

    /**
     * Copy of the latest list passed to addJobs; each call replaces it instead of appending to it.
     */
    ArrayList<JobModel> jobs = new ArrayList<>();
    /**
     * The job picked in a delete or redo dialog, kept so the asynchronous success and error
     * callbacks can name it and update the store. It is not cleared afterwards, so a later
     * callback sees the last chosen job.
     */
    public JobModel jobInWorkToDelete;
    @Inject public SharedPreferences sharedPreferences;
    @Inject public UserPicsPresenterImpl presenter;
    @Inject public StorIOSQLite storIOSQLite;
    /**
     * Set by ButterKnife in onCreateView and nulled again in onDestroyView, so code that can run
     * after the view is gone checks it for null.
     */
    @BindView(R.id.recycler_work) RecyclerView recyclerComplete;
    @BindView(R.id.my_pics_count_text) TextView countText;
    @BindArray(R.array.alert_redo) String[] redoArray;
    /**
     * Word pieces of the count sentence built in onViewCreated; the "one", "two" and plain
     * variants are picked for counts of 1, 2 to 4, and 5 or more.
     */
    @BindString(R.string.u_have) String uhave;
    @BindString(R.string.available_today) String available;
    @BindString(R.string.pic) String pic;
    @BindString(R.string.pic_one) String picone;
    @BindString(R.string.pic_two) String pictwo;
    @BindString(R.string.paid) String paid;
    @BindString(R.string.paid_one) String paidone;
    @BindString(R.string.paid_two) String paidtwo;
    @BindString(R.string.free) String free;
    @BindString(R.string.free_one) String freeone;
    @BindString(R.string.free_two) String freetwo;
    @BindString(R.string.and) String and;
    @BindString(R.string.no_more_pics) String noMorePics;
    @BindString(R.string.alert_job_delete) String deleteTitle;
    @BindString(R.string.alert_delete) String alertDelete;
    @BindString(R.string.alert_cancel) String alertCancel;
    @BindString(R.string.alert_redo_title) String redoTitle;
    @BindString(R.string.toast_delete_work) String toastWork;
    @BindString(R.string.toast_delete_del) String toastDeleted;
    @BindString(R.string.toast_delete_error) String toastDeleteError;
    @BindString(R.string.toast_redo_error) String toastRedoError;
    public static final String EXTRA_JOB = "mlvch.extra.start.job";
    private Unbinder unbinder;
    private String userId;
    /**
     * A Handler created with no arguments uses the Looper of the thread that created the fragment,
     * so polls run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Separator placed between every word of the count sentence.
     */
    private String blank = " ";
    private PicsAdapter adapterComplete;
    private FirebaseDatabase database;
    /**
     * Held so that onDestroyView can detach this same listener from the same path; it stays null
     * when no device id is stored.
     */
    private ValueEventListener countListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_my_pics, container, false);
        // Binding comes first because onViewCreated and the database listener read the view and
        // string fields it fills.
        unbinder = ButterKnife.bind(this,
                view);
        // Injection must precede attachView, since presenter is one of the injected fields and is
        // null until then.
        MlvchApp.from(getActivity()).getComponent().inject(this);
        presenter.attachView(this);
        database = FirebaseDatabase.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerComplete.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Converts 16dp to pixels for the current screen density; for example, a density of 2.0
        // gives 32 pixels between items.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        recyclerComplete.addItemDecoration(new SpacesItemDecoration(space));
        adapterComplete = new PicsAdapter();
        // The adapter's error click opens the redo-or-delete dialog.
        adapterComplete.setOnErrorClick(new PicsAdapter.OnErrorClick() {
            @Override public void onErrorClick(final JobModel jobModel) {
                showRedoOrDeleteJob(jobModel);
            }
        });
        adapterComplete.setOnCompletedClick(new PicsAdapter.OnCompletedClick() {
            // The host activity is cast to ShowPainting without a check, so it has to implement
            // that interface.
            @Override public void onCompletedClick(JobModel completed) {
                ((ShowPainting) getActivity()).showPainting(completed);
            }

            @Override public void onDeleteClick(final JobModel completed) {
                if (getActivity() != null) {
                    // No dialog is shown while the fragment is detached, because the builder needs
                    // an Activity context.
                    new MaterialDialog.Builder(getActivity()).title(deleteTitle).positiveText(alertDelete).negativeText(alertCancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (completed != null) {
                                        Logger.d("Start delete " + completed.getId());
                                        // Stored before the presenter call, so deleteJobSuccess or
                                        // deleteJobError can read it when the result arrives.
                                        jobInWorkToDelete = completed;
                                        presenter.deleteJob(completed);
                                    }
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build().show();
                }
            }
        });
        recyclerComplete.setAdapter(adapterComplete);
        // The stored device id serves as the user key; without it no listener is registered and
        // this fragment never updates countText.
        userId = sharedPreferences.getString("com.mlvch.shared.device_id", null);
        if (userId != null) {
            // addValueEventListener delivers the current value and then every later change, so the
            // text follows credits as they are spent or refunded by updateWorksInDB.
            countListener = database.getReference().child("users").child(userId).addValueEventListener(new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        FreeJobsModel freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                        if (freeJobsModel != null) {
                            // These locals shadow the string fields named free and paid, which is
                            // why the word forms are read through UserPicsFragment.this below.
                            int free = freeJobsModel.freeDaily;
                            int paid = freeJobsModel.paid;
                            StringBuffer builder = new StringBuffer();
                            // Example: free 0 and paid 0 gives only the noMorePics text.
                            if (free == 0 && paid == 0) {
                                builder.append(noMorePics);
                                if (countText != null)
                                    countText.setText(builder.toString());
                            } else {
                                // Example: paid 3 and free 1 builds uhave, 3, paidtwo, and, 1,
                                // freeone, picone, with single spaces between pieces and a
                                // trailing space; paid 5 and free 0 builds uhave, 5, paid, pic.
                                builder.append(uhave);
                                builder.append(blank);
                                if (paid > 0) {
                                    builder.append(paid);
                                    builder.append(blank);
                                    if (paid == 1) {
                                        builder.append(paidone);
                                    }
                                    if (paid > 1 && paid < 5) {
                                        builder.append(paidtwo);
                                    }
                                    if (paid > 4) {
                                        builder.append(UserPicsFragment.this.paid);
                                    }
                                    builder.append(blank);
                                    // With no free pictures the sentence ends with the pic form
                                    // that matches paid; otherwise "and" links it to the free
                                    // part.
                                    if (free < 1) {
                                        if (paid == 1) {
                                            builder.append(picone);
                                        }
                                        if (paid > 1 && paid < 5) {
                                            builder.append(pictwo);
                                        }
                                        if (paid > 4) {
                                            builder.append(pic);
                                        }
                                    } else {
                                        builder.append(and);
                                    }
                                }
                                builder.append(blank);
                                if (free > 0) {
                                    builder.append(free);
                                    builder.append(blank);
                                    if (free == 1) {
                                        builder.append(freeone).append(blank).append(picone);
                                    }
                                    if (free > 1 && free < 5) {
                                        builder.append(freetwo).append(blank).append(pictwo);
                                    }
                                    if (free > 4) {
                                        // Every count of 5 or more, for example 11, takes the
                                        // plain forms.
                                        builder.append(UserPicsFragment.this.free).append(blank).append(UserPicsFragment.this.pic);
                                    }
                                    builder.append(blank);
                                }
                                // countText is null once the bindings are cleared, and the
                                // listener may still deliver during teardown.
                                if (countText != null)
                                    countText.setText(builder.toString());
                            }
                        }
                    }
                }

                @Override public void onCancelled(DatabaseError databaseError) {
                    // Failures are only logged, and the text keeps its previous value.
                    Logger.d("DatabaseError " + databaseError.getDetails());
                }
            });
        }
    }

    public void scrollToUp() {
        // Does nothing when the view is not bound.
        if (recyclerComplete != null)
            recyclerComplete.scrollToPosition(0);
    }

    @Override
    public void startSendingRequests() {
        // Removing the pending post first means repeated calls restart the 10-second delay instead
        // of stacking several polling loops.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 10_000);
        }
    }

    @OnClick(R.id.my_pics_btn_shop)
    public void onShopButtonClick() {
        // If the host activity does not implement OnShopButtonClick, the button does nothing.
        if (getActivity() instanceof OnShopButtonClick) {
            ((OnShopButtonClick) getActivity()).click();
        }
    }

    @Override
    public void stopSendingRequests() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void addJobsError() {
        Logger.d("UserPicsFragment addJobsError ");
    }

    @Override
    public void addToStoreJobs(ArrayList<JobModel> modelsToStore) {
        // Passes the received jobs straight back to the presenter to be stored.
        presenter.storeJobs(modelsToStore);
    }

    @Override
    public void addJobs(ArrayList<JobModel> completeJobs) {
        adapterComplete.addJobs(completeJobs);
        jobs.clear();
        jobs.addAll(completeJobs);
    }

    // Polls the user's jobs every 10 seconds.
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run posts itself again, so the loop continues until a removeCallbacks call
            // drops the pending post.
            presenter.getUserJobs();
            handler.postDelayed(runnable, 10_000);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops whenever the fragment stops; onResume does not restart it, because that is
        // left to startSendingRequests.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter for the locally stored jobs on every resume.
        presenter.retrieveStoreJobs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After these steps the view fields are null, the presenter no longer holds this view, and
        // the pending poll and the count listener are removed.
        unbinder.unbind();
        presenter.detachView();
        handler.removeCallbacks(runnable);
        if (countListener != null) {
            // userId is non-null here, because countListener is assigned only when it was.
            database.getReference().child("users").child(userId).removeEventListener(countListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks are cleared so that the adapter keeps no reference to this fragment after
        // destruction.
        if (adapterComplete != null) {
            adapterComplete.setOnErrorClick(null);
            adapterComplete.setOnCompletedClick(null);
            adapterComplete = null;
        }
    }

    private void showRedoOrDeleteJob(final JobModel jobModel) {
        if (getActivity() != null) {
            // With -1 nothing starts selected. The item index follows the order of the alert_redo
            // array: 0 means redo, 1 means delete, and any other index does nothing.
            new MaterialDialog.Builder(getActivity()).title(redoTitle).items(redoArray).neutralText(alertCancel)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            if (which == 0) {
                                jobInWorkToDelete = jobModel;
                                presenter.redoJob(jobModel);
                            }
                            if (which == 1) {
                                jobInWorkToDelete = jobModel;
                                presenter.deleteJob(jobModel);
                            }
                            return true;
                        }
                    }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).build().show();
        }
    }

    @Override
    public void deleteJobSuccess() {
        Activity activity = getActivity();
        // The toast reads toastWork, the job id, then toastDeleted, separated by spaces; for
        // example, with id 42 it reads toastWork 42 toastDeleted.
        if (activity != null && jobInWorkToDelete != null)
            Toast.makeText(activity, toastWork + " " + String.valueOf(jobInWorkToDelete.getId()) + " " + toastDeleted, Toast.LENGTH_SHORT).show();
        if (jobInWorkToDelete != null) {
            // Deleting a failed job refunds its credit: updateWorksInDB adds one paid credit when
            // priority is 1 and one free daily credit otherwise. Other jobs are removed from the
            // adapter and the store without a refund.
            if (PicsAdapter.isInErrorStatus(jobInWorkToDelete.getStatus())) {
                presenter.deleteStoreJob(jobInWorkToDelete.getId());
                updateWorksInDB(jobInWorkToDelete.getPriority() == 1);
            } else {
                if (adapterComplete != null)
                    adapterComplete.deleteComplete(jobInWorkToDelete.getId());
                presenter.deleteStoreJob(jobInWorkToDelete.getId());
            }
        }
    }

    @Override
    public void deleteJobError() {
        Activity activity = getActivity();
        if (activity != null && jobInWorkToDelete != null)
            Toast.makeText(activity, toastDeleteError + " " + String.valueOf(jobInWorkToDelete.getId()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void redoJobSuccess() {
        // A successful redo reloads the jobs at once instead of waiting for the next poll.
        presenter.getUserJobs();
    }

    @Override
    public void redoJobError() {
        Activity activity = getActivity();
        if (activity != null && jobInWorkToDelete != null)
            Toast.makeText(activity, toastRedoError + " " + String.valueOf(jobInWorkToDelete.getId()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads users/<userId> once and writes back paid or freeDaily raised by one, so paid 2 becomes
     * 3. The listener from onViewCreated then refreshes the count text. Nothing happens without a
     * stored id or when the node does not map to FreeJobsModel.
     */
    private void updateWorksInDB(final boolean paid) {
        if (userId != null) {
            database.getReference().child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        FreeJobsModel freeJobsModel = dataSnapshot.getValue(FreeJobsModel.class);
                        if (freeJobsModel != null) {
                            if (paid) {
                                int paidWorksCount = freeJobsModel.paid;
                                paidWorksCount++;
                                database.getReference().child("users").child(userId).child("paid").setValue(paidWorksCount);
                            } else {
                                int freeWorksCount = freeJobsModel.freeDaily;
                                freeWorksCount++;
                                database.getReference().child("users").child(userId).child("freeDaily").setValue(freeWorksCount);
                            }
                        }
                    }
                }

                @Override public void onCancelled(DatabaseError databaseError) {
                    Logger.d("findUserPaidWorksCount Error,  not found user data");
                }
            });
        }
    }

    /**
     * Implemented by a host activity that wants shop button clicks; it is checked with instanceof
     * before use.
     */
    public interface OnShopButtonClick {
        void click();
    }

    /**
     * Contract the host activity must fulfil to open a completed job, since the cast in
     * onViewCreated is unchecked.
     */
    public interface ShowPainting {
        void showPainting(JobModel job);
    }
}
