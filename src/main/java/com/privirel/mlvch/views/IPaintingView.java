/*
 * Single callback through which a painting screen receives a style model.
 */
package com.privirel.mlvch.views;

import com.privirel.mlvch.models.StylesModel;

public interface IPaintingView {
    void setStyle(StylesModel style);
}
