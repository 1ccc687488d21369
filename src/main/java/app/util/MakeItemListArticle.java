package app.util;

import android.os.Bundle;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.model.Article;
import app.model.CommentItem;
import app.model.ItemList;

import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads a member's profile page of one group (articles/select_profile_articles or
 * comments/select_profile_comments), one field per call: the "cs" entries are appended to items,
 * as group articles when items has mode 0 and as comments otherwise, and "eof" goes into extras.
 * Other fields are left unread.
 */
public final class MakeItemListArticle implements ResultCallback {

    public final ItemList items;
    public final int kind;
    public final Bundle extras;

    public MakeItemListArticle(ItemList items, int kind, Bundle extras) {
        this.items = items;
        this.kind = kind;
        this.extras = extras;
    }

    @Override
    public void onResult(JsonReader reader) {
        try {
            String fieldName = reader.getFieldName();
            if ("cs".equals(fieldName)) {
                JsonToken token = reader.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    // readJsonObject consumes each element up to its own END_OBJECT, so only the
                    // list's END_ARRAY ends the loop.
                    while (token != JsonToken.END_ARRAY) {
                        token = reader.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            MiscUtils item = items.mode == 0 ? new Article() : new CommentItem();
                            item.readJsonObject(reader);
                            items.add(item);
                        }
                    }
                }
            } else if ("eof".equals(fieldName)) {
                reader.nextToken();
                // A JSON null leaves eof absent, which keeps paging going.
                if (reader.currentToken != JsonToken.VALUE_NULL) {
                    extras.putString("eof", reader.getText());
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
