/*
 * Converts the authorize answer's data object, which holds only the token, between JSON and
 * AuthResponse.Data: parse walks the fields and passes each value to parseField, and serialize
 * writes the token back.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public final class AuthResponse$Data$$JsonObjectMapper extends JsonMapper<com.privirel.mlvch.models.responsemodels.AuthResponse.Data> {
  @Override
  public com.privirel.mlvch.models.responsemodels.AuthResponse.Data parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.responsemodels.AuthResponse.Data instance = new com.privirel.mlvch.models.responsemodels.AuthResponse.Data();
    // A fresh parser has no current token yet, so it is advanced once; a parser already sitting on
    // the value, as when a parent mapper calls in, stays put.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object, JSON null included, is skipped and yields null rather than an empty Data.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over object or array values of unknown fields, so the loop lands on the next field
      // name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.responsemodels.AuthResponse.Data instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.responsemodels.AuthResponse.Data object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null token is left out instead of being written as JSON null.
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
