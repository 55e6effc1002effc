/*
 * Converts FreeJobsModel to and from JSON with Jackson's streaming API. parse loops over one
 * object's fields and passes each to parseField, which copies known keys into the model, and
 * serialize writes them back under the same keys.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FreeJobsModel$$JsonObjectMapper extends JsonMapper<FreeJobsModel> {
  @Override
  public FreeJobsModel parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.FreeJobsModel instance = new com.privirel.mlvch.models.FreeJobsModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that isn't an object is skipped whole and returns null rather than an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unknown keys fall through parseField; skipChildren then passes over their nested object or
      // array so the next iteration reads a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.FreeJobsModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("daytimestamp".equals(fieldName)) {
      // getValueAsLong and getValueAsInt give 0 for a JSON null or text that isn't a number, so
      // such values set the counter or timestamp to 0.
      instance.daytimestamp = jsonParser.getValueAsLong();
    } else if ("number_of_free_jobs_per_day".equals(fieldName)) {
      instance.freeDaily = jsonParser.getValueAsInt();
    } else if ("initial_number_of_free_jobs".equals(fieldName)) {
      instance.paid = jsonParser.getValueAsInt();
    } else if ("promo25".equals(fieldName)) {
      instance.promo25 = jsonParser.getValueAsString(null);
    } else if ("promo5".equals(fieldName)) {
      instance.promo5 = jsonParser.getValueAsString(null);
    } else if ("promo50".equals(fieldName)) {
      instance.promo50 = jsonParser.getValueAsString(null);
    } else if ("timestamp".equals(fieldName)) {
      instance.timestamp = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.FreeJobsModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The number fields are always written, so a model parsed from JSON without them comes back
    // out with 0 for each; the promo strings are written only when non-null.
    jsonGenerator.writeNumberField("daytimestamp", object.daytimestamp);
    jsonGenerator.writeNumberField("number_of_free_jobs_per_day", object.freeDaily);
    jsonGenerator.writeNumberField("initial_number_of_free_jobs", object.paid);
    if (object.promo25 != null) {
      jsonGenerator.writeStringField("promo25", object.promo25);
    }
    if (object.promo5 != null) {
      jsonGenerator.writeStringField("promo5", object.promo5);
    }
    if (object.promo50 != null) {
      jsonGenerator.writeStringField("promo50", object.promo50);
    }
    jsonGenerator.writeNumberField("timestamp", object.timestamp);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
