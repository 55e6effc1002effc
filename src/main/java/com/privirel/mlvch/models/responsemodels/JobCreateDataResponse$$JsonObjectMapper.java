/*
 * Converts between JSON and JobCreateDataResponse with Jackson streaming calls. parse checks that
 * the parser sits on an object, then walks its fields and passes each name and value token to
 * parseField. parseField matches the name against the nine known keys and calls the matching
 * setter. serialize writes the same keys back: it always writes the four int fields and writes the
 * string fields only when they are non-null.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class JobCreateDataResponse$$JsonObjectMapper extends JsonMapper<JobCreateDataResponse> {

    @Override
    public JobCreateDataResponse parse(JsonParser jsonParser) throws IOException {
        JobCreateDataResponse instance = new JobCreateDataResponse();
        // Moves a parser that has read nothing yet onto its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object is skipped and gives null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips a nested object or array under an unknown key so the loop resumes at the next
            // field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(JobCreateDataResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys that match none of these are ignored. getValueAsInt returns 0 when the value cannot
        // be read as an int, so a JSON null for "id" sets 0. getValueAsString(null) gives null for
        // a JSON null.
        if ("id".equals(fieldName)) {
            instance.setId(jsonParser.getValueAsInt());
        } else if ("mlvch_job_id".equals(fieldName)) {
            instance.setMlvch_job_id(jsonParser.getValueAsString(null));
        } else if ("original_img".equals(fieldName)) {
            instance.setOriginal_img(jsonParser.getValueAsString(null));
        } else if ("priority".equals(fieldName)) {
            instance.setPriority(jsonParser.getValueAsInt());
        } else if ("processed_img".equals(fieldName)) {
            instance.setProcessed_img(jsonParser.getValueAsString(null));
        } else if ("status".equals(fieldName)) {
            instance.setStatus(jsonParser.getValueAsString(null));
        } else if ("style_id".equals(fieldName)) {
            instance.setStyle_id(jsonParser.getValueAsInt());
        } else if ("style_img".equals(fieldName)) {
            instance.setStyle_img(jsonParser.getValueAsString(null));
        } else if ("user_id".equals(fieldName)) {
            instance.setUser_id(jsonParser.getValueAsInt());
        }
    }


    /**
     * A null string is left out of the output, so parsing that output back leaves the field null,
     * while int fields come back as 0. When writeStartAndEnd is false, the caller must already
     * have opened the enclosing object and must close it afterwards.
     */
    @Override
    public void serialize(JobCreateDataResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        jsonGenerator.writeNumberField("id", object.getId());

        if (object.getMlvch_job_id() != null) {
            jsonGenerator.writeStringField("mlvch_job_id", object.getMlvch_job_id());
        }
        if (object.getOriginal_img() != null) {
            jsonGenerator.writeStringField("original_img", object.getOriginal_img());
        }
        jsonGenerator.writeNumberField("priority", object.getPriority());

        if (object.getProcessed_img() != null) {
            jsonGenerator.writeStringField("processed_img", object.getProcessed_img());
        }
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
