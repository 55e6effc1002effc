/*
 * Carries a locale and a notification email as a LoganSquare JSON object, and each @JsonField name
 * is also its JSON key.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UserBody {

    @JsonField
    String locale;

    @JsonField
    String notification_email;

    /**
     * UserBody$$JsonObjectMapper creates instances through this no-argument constructor before
     * filling them through the setters.
     */
    public UserBody() {
    }

    public UserBody(String locale, String email) {
        this.locale = locale;
        this.notification_email = email;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getNotification_email() {
        return notification_email;
    }

    public void setNotification_email(String notification_email) {
        this.notification_email = notification_email;
    }
}
