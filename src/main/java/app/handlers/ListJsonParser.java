/*
 * Streaming JSON callback that collects article entries from a token reader into two lists owned
 * by the caller. onResult expects to be called while the reader sits on a field name. It then
 * consumes that field's array one object at a time and leaves Article3.parse to read each object's
 * contents.
 */
package app.handlers;

import com.fasterxml.jackson.core.JsonToken;

import app.model.Article3;
import app.model.ItemList;
import app.util.ResultCallback;
import app.json.JsonReader;
import app.text.Utils;

/**
 * Reads the array under field "l" into new Article3 objects and sorts each one into the valid or
 * blocked list by isBlocked(). Both variant branches run the same steps.
 */
public final class ListJsonParser implements ResultCallback {

    // 유효 아이템 목록
    public final ItemList validItems;

    // 무효 아이템 목록
    public final ItemList invalidItems;

    public final int variant;

    public ListJsonParser(final ItemList validArticles, final ItemList invalidArticles, final int variant) {
        this.variant = variant;
        validItems = validArticles;
        invalidItems = invalidArticles;
    }

    @Override
    public final void onResult(JsonReader input) {
        if (variant == 0) {
            try {
                // Any other current field name is ignored and the reader is not advanced, so the
                // caller keeps control of that field.
                if ("l".equals(input.currentName())) {
                    JsonToken token = input.nextToken();

                    if (token == JsonToken.START_ARRAY) {
                        // Tokens other than START_OBJECT are skipped. The loop relies on parse
                        // leaving the reader at the end of each object, so nested objects are
                        // never seen here.
                        while (token != JsonToken.END_ARRAY) {
                            token = input.nextToken();

                            if (token == JsonToken.START_OBJECT) {
                                Article3 article = new Article3();
                                article.parse(input);

                                if (!article.isBlocked()) {
                                    validItems.add(article);
                                } else {
                                    invalidItems.add(article);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops parsing partway. Articles added before it stay in the lists,
                // and the exception goes to appendExceptionMessage with a parseJSON prefix instead
                // of reaching the caller.
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }
        } else {
            try {
                if ("l".equals(input.currentName())) {
                    JsonToken token = input.nextToken();

                    if (token == JsonToken.START_ARRAY) {
                        while (token != JsonToken.END_ARRAY) {
                            token = input.nextToken();

                            if (token == JsonToken.START_OBJECT) {
                                Article3 article = new Article3();
                                article.parse(input);

                                if (!article.isBlocked()) {
                                    validItems.add(article);
                                } else {
                                    invalidItems.add(article);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }
        }
    }
}
