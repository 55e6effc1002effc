/*
 * Shows a job list in a RecyclerView with three row kinds: jobs still running or failed at the
 * top, then a title row when completed jobs exist, then completed jobs. addJobs sorts each
 * incoming batch by status string and, after the first load, diffs it against the oldInWork and
 * oldComplete snapshots to send item-level change, insert and remove notices instead of a full
 * refresh; both snapshots are rebuilt from the displayed list at the end of every call. Rows are
 * typed by status, inflated by type and filled with Glide images and a time label, and holder taps
 * reach the registered listeners with the job at the tapped position.
 */
package com.privirel.mlvch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privirel.mlvch.R;
import com.privirel.mlvch.models.JobModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class PicsAdapter extends RecyclerView.Adapter {


    /**
     * View type ids only need to differ from each other; onCreateViewHolder switches on them.
     */
    private static final int TYPE_IN_WORK = 3;
    private static final int TYPE_COMPLETE = 4;
    private static final int TYPE_TITLE = 5;


    /**
     * The header row is a JobModel with id -99 and this status, and getItemViewType maps it to
     * TYPE_TITLE.
     */
    public static final String TITLE = "title_adapter";
    public static final String COMPLETED = "completed";
    /**
     * Statuses in both arrays go to the in-work section; only ERROR statuses make the error button
     * visible.
     */
    public static final String[] STATUS = {"running", "created", "pending", "submitted"};
    public static final String[] ERROR = {"error", "canceled", "terminated"};

    /**
     * jobs is the displayed list that adapter positions index into; the two snapshots hold its job
     * rows as of the last addJobs and are matched against the next batch.
     */
    ArrayList<JobModel> jobs = new ArrayList<>();
    ArrayList<JobModel> oldInWork = new ArrayList<>();
    ArrayList<JobModel> oldComplete = new ArrayList<>();
    private OnErrorClick onErrorClick;
    private OnCompletedClick onCompleteClick;


    public PicsAdapter() {


    }

    public void addJobs(ArrayList<JobModel> jobs) {

        ArrayList<JobModel> newInWork = new ArrayList<>();
        ArrayList<JobModel> newComplete = new ArrayList<>();
        // Jobs whose status is in none of the three groups are dropped from the batch, and
        // getStatus must not be null because equals is called on it.
        for (JobModel jobModel : jobs) {
            if (isInWorkStatus(jobModel.getStatus()) || isInErrorStatus(jobModel.getStatus())) {
                newInWork.add(jobModel);

            } else {
                if (jobModel.getStatus().equals(COMPLETED)) {
                    newComplete.add(jobModel);
                }
            }
        }

        // First load builds the list whole: in-work rows, then the header if any completed job
        // exists, then completed rows, with one full refresh.
        if (this.jobs.isEmpty()) {
            this.jobs.addAll(newInWork);
            if (newComplete.size() > 0) {
                this.jobs.add(new JobModel(-99, TITLE));
            }
            this.jobs.addAll(newComplete);
            this.oldInWork.addAll(newInWork);
            this.oldComplete.addAll(newComplete);
            notifyDataSetChanged();
        } else {

            ArrayList<JobModel> toInsertInJob = new ArrayList<>();


            // Matching relies on JobModel equality through contains and indexOf. A job already
            // shown is replaced in place and rebound, then dropped from oldInWork, so whatever
            // remains there afterwards is absent from this batch.
            for (JobModel newJobModel : newInWork) {

                if (oldInWork.size() > 0) {
                    if (!oldInWork.contains(newJobModel)) {
                        toInsertInJob.add(newJobModel);
                    } else {
                        int pos = this.jobs.indexOf(newJobModel);
                        this.jobs.set(pos, newJobModel);
                        notifyItemChanged(pos);
                        oldInWork.remove(newJobModel);
                    }
                } else {
                    toInsertInJob.add(newJobModel);
                }
            }

            // Each job left in oldInWork is removed from the display; its position is looked up
            // again each time because earlier removals shift the rows below.
            if (!oldInWork.isEmpty()) {
                for (JobModel del : oldInWork) {
                    int pos = this.jobs.indexOf(del);
                    if (pos > -1 && pos < this.jobs.size()) {
                        this.jobs.remove(pos);
                        notifyItemRemoved(pos);
                    }
                }
            }
            // New in-work jobs are inserted as one block at the top. Example: with 2 new jobs,
            // rows 0 and 1 are inserted and every older row moves down by 2.
            if (!toInsertInJob.isEmpty()) {
                this.jobs.addAll(0, toInsertInJob);
                notifyItemRangeInserted(0, toInsertInJob.size());
            }

            // Only completed jobs missing from the old snapshot are inserted; completed rows
            // already shown are neither updated nor removed here.
            for (JobModel completeModel : newComplete) {
                if (!oldComplete.contains(completeModel)) {

                    // More rows than in-work jobs is taken to mean the completed section and its
                    // header already exist, so the new job goes directly below the header.
                    if (this.jobs.size() > newInWork.size()) {


                        int posTitle = this.jobs.indexOf(new JobModel(-99, TITLE));
                        this.jobs.add(posTitle + 1, completeModel);
                        notifyItemInserted(posTitle + 1);
                    } else {
                        // Otherwise the list holds only in-work rows, so the header and the job
                        // are appended together. Example: with 3 rows, ti is 3, the header lands
                        // at 3 and the job at 4.
                        JobModel title = new JobModel(-99, TITLE);
                        int ti = this.jobs.size();
                        this.jobs.add(title);
                        this.jobs.add(completeModel);
                        notifyItemRangeInserted(ti, 2);
                    }
                }


            }
        }

        // Snapshots are rebuilt from the displayed list; the header row is skipped because its
        // status matches neither group.
        this.oldComplete.clear();
        this.oldInWork.clear();

        for (JobModel jobModel : this.jobs) {
            if (isInWorkStatus(jobModel.getStatus()) || isInErrorStatus(jobModel.getStatus())) {
                oldInWork.add(jobModel);
            } else {
                if (jobModel.getStatus().equals(COMPLETED)) {
                    oldComplete.add(jobModel);
                }
            }
        }

    }

    /**
     * Removes the first row with this id, and removes it from the completed snapshot too, so a
     * later batch sees it as new if it arrives again. The title row goes with the last completed
     * job.
     */
    public void deleteComplete(long id) {
        if (this.jobs != null) {
            int pos = -1;

            for (int i = 0; i < this.jobs.size(); i++) {
                if (this.jobs.get(i).getId() == id) {
                    pos = i;
                    break;
                }
            }

            if (pos > -1) {
                this.jobs.remove(pos);

                // The snapshot entry is removed before the emptiness check below, since that check
                // decides whether the header row stays.
                deleteInComplete(id);
                notifyItemRemoved(pos);
                // The header is located by equality with a fresh placeholder built the same way as
                // in addJobs.
                int posTitle = this.jobs.indexOf(new JobModel(-99, TITLE));
                if (this.oldComplete.isEmpty() && posTitle > -1) {
                    this.jobs.remove(posTitle);
                    notifyItemRemoved(posTitle);
                }
            }
        }

    }

    private void deleteInComplete(long id) {
        int pos = -1;
        if (this.oldComplete != null) {

            for (int i = 0; i < this.oldComplete.size(); i++) {
                if (this.oldComplete.get(i).getId() == id) {
                    pos = i;
                    break;
                }
            }

            if (pos > -1) {
                this.oldComplete.remove(pos);

            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        String status = this.jobs.get(position).getStatus();
        if (isInWorkStatus(status) || isInErrorStatus(status)) {
            return TYPE_IN_WORK;
        } else {
            if (status.equals(COMPLETED)) {
                return TYPE_COMPLETE;
            } else if (status.equals(TITLE)) {
                return TYPE_TITLE;
            }

        }
        return super.getItemViewType(position);
    }

    /**
     * Each view type maps to its own layout and holder, and each holder binds its views in its
     * constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case TYPE_COMPLETE:
                holder = new CompletePicHolder(layoutInflater.inflate(R.layout.i_work_complite, parent, false));
                break;

            case TYPE_IN_WORK:
                holder = new InWorkPicHolder(layoutInflater.inflate(R.layout.i_work_in_progress, parent, false));
                break;

            case TYPE_TITLE:
                holder = new CompleteTitleHolder(layoutInflater.inflate(R.layout.h_complete_title, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The original image is loaded with no disk cache, the style image with its transformed
        // result cached; jobCount shows the job id.
        if (holder instanceof InWorkPicHolder) {
            Context context = ((InWorkPicHolder) holder).imageLeft.getContext();
            Glide.with(context).load(this.jobs.get(position).getOrig_image()).asBitmap().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(((InWorkPicHolder) holder).imageLeft);
            Glide.with(context).load(this.jobs.get(position).getStyle_img()).asBitmap().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(((InWorkPicHolder) holder).imageRight);
            ((InWorkPicHolder) holder).jobCount.setText(String.valueOf(this.jobs.get(position).getId()));
            ((InWorkPicHolder) holder).text.setText(getTime(((InWorkPicHolder) holder), this.jobs.get(position).getProcessing_time()));

            // Visibility is set in both branches because a recycled holder keeps whatever its
            // previous job left.
            if (isInErrorStatus(this.jobs.get(position).getStatus())) {
                ((InWorkPicHolder) holder).btnError.setVisibility(View.VISIBLE);
            } else {
                ((InWorkPicHolder) holder).btnError.setVisibility(View.GONE);
            }
        }
        // Completed rows show only the processed image; header rows have nothing to bind.
        if (holder instanceof CompletePicHolder) {
            Glide.with(((CompletePicHolder) holder).image.getContext()).load(this.jobs.get(position).getProcessed_img()).asBitmap().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(((CompletePicHolder) holder).image);

        }
    }


    /**
     * The time is divided by 60 with integer division. Example: 150 gives 2, shown in the
     * twoMinutes form. Values 1–59 count as one minute.
     */
    private String getTime(InWorkPicHolder holder, long time) {

        String text = null;


        // Zero or negative time shows the waiting text alone, with no estimate prefix.
        if (time <= 0) {
            text = holder.waitingTime;


        } else {
            // Math.max keeps times at least 1, so positive input always reaches one branch.
            // Example: 240 gives 4 and the twoMinutes form, 300 gives 5 and the minutes form.
            long times = Math.max(1, time / 60);
            if (times > 0 && times <= 1) {
                text = holder.estimated + " \n" + String.valueOf(times) + " " + holder.oneMinute;
            } else if (times > 1 && times <= 4) {
                text = holder.estimated + "\n" + String.valueOf(times) + " " + holder.twoMinutes;
            } else if (times > 4) {
                text = holder.estimated + "\n" + String.valueOf(times) + " " + holder.minutes;
            }

        }

        return text;
    }


    @Override
    public int getItemCount() {
        return this.jobs.size();
    }


    public void setOnErrorClick(OnErrorClick onErrorClick) {
        this.onErrorClick = onErrorClick;
    }

    public void setOnCompletedClick(OnCompletedClick onCompleteClick) {
        this.onCompleteClick = onCompleteClick;
    }

    /**
     * The match is exact and case-sensitive, and s must not be null because equals is called on
     * it.
     */
    public static boolean isInWorkStatus(String s) {

        boolean is = false;

        for (String aSTATUS : STATUS) {
            if (s.equals(aSTATUS)) {
                is = true;
                break;
            }
        }

        return is;
    }

    public static boolean isInErrorStatus(String s) {

        boolean is = false;

        for (String aERROR : ERROR) {
            if (s.equals(aERROR)) {
                is = true;
                break;
            }
        }

        return is;

    }

    public interface OnErrorClick {
        void onErrorClick(JobModel jobModel);
    }


    public interface OnCompletedClick {
        void onCompletedClick(JobModel jobModel);

        void onDeleteClick(JobModel jobModel);
    }

    public static class CompleteTitleHolder extends RecyclerView.ViewHolder {
        public CompleteTitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner class so its click handler can reach the adapter's listener and job list.
     */
    public class InWorkPicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_left)
        ImageView imageLeft;
        @BindView(R.id.image_right)
        ImageView imageRight;
        @BindView(R.id.job_in_work_time)
        TextView text;
        @BindView(R.id.image_count)
        TextView jobCount;
        @BindView(R.id.btn_error)
        Button btnError;

        @BindString(R.string.job_waiting_time)
        String waitingTime;
        @BindString(R.string.job_minutes_one)
        String oneMinute;
        @BindString(R.string.job_minutes_two)
        String twoMinutes;
        @BindString(R.string.job_minutes)
        String minutes;
        @BindString(R.string.job_estimate)
        String estimated;

        public InWorkPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_error)
        public void onBtnError() {
            // getLayoutPosition can be -1 when the holder is not laid out, so the range check
            // keeps the lookup inside jobs; the listener receives the JobModel, not the position.
            if (PicsAdapter.this.onErrorClick != null) {
                int pos = getLayoutPosition();
                if (PicsAdapter.this.jobs != null) {
                    if (pos > -1 && pos < PicsAdapter.this.jobs.size()) {

                        PicsAdapter.this.onErrorClick.onErrorClick(PicsAdapter.this.jobs.get(pos));
                        Logger.d(" On Btn Error Click " + String.valueOf(PicsAdapter.this.jobs.get(getLayoutPosition())));
                    }
                }
            }
        }


    }


    /**
     * Also an inner class, sharing onCompleteClick for both the image tap and the delete tap.
     */
    public class CompletePicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        public CompletePicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image)
        public void onCompletedClick() {
            if (PicsAdapter.this.onCompleteClick != null) {
                int pos = getLayoutPosition();
                if (PicsAdapter.this.jobs != null) {
                    if (pos > -1 && pos < PicsAdapter.this.jobs.size()) {
                        PicsAdapter.this.onCompleteClick.onCompletedClick(PicsAdapter.this.jobs.get(pos));
                    }
                }
            }
        }


        /**
         * The tap is only reported to the listener; the row is not removed here, and
         * deleteComplete is what removes it.
         */
        @OnClick(R.id.delete)
        public void onDeleteClick() {
            Logger.d("On Delete click");
            if (PicsAdapter.this.onCompleteClick != null) {
                int pos = getLayoutPosition();
                if (PicsAdapter.this.jobs != null) {
                    if (pos > -1 && pos < PicsAdapter.this.jobs.size()) {
                        PicsAdapter.this.onCompleteClick.onDeleteClick(PicsAdapter.this.jobs.get(pos));
                    }
                }
            }
        }
    }
}
