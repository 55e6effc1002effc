package com.privirel.mlvch.models.body;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Names the job to redo or delete.
 */
@JsonObject
public class JobsRedoBody {
    @JsonField
    public long id;

    public JobsRedoBody() {
    }

    public JobsRedoBody(long id) {
        this.id = id;
    }
}
