/*
 * Routes one JSON field per call from a streaming reader into caller-owned containers: repeated
 * objects go into list collectors, single values into a Bundle under the same key as the field
 * name. Each onResult call reads the current field name and then advances the reader itself to
 * reach that field's value. The mode value picks which set of field names is recognised; names
 * outside that set are left untouched. Any exception while reading a field is caught and logged,
 * so the caller's loop keeps running.
 */
package app.handlers;

import android.os.Bundle;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.model.Article3;
import app.model.ChannelInfo;
import app.model.ChannelInfoList;
import app.model.Comment3;
import app.model.ItemList;
import app.model.Lesson;
import app.text.Utils;
import app.util.ResultCallback;

import com.fasterxml.jackson.core.JsonToken;

/**
 * Carries no parsing state of its own, so the same instance can serve every field of one response.
 */
public final class BundleJsonParser2 implements ResultCallback {
    // 0 reads the article response fields, any other value the comment response fields
    public final int mode;

    /**
     * Receives a Comment3 for each object in a "cs" array in both modes; items are appended, so an
     * existing list keeps its earlier entries.
     */
    public final ItemList csItems;
    /**
     * Receives a ChannelInfo for each object in an "ls" array in both modes, also appended.
     */
    public final ChannelInfoList lsItems;
    /**
     * Holds the single-valued results; a repeated field name overwrites the earlier value under
     * that key.
     */
    public final Bundle bundle;

    /**
     * The parameter order (items, bundle, channels, mode) differs from the field order, so callers
     * must pass the two lists in this position.
     */
    public BundleJsonParser2(ItemList csItems, Bundle bundle, ChannelInfoList lsItems, int i) {
        super();
        this.mode = i;
        this.csItems = csItems;
        this.bundle = bundle;
        this.lsItems = lsItems;
    }

    /**
     * Called once per field with the reader on the field name; each branch steps onto the value
     * with nextToken before reading it.
     */
    @Override // app.util.ResultCallback
    public final void onResult(JsonReader jsonReader) {
        switch (mode) {
            case 0:
                try {
                    String fieldName = jsonReader.getFieldName();
                    if ("cs".equals(fieldName)) {
                        // If the value is not an array, such as a JSON null, nothing is added and
                        // the list stays unchanged.
                        JsonToken nextToken = jsonReader.nextToken();
                        if (nextToken == JsonToken.START_ARRAY) {
                            // Walks the array one token at a time; only START_OBJECT tokens become
                            // items, and any other element token is stepped over.
                            while (nextToken != JsonToken.END_ARRAY) {
                                nextToken = jsonReader.nextToken();
                                if (nextToken == JsonToken.START_OBJECT) {
                                    MiscUtils item = new Comment3();
                                    // readJsonObject starts from the START_OBJECT token the loop
                                    // has just reached.
                                    item.readJsonObject(jsonReader);
                                    csItems.add(item);
                                }
                            }
                        }
                    } else if ("atc".equals(fieldName)) {
                        jsonReader.nextToken();
                        // A JSON null leaves the "atc" key absent from the bundle rather than
                        // storing null, so readers should test for the key.
                        JsonToken currentToken = jsonReader.currentToken;
                        JsonToken currentToken2 = JsonToken.VALUE_NULL;
                        if (currentToken != currentToken2) {
                            Article3 bbsArticle = new Article3();
                            bbsArticle.readJsonObject(jsonReader);
                            bundle.putParcelable("atc", bbsArticle);
                        }
                    } else if ("eof".equals(fieldName)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // The value is stored as a String in every case, so a caller reading
                            // "eof" must use getString.
                            bundle.putString("eof", jsonReader.getText());
                        }
                    } else if ("ls".equals(fieldName)) {
                        JsonToken nextToken2 = jsonReader.nextToken();
                        if (nextToken2 == JsonToken.START_ARRAY) {
                            while (nextToken2 != JsonToken.END_ARRAY) {
                                nextToken2 = jsonReader.nextToken();
                                if (nextToken2 == JsonToken.START_OBJECT) {
                                    MiscUtils item2 = new ChannelInfo();
                                    item2.readJsonObject(jsonReader);
                                    lsItems.add(item2);
                                }
                            }
                        }
                    } else if ("opt1".equals(fieldName)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("opt1", jsonReader.getText());
                        }
                    } else if ("noti".equals(fieldName)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("noti", jsonReader.getText());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Recognises the same fields as mode 0 except "noti", and adds the single objects
            // "cmt" and "lesson".
            default:
                try {
                    String fieldName2 = jsonReader.getFieldName();
                    if ("cs".equals(fieldName2)) {
                        JsonToken nextToken3 = jsonReader.nextToken();
                        if (nextToken3 == JsonToken.START_ARRAY) {
                            while (nextToken3 != JsonToken.END_ARRAY) {
                                nextToken3 = jsonReader.nextToken();
                                if (nextToken3 == JsonToken.START_OBJECT) {
                                    MiscUtils item3 = new Comment3();
                                    item3.readJsonObject(jsonReader);
                                    csItems.add(item3);
                                }
                            }
                        }
                    } else if ("eof".equals(fieldName2)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                        }
                    } else if ("cmt".equals(fieldName2)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // Unlike the "cs" list, this single comment goes into the bundle as a
                            // Parcelable under "cmt".
                            Comment3 comment = new Comment3();
                            comment.readJsonObject(jsonReader);
                            bundle.putParcelable("cmt", comment);
                        }
                    } else if ("atc".equals(fieldName2)) {
                        jsonReader.nextToken();
                        JsonToken currentToken3 = jsonReader.currentToken;
                        JsonToken currentToken4 = JsonToken.VALUE_NULL;
                        if (currentToken3 != currentToken4) {
                            Article3 bbsArticle2 = new Article3();
                            bbsArticle2.readJsonObject(jsonReader);
                            bundle.putParcelable("atc", bbsArticle2);
                        }
                    } else if ("ls".equals(fieldName2)) {
                        JsonToken nextToken4 = jsonReader.nextToken();
                        if (nextToken4 == JsonToken.START_ARRAY) {
                            while (nextToken4 != JsonToken.END_ARRAY) {
                                nextToken4 = jsonReader.nextToken();
                                if (nextToken4 == JsonToken.START_OBJECT) {
                                    MiscUtils item4 = new ChannelInfo();
                                    item4.readJsonObject(jsonReader);
                                    lsItems.add(item4);
                                }
                            }
                        }
                    } else if ("opt1".equals(fieldName2)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("opt1", jsonReader.getText());
                        }
                    } else if ("lesson".equals(fieldName2)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // Built only when the value is not a JSON null, so "lesson" is missing
                            // from the bundle when the response carries null.
                            Lesson lesson = new Lesson();
                            lesson.readJsonObject(jsonReader);
                            bundle.putParcelable("lesson", lesson);
                        }
                    }
                } catch (Exception e2) {
                    Utils.appendExceptionMessage(e2, new StringBuilder("parseJSON : exception = "));
                }
                break;
        }
    }
}
