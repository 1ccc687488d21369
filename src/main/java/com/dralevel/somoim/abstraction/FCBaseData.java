/*
 * Base for model objects that fill themselves from org.json objects, database cursors or a
 * streaming Jackson parser. Every hook here is empty, so a subclass takes effect only through the
 * hooks it overrides. In the streaming path, parse walks one JSON object and hands each field
 * whose value is not null to parseField.
 */
package com.dralevel.somoim.abstraction;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FCBaseData {

    public FCBaseData() {
    }

    public void initWithJSON(JSONObject jsonObject) throws JSONException {
        initWithJSON(jsonObject, null);
    }

    public void initWithJSON(JSONObject jsonObject, ContentValues row) throws JSONException {
    }

    public void initWithCursor(Cursor c) {
    }

    public void initRow(ContentValues row) {
    }

    public static boolean isY(String str) {
        // True only for the exact string "Y". Null and lowercase "y" give false.
        return str != null && str.equals("Y");
    }

    public void parse(JsonParser p) throws JsonParseException, IOException {
        // If the current token is not START_OBJECT, nothing is read, so the parser must already
        // sit on the object's opening brace.
        JsonToken jt = p.getCurrentToken();
        if (jt == JsonToken.START_OBJECT) {
            // parseField must leave the parser on the last token of its value; for a nested object
            // or array that is the closing token, for example after skipChildren. Otherwise this
            // loop walks the nested tokens and stops at the first END_OBJECT it meets.
            while (jt != JsonToken.END_OBJECT) {
                jt = p.nextToken();
                if (jt == JsonToken.FIELD_NAME) {
                    String fieldName = p.getCurrentName();
                    jt = p.nextToken();
                    // Null values are skipped, so parseField never sees them and the field keeps
                    // its default.
                    if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
                        continue;
                    }
                    parseField(p, fieldName);
                }
            }
        }
    }

    protected void parseField(JsonParser p, String fieldName) throws IOException, JsonParseException {
    }


}
