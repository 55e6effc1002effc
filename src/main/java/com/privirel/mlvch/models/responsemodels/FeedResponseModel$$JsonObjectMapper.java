/*
 * Converts the feed answer between JSON and FeedResponseModel: a status string plus a data object
 * handed to the FeedDataResponseModel mapper. parse reads fields in whatever order they arrive and
 * routes each through parseField; serialize writes data before status and leaves out null fields.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public final class FeedResponseModel$$JsonObjectMapper extends JsonMapper<com.privirel.mlvch.models.responsemodels.FeedResponseModel> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<FeedDataResponseModel> FEED_DATA_RESPONSE_MODEL_MAPPER = LoganSquare.mapperFor(FeedDataResponseModel.class);

  @Override
  public com.privirel.mlvch.models.responsemodels.FeedResponseModel parse(JsonParser jsonParser) throws IOException {
    com.privirel.mlvch.models.responsemodels.FeedResponseModel instance = new com.privirel.mlvch.models.responsemodels.FeedResponseModel();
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
      // Skips over values of ignored fields when they are objects or arrays, so the next turn
      // starts on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.privirel.mlvch.models.responsemodels.FeedResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // The parser sits on the value's first token here, so the FeedDataResponseModel mapper does
      // not advance before reading it.
      instance.data = FEED_DATA_RESPONSE_MODEL_MAPPER.parse(jsonParser);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(com.privirel.mlvch.models.responsemodels.FeedResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      // Passing true makes the nested mapper write its own braces around the data fields.
      FEED_DATA_RESPONSE_MODEL_MAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.status != null) {
      jsonGenerator.writeStringField("status", object.status);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
