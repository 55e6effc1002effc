/*
 * Converts the jobs/create answer between JSON and JobCreateResponse, reading the status and the
 * new job, which goes through the JobModel mapper. parse and parseField fill a new instance field
 * by field; serialize writes data, then status.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.privirel.mlvch.models.JobModel;
import java.io.IOException;

public final class JobCreateResponse$$JsonObjectMapper extends JsonMapper<com.privirel.mlvch.models.responsemodels.JobCreateResponse> {
  private static final JsonMapper<JobModel> JOB_MODEL_MAPPER = LoganSquare.mapperFor(JobModel.class);

  @Override
  public com.privirel.mlvch.models.responsemodels.JobCreateResponse parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.responsemodels.JobCreateResponse instance = new com.privirel.mlvch.models.responsemodels.JobCreateResponse();
    // Moves onto the first token only when nothing has been read yet, so the same parse works on a
    // fresh stream and on a value reached from a parent object.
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
      // Without this step, the contents of an ignored field's object or array would be read as
      // field names on the next loop turn.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.responsemodels.JobCreateResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = JOB_MODEL_MAPPER.parse(jsonParser);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.responsemodels.JobCreateResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, a caller can append these fields inside an object it has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are omitted, so a job that came in as JSON null is written back as absent.
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      JOB_MODEL_MAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.status != null) {
      jsonGenerator.writeStringField("status", object.status);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
