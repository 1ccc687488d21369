package parser;

import app.json.JsonReader;
import app.model.Interest2;
import app.util.ResultCallback;

import com.dralevel.somoim.helper.FCLog;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

/**
 * Reads the "l" array of a list reply into items while the request runs; kind 5 is the interest2
 * sync, whose elements are Interest2 objects. A read failure is logged and the items read so far
 * stay in the list.
 */
public final class ListResponseHandler implements ResultCallback {
    public final int kind;
    public final ArrayList items;

    public ListResponseHandler(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void onResult(JsonReader reader) {
        try {
            if ("l".equals(reader.getCurrentName())) {
                JsonToken token = reader.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    // Each object must be read up to its END_OBJECT, so the next token is another
                    // START_OBJECT or the END_ARRAY.
                    while (token != JsonToken.END_ARRAY) {
                        token = reader.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            Interest2 item = new Interest2();
                            item.readJsonObject(reader);
                            items.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.eLog("parseJSON : exception = " + e.getMessage());
        }
    }
}
