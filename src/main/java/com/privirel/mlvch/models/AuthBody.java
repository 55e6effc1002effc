/*
 * LoganSquare JSON body with a device id and a mode string; the no-argument constructor lets the
 * mapper create an empty instance before filling fields.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AuthBody {
    @JsonField
    public String device_id;
    @JsonField
    public String mode;

    public AuthBody(){}

    public AuthBody(String device_id, String mode){
        super();
        this.device_id = device_id;
        this.mode = mode;
    }
}
