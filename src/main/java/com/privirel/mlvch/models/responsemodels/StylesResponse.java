/*
 * Holds the styles/featured and styles/light answer: a status and the styles list, which
 * getStylesModels returns as the field itself, so changes to it reach this object.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.privirel.mlvch.models.StylesModel;
import java.util.ArrayList;

/**
 * Answer of styles/featured and styles/light.
 */
@JsonObject
public class StylesResponse {

    @JsonField
    String status;

    @JsonField
    ArrayList<StylesModel> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<StylesModel> getStylesModels() {
        return data;
    }
}
