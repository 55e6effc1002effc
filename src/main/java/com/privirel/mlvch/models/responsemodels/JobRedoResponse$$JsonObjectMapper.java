/*
 * Converts the jobs/redo and jobs/delete answer, which carries only a status string, between JSON
 * and JobRedoResponse; parse feeds each field to parseField, and serialize writes status when it
 * is set.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public final class JobRedoResponse$$JsonObjectMapper extends JsonMapper<com.privirel.mlvch.models.responsemodels.JobRedoResponse> {
  @Override
  public com.privirel.mlvch.models.responsemodels.JobRedoResponse parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.responsemodels.JobRedoResponse instance = new com.privirel.mlvch.models.responsemodels.JobRedoResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped whole and produces null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Every field other than status is ignored; if its value is an object or array, such as an
      // undeclared data object, this skips past all of it.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.responsemodels.JobRedoResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.responsemodels.JobRedoResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null status is omitted rather than written as JSON null.
    if (object.status != null) {
      jsonGenerator.writeStringField("status", object.status);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
