/*
 * Converts UserBody to and from JSON with Jackson's streaming API for LoganSquare. parse walks one
 * object and passes each field to parseField, which sets the two known properties through setters.
 * serialize writes the properties back through getters.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserBody$$JsonObjectMapper extends JsonMapper<UserBody> {
  @Override
  public UserBody parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.UserBody instance = new com.privirel.mlvch.models.UserBody();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as an array, is skipped and yields null instead of an
    // empty UserBody.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren steps over a nested object or array of an ignored field, so the next loop
      // turn lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserBody instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("locale".equals(fieldName)) {
      instance.setLocale(jsonParser.getValueAsString(null));
    }
    else if ("notification_email".equals(fieldName)) {
      instance.setNotification_email(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(UserBody object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out rather than written as JSON null. When writeStartAndEnd is
    // false, the fields go into an object the caller opened.
    if (object.getLocale() != null) {
      jsonGenerator.writeStringField("locale", object.getLocale());
    }
    if (object.getNotification_email() != null) {
      jsonGenerator.writeStringField("notification_email", object.getNotification_email());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
