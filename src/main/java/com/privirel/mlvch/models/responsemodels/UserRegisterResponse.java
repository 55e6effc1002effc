/*
 * Holds the status of the users/me/register answer, set directly by its mapper in this package.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Answer of users/me/register.
 */
@JsonObject
public class UserRegisterResponse {

    @JsonField
    String status;

    public String getStatus() {
        return status;
    }
}
