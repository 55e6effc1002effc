/*
 * Carries one job record through three forms: LoganSquare JSON through the annotated fields, a
 * StorIO row in the JOBS table keyed by id, and an Android Parcel for passing between components.
 * The same field list appears in each form. A new field therefore needs its own column and JSON
 * annotations, and must be added to writeToParcel and the Parcel constructor at the same position.
 * Equality and hashing use only id.
 */
package com.privirel.mlvch.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * We are storing job statuses in local db
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
@StorIOSQLiteType(table = "JOBS")
public class JobModel implements Parcelable {
    /**
     * Key column of JOBS; the delete resolver in this package reads this package-private field
     * directly to remove rows, and equals and hashCode compare it alone.
     */
    @StorIOSQLiteColumn(key = true, name = "id")
    @JsonField(name = "id")
    long id;
    @StorIOSQLiteColumn(name = "original_img")
    @JsonField(name = "original_img")
    String orig_image;
    @StorIOSQLiteColumn(name = "processing_time")
    @JsonField(name = "processing_time")
    long processing_time;
    @StorIOSQLiteColumn(name = "priority")
    @JsonField(name = "priority")
    int priority;
    @StorIOSQLiteColumn(name = "status")
    @JsonField(name = "status")
    String status;
    @StorIOSQLiteColumn(name = "style_img")
    @JsonField(name = "style_img")
    String style_img;
    @StorIOSQLiteColumn(name = "style_id")
    @JsonField(name = "style_id")
    int style_id;
    @StorIOSQLiteColumn(name = "user_id")
    @JsonField(name = "user_id")
    long user_id;
    @StorIOSQLiteColumn(name = "processed_img")
    @JsonField(name = "processed_img")
    String processed_img;
    @StorIOSQLiteColumn(name = "pending_position")
    @JsonField(name = "pending_position")
    int pending_pos;

    /**
     * The JSON mapper creates jobs with this constructor and then fills them through setters.
     */
    public JobModel() {}

    /**
     * Sets style_img to a fixed image address rather than taking it as an argument; processing
     * time, priority, ids and the processed image stay at their defaults.
     */
    public JobModel(long id, String status, String image) {
        this.id = id;
        this.status = status;
        this.style_img = "https://az616578.vo.msecnd.net/files/2016/03/07/635929352622573191-1360068289_plane-in-blue-sky-136397593033103901-150416160347.jpg";
        this.orig_image = image;
    }

    /**
     * Leaves every other field at its default: null strings and zero numbers.
     */
    public JobModel(long id, String status) {
        this.id = id;
        this.status = status;
    }

    /**
     * Takes every field in the same order the Parcel methods use.
     */
    public JobModel(long id, String orig_image, long processing_time, int priority, String status, String style_img, int style_id, long user_id, String processed_img, int pending_pos) {
        this.id = id;
        this.orig_image = orig_image;
        this.processing_time = processing_time;
        this.priority = priority;
        this.status = status;
        this.style_img = style_img;
        this.style_id = style_id;
        this.user_id = user_id;
        this.processed_img = processed_img;
        this.pending_pos = pending_pos;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrig_image() {
        return orig_image;
    }

    public void setOrig_image(String orig_image) {
        this.orig_image = orig_image;
    }

    public long getProcessing_time() {
        return processing_time;
    }

    public void setProcessing_time(long processing_time) {
        this.processing_time = processing_time;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStyle_img() {
        return style_img;
    }

    public void setStyle_img(String style_img) {
        this.style_img = style_img;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getProcessed_img() {
        return processed_img;
    }

    public void setProcessed_img(String processed_img) {
        this.processed_img = processed_img;
    }

    public int getPending_pos() {
        return pending_pos;
    }

    public void setPending_pos(int pending_pos) {
        this.pending_pos = pending_pos;
    }

    @Override
    public String toString() {
        return "JobModel{" +
                "id=" + id +
                ", orig_image='" + orig_image + '\'' +
                ", processing_time=" + processing_time +
                ", priority=" + priority +
                ", status='" + status + '\'' +
                ", style_img='" + style_img + '\'' +
                ", style_id=" + style_id +
                ", user_id=" + user_id +
                ", processed_img='" + processed_img + '\'' +
                ", pending_pos=" + pending_pos +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobModel jobModel = (JobModel) o;

        return id == jobModel.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves: id 5 gives 5, and id 4294967296
        // gives 1, consistent with equals since only id is used.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly, since
        // Parcel values carry no names; swapping two longs would silently exchange them.
        dest.writeLong(this.id);
        dest.writeString(this.orig_image);
        dest.writeLong(this.processing_time);
        dest.writeInt(this.priority);
        dest.writeString(this.status);
        dest.writeString(this.style_img);
        dest.writeInt(this.style_id);
        dest.writeLong(this.user_id);
        dest.writeString(this.processed_img);
        dest.writeInt(this.pending_pos);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them.
     */
    protected JobModel(Parcel in) {
        this.id = in.readLong();
        this.orig_image = in.readString();
        this.processing_time = in.readLong();
        this.priority = in.readInt();
        this.status = in.readString();
        this.style_img = in.readString();
        this.style_id = in.readInt();
        this.user_id = in.readLong();
        this.processed_img = in.readString();
        this.pending_pos = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild jobs from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<JobModel> CREATOR = new Parcelable.Creator<JobModel>() {
        @Override
        public JobModel createFromParcel(Parcel source) {
            return new JobModel(source);
        }

        @Override
        public JobModel[] newArray(int size) {
            return new JobModel[size];
        }
    };
}
