/*
 * Holds the authorize answer: a status string and a nested Data whose token field is
 * package-visible, so the Data mapper in this package sets it directly.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Answer of authorize: data holds the app token.
 */
@JsonObject
public class AuthResponse {

    @JsonField
    String status;

    @JsonField
    Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    @JsonObject
    public static class Data {

        @JsonField
        String token;

        public String getToken() {
            return token;
        }
    }
}
