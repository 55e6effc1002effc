/*
 * Converts between JSON and FeedDataResponseModel with a streaming Jackson parser and generator,
 * following the LoganSquare JsonMapper contract. parse places the parser on an object, then passes
 * each field name and its value token to parseField, which fills the instance. Each entry of the
 * feed item list is handed to the FeedModel mapper one at a time. serialize writes the reverse:
 * the "photos" array only when the list exists, and "updated" in every case.
 */
package com.privirel.mlvch.models.responsemodels;

import com.privirel.mlvch.models.FeedModel;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FeedDataResponseModel$$JsonObjectMapper extends JsonMapper<FeedDataResponseModel> {
    /**
     * Looked up once when the class loads and shared by parse and serialize for every array
     * element.
     */
    private static final JsonMapper<FeedModel> FEED_MODEL_MAPPER = LoganSquare.mapperFor(FeedModel.class);

    @Override
    public FeedDataResponseModel parse(JsonParser jsonParser) throws IOException {
        FeedDataResponseModel instance = new FeedDataResponseModel();
        // A fresh parser has no current token yet, so it is advanced once. A parser that is
        // already positioned, for example inside an enclosing array, is used as it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // gives null rather than an empty model.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Steps from the field name onto its value, which is the token parseField expects.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If parseField left a nested object or array unread, this skips past it so the next
            // loop step lands on a field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(FeedDataResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("photos".equals(fieldName)) {
            // A non-array value such as null sets the list to null instead of keeping an older
            // list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<FeedModel> lslocalphotosArray = new ArrayList<FeedModel>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    FeedModel lslocalphotos = FEED_MODEL_MAPPER.parse(jsonParser);
                    lslocalphotosArray.add(lslocalphotos);
                }
                ArrayList<FeedModel> value = lslocalphotosArray;
                instance.setFeedModels(value);
            } else {
                instance.setFeedModels(null);
            }

        } else if ("updated".equals(fieldName)) {
            // Jackson converts non-numeric values where it can and falls back to 0.
            instance.setUpdated(jsonParser.getValueAsLong());
        }
    }


    @Override
    public void serialize(FeedDataResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<FeedModel> lslocalphotos = object.getFeedModels();
        if (lslocalphotos != null) {
            jsonGenerator.writeFieldName("photos");
            jsonGenerator.writeStartArray();
            for (FeedModel lslocalphotosItem : lslocalphotos) {
                // Null items are dropped, so a list holding nulls is written as a shorter array.
                if (lslocalphotosItem != null) {
                    FEED_MODEL_MAPPER.serialize(lslocalphotosItem, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        // Written even when never set, in which case the value is 0.
        jsonGenerator.writeNumberField("updated", object.getUpdated());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
