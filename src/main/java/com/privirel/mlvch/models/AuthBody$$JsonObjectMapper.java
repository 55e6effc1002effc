/*
 * Reads and writes AuthBody as JSON through Jackson's streaming API for LoganSquare: parse walks
 * one object's fields and hands each to parseField, and serialize writes the two string fields
 * back.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AuthBody$$JsonObjectMapper extends JsonMapper<AuthBody> {
  @Override
  public AuthBody parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.AuthBody instance = new com.privirel.mlvch.models.AuthBody();
    // A fresh parser has no current token yet, so it is advanced once; anything other than an
    // object start is skipped and yields null.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value's nested content when parseField ignored an object or array field, so the
      // loop lands on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.AuthBody instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_id".equals(fieldName)) {
      instance.device_id = jsonParser.getValueAsString(null);
    } else if ("mode".equals(fieldName)) {
      instance.mode = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.AuthBody object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the fields go into an object the caller already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.device_id != null) {
      jsonGenerator.writeStringField("device_id", object.device_id);
    }
    if (object.mode != null) {
      jsonGenerator.writeStringField("mode", object.mode);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
