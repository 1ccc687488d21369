package app.handlers;

import android.os.Bundle;

import java.util.ArrayList;

import app.json.JsonReader;
import app.model.MessageRecord;
import app.util.ResultCallback;
import app.util.SomoimHelper;

import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a page of notifications/select_notifications, one field per call: the "l" entries are
 * appended to results as MessageRecord and "eof" goes into bundle. loadType (1 first page, 2 a
 * following page) travels with the parser for the caller; other fields are left unread.
 */
public final class NotificationListParser implements ResultCallback {

    public final int loadType;
    public final Bundle bundle;
    public final ArrayList<MessageRecord> results;

    public NotificationListParser(int loadType, Bundle bundle, ArrayList<MessageRecord> results) {
        this.loadType = loadType;
        this.bundle = bundle;
        this.results = results;
    }

    @Override
    public void onResult(JsonReader reader) {
        try {
            String fieldName = reader.getFieldName();
            if ("l".equals(fieldName)) {
                JsonToken token = reader.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    // readJsonObject consumes each element up to its own END_OBJECT, so only the
                    // list's END_ARRAY ends the loop.
                    while (token != JsonToken.END_ARRAY) {
                        token = reader.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            MessageRecord record = new MessageRecord();
                            record.readJsonObject(reader);
                            results.add(record);
                        }
                    }
                }
            } else if ("eof".equals(fieldName)) {
                reader.nextToken();
                // A JSON null leaves eof absent, which keeps paging going.
                if (reader.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putString("eof", reader.getText());
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
