/*
 * Turns a JSON object into a FeedModel and back. parse walks the object's keys, hands each value
 * to parseField and then skips any nested content, so unknown keys and nested values are passed
 * over; serialize writes only the fields that are not null. The JSON key standart_res maps to url
 * and profile_picture to profilePic.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FeedModel$$JsonObjectMapper extends JsonMapper<FeedModel> {
  @Override
  public FeedModel parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.FeedModel instance = new com.privirel.mlvch.models.FeedModel();
    // When the parser has not been advanced yet, step onto the first token so the object check
    // below sees it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null rather than an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // After parseField reads a value, skipChildren moves past the rest of an object or array, so
    // the next nextToken lands on a key or the closing brace. Example: {"user":"a","tags":[1]}
    // sets user and skips the whole array.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are matched exactly and unmatched keys leave the instance unchanged. A JSON null gives a
   * null field, because getValueAsString returns the null default for it.
   */
  @Override
  public void parseField(com.privirel.mlvch.models.FeedModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // likes may come as a number; getValueAsString gives its text.
    if ("caption".equals(fieldName)) {
      instance.caption = jsonParser.getValueAsString(null);
    } else if ("likes".equals(fieldName)) {
      instance.likes = jsonParser.getValueAsString(null);
    } else if ("profile_picture".equals(fieldName)) {
      instance.profilePic = jsonParser.getValueAsString(null);
    } else if ("standart_res".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else if ("user".equals(fieldName)) {
      instance.user = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false the fields go into an object the caller has already opened.
   */
  @Override
  public void serialize(com.privirel.mlvch.models.FeedModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so parsing the output back leaves
    // them null.
    if (object.caption != null) {
      jsonGenerator.writeStringField("caption", object.caption);
    }
    if (object.likes != null) {
      jsonGenerator.writeStringField("likes", object.likes);
    }
    if (object.profilePic != null) {
      jsonGenerator.writeStringField("profile_picture", object.profilePic);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("standart_res", object.url);
    }
    if (object.user != null) {
      jsonGenerator.writeStringField("user", object.user);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
