package callback;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import app.json.JsonReader;
import app.text.Utils;
import app.util.ResultCallback;

/**
 * Reads the reply of group_events/get_event_article_key into a bundle: "entry_type",
 * "event_origin" and "event_id" as strings and "article_w_t" as an int. A JSON null leaves the
 * key out, so readers get the Bundle default. kind tells the screen that asked (1 the lesson
 * article, 2 the event info tab, 3 an event row); every kind reads the same fields.
 */
public final class ResultHolder implements ResultCallback {
    public final int kind;
    public final Bundle bundle;

    public ResultHolder(int kind, Bundle bundle) {
        this.kind = kind;
        this.bundle = bundle;
    }

    @Override
    public final void onResult(JsonReader parser) {
        try {
            String key = parser.getCurrentName();
            if ("entry_type".equals(key) || "event_origin".equals(key) || "event_id".equals(key)) {
                parser.nextToken();
                if (parser.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putString(key, parser.getText());
                }
            } else if ("article_w_t".equals(key)) {
                parser.nextToken();
                if (parser.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putInt(key, parser.getIntValue());
                }
            }
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
        }
    }
}
