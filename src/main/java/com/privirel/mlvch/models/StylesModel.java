/*
 * Holds a painting style that arrives from the server as JSON and is stored as a row of the STYLES
 * table. The server's id doubles as the row key, so one field links the two.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * A painting style, read from the server and kept in the STYLES table.
 */
@JsonObject
@StorIOSQLiteType(table = "STYLES")
public class StylesModel {

    /**
     * Same value as JSON id and table _id; a missing id parses as 0, so such styles all share key
     * 0.
     */
    @StorIOSQLiteColumn(name = "_id", key = true)
    @JsonField(name = JsonProperties.STYLES_ID)
    long id;
    @StorIOSQLiteColumn(name = "img")
    @JsonField(name = JsonProperties.STYLES_IMG)
    String img;
    @StorIOSQLiteColumn(name = "title")
    @JsonField(name = JsonProperties.STYLES_TITLE)
    String title;
    /**
     * Stored as free text; nothing here limits its values.
     */
    @StorIOSQLiteColumn(name = "type")
    @JsonField(name = JsonProperties.STYLES_TYPE)
    String type;
    @StorIOSQLiteColumn(name = "description")
    @JsonField(name = JsonProperties.STYLES_DESCRIPTION)
    String description;
    @StorIOSQLiteColumn(name = "year")
    @JsonField(name = JsonProperties.STYLES_YEAR)
    String year;

    /**
     * No-argument constructor used by the mapper, which then sets the fields directly.
     */
    public StylesModel() {
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
