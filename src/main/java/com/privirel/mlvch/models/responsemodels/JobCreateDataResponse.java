/*
 * Holds the fields of one job record as its mapper reads and writes them. Each @JsonField without
 * a name uses the field's own name as its JSON key, so the snake_case field names are the keys,
 * and renaming a field changes the key.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class JobCreateDataResponse {

    @JsonField
    String original_img;

    @JsonField
    int priority;

    @JsonField
    String status;

    @JsonField
    int id;

    @JsonField
    String style_img;

    @JsonField
    int style_id;

    @JsonField
    int user_id;

    @JsonField
    String mlvch_job_id;

    @JsonField
    String processed_img;

    /**
     * The mapper uses this constructor to create an empty instance, then fills it through the
     * setters. A new instance has null strings and zero ints.
     */
    public JobCreateDataResponse() {
    }

    /**
     * The argument order differs from the JSON key order. The last argument is stored in
     * processed_img.
     */
    public JobCreateDataResponse(String original_img, int priority, String status, int id, String style_img, int style_id, int user_id, String mlvch_job_id, String processedImage) {
        this.original_img = original_img;
        this.priority = priority;
        this.status = status;
        this.id = id;
        this.style_img = style_img;
        this.style_id = style_id;
        this.user_id = user_id;
        this.mlvch_job_id = mlvch_job_id;
        this.processed_img = processedImage;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getMlvch_job_id() {
        return mlvch_job_id;
    }

    public void setMlvch_job_id(String mlvch_job_id) {
        this.mlvch_job_id = mlvch_job_id;
    }

    public String getProcessed_img() {
        return processed_img;
    }

    public void setProcessed_img(String processed_img) {
        this.processed_img = processed_img;
    }
}
