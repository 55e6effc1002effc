/*
 * Holds free-job counts, three promo strings and two timestamps as read from JSON; the JSON keys
 * for freeDaily and paid are set explicitly.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class FreeJobsModel {

    @JsonField(name = "number_of_free_jobs_per_day")
    public int freeDaily;
    @JsonField(name = "initial_number_of_free_jobs")
    public int paid;
    @JsonField
    public String promo25;
    @JsonField
    public String promo5;
    @JsonField
    public String promo50;
    @JsonField
    public long timestamp;
    @JsonField
    public long daytimestamp;

    public FreeJobsModel() {

    }

    /**
     * The shorter constructors leave the promo fields null and the timestamps at 0 where not
     * given.
     */
    public FreeJobsModel(int freeDaily, int paid) {
        this.freeDaily = freeDaily;
        this.paid = paid;
    }

    public FreeJobsModel(int freeDaily, int paid, long timestamp) {
        this.freeDaily = freeDaily;
        this.paid = paid;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Leaves out the promo strings and daytimestamp.
        return "FreeJobsModel{" +
                "freeDaily=" + freeDaily +
                ", paid=" + paid +
                ", timestamp=" + timestamp +
                '}';
    }
}
