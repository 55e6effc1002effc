/*
 * Reads and writes the one-field body that names a job by id. serialize always writes id as a
 * number, 0 included; parse reads it back with getValueAsLong and passes over every other key.
 */
package com.privirel.mlvch.models.body;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class JobsRedoBody$$JsonObjectMapper extends JsonMapper<JobsRedoBody> {
  @Override
  public JobsRedoBody parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.body.JobsRedoBody instance = new com.privirel.mlvch.models.body.JobsRedoBody();
    // If the parser has not been advanced yet, step onto the first token before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object such as a JSON null is skipped and gives null rather than a body with id 0.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each value passes over nested content, so only this object's END_OBJECT
    // ends the loop.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.body.JobsRedoBody instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsLong yields 0 for a null or non-numeric value, so {"id":null} gives id 0.
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.body.JobsRedoBody object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A primitive has no null state, so id is never left out.
    jsonGenerator.writeNumberField("id", object.id);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
