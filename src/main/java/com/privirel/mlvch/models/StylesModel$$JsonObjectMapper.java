/*
 * Turns a JSON object into a StylesModel and back. parse walks the object's keys, lets parseField
 * pick out the six known ones and skips nested content; serialize drops null text fields but
 * always writes id, since it is a primitive long.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StylesModel$$JsonObjectMapper extends JsonMapper<StylesModel> {
  @Override
  public StylesModel parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.StylesModel instance = new com.privirel.mlvch.models.StylesModel();
    // If the parser has not been advanced yet, step onto the first token so the check below can
    // see it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null, an array or any other non-object is skipped whole and yields null instead of an
    // empty style.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each value passes over any object or array left unread, so the loop stops
    // on this object's own END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are compared exactly, so "Title" would be ignored and title stay null.
   */
  @Override
  public void parseField(com.privirel.mlvch.models.StylesModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // getValueAsLong returns 0 for a value it cannot convert, such as JSON null or an object; a
      // numeric string like "7" gives 7.
      instance.id = jsonParser.getValueAsLong();
    } else if ("img".equals(fieldName)) {
      instance.img = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("year".equals(fieldName)) {
      instance.year = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false the caller must already have opened the object these fields go
   * into.
   */
  @Override
  public void serialize(com.privirel.mlvch.models.StylesModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    // Written even when 0, so a parsed style with no id serializes back with "id":0.
    jsonGenerator.writeNumberField("id", object.id);
    if (object.img != null) {
      jsonGenerator.writeStringField("img", object.img);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.year != null) {
      jsonGenerator.writeStringField("year", object.year);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
