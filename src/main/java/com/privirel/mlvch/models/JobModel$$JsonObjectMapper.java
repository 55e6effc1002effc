/*
 * Maps JobModel to and from JSON through its setters and getters: parse walks one object and sends
 * each value to parseField, and serialize writes the model back under the same keys, so a parsed
 * job written out again keeps its key names.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class JobModel$$JsonObjectMapper extends JsonMapper<JobModel> {
  @Override
  public JobModel parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.JobModel instance = new com.privirel.mlvch.models.JobModel();
    // Advances once if the parser hasn't started, then returns null for anything but an object,
    // skipping its content.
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
      // Passes over nested content of fields parseField left alone, keeping the loop aligned on
      // field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.JobModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys that differ from the model's names, such as original_img for orig_image and
    // pending_position for pending_pos, are matched here; ids and times are read as long, and
    // positions, priority and style id as int, with a JSON null or non-numeric text giving 0.
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsLong());
    } else if ("original_img".equals(fieldName)) {
      instance.setOrig_image(jsonParser.getValueAsString(null));
    } else if ("pending_position".equals(fieldName)) {
      instance.setPending_pos(jsonParser.getValueAsInt());
    } else if ("priority".equals(fieldName)) {
      instance.setPriority(jsonParser.getValueAsInt());
    } else if ("processed_img".equals(fieldName)) {
      instance.setProcessed_img(jsonParser.getValueAsString(null));
    } else if ("processing_time".equals(fieldName)) {
      instance.setProcessing_time(jsonParser.getValueAsLong());
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("style_id".equals(fieldName)) {
      instance.setStyle_id(jsonParser.getValueAsInt());
    } else if ("style_img".equals(fieldName)) {
      instance.setStyle_img(jsonParser.getValueAsString(null));
    } else if ("user_id".equals(fieldName)) {
      instance.setUser_id(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.JobModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Numeric fields are always written, even at 0, while each string field is written only if
    // non-null, so a job with no status produces no status key.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getOrig_image() != null) {
      jsonGenerator.writeStringField("original_img", object.getOrig_image());
    }
    jsonGenerator.writeNumberField("pending_position", object.getPending_pos());
    jsonGenerator.writeNumberField("priority", object.getPriority());
    if (object.getProcessed_img() != null) {
      jsonGenerator.writeStringField("processed_img", object.getProcessed_img());
    }
    jsonGenerator.writeNumberField("processing_time", object.getProcessing_time());
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    jsonGenerator.writeNumberField("style_id", object.getStyle_id());
    if (object.getStyle_img() != null) {
      jsonGenerator.writeStringField("style_img", object.getStyle_img());
    }
    jsonGenerator.writeNumberField("user_id", object.getUser_id());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
