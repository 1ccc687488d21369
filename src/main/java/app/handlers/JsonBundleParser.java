/*
 * Parses one field of a JSON response on each call to onResult. It writes comment and reply
 * objects into the two lists, and single values into a Bundle under the same key as the JSON
 * field. onResult takes the field name, advances to its value and reads that value, so a caller
 * that invokes it repeatedly walks an object field by field. Type 0 recognises cs, eof, cmt, atc,
 * pt, ls and opt1; every other type recognises the same set without cmt and atc. Fields with
 * unknown names are left with their value unread.
 */
package app.handlers;

import android.os.Bundle;

import app.json.JsonReader;
import app.model.Article;
import app.model.CommentItem;
import app.model.ItemList;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UpperPkList;
import app.text.Utils;
import app.util.ResultCallback;

public final class JsonBundleParser implements ResultCallback {
    public final int type;
    /**
     * Receives a CommentItem for each object in the cs array.
     */
    public final ItemList data;
    public final Bundle bundle;
    /**
     * Receives a ReplyItem for each object in the ls array.
     */
    public final UpperPkList lists;

    public JsonBundleParser(ItemList data, Bundle bundle, UpperPkList lists,
            int type) {
        this.type = type;
        this.data = data;
        this.bundle = bundle;
        this.lists = lists;
    }

    @Override
    public final void onResult(JsonReader reader) {
        switch (type) {
            case 0:
                try {
                    // Reads the next field name; the matching branch below then consumes that
                    // field's value.
                    java.lang.String name = reader.nextFieldName();
                    if ("cs".equals(name)) {
                        com.fasterxml.jackson.core.JsonToken token = reader.nextToken();
                        // A cs value that is not an array, such as null, adds nothing; inside the
                        // array only object entries are parsed, and other tokens are passed over
                        // until END_ARRAY.
                        if (token == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                            while (token != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                    CommentItem unitPK = new CommentItem();
                                    // The loop depends on readJsonObject leaving the reader at the
                                    // end of the object; otherwise nested tokens would be scanned
                                    // as if they were array entries.
                                    unitPK.readJsonObject(reader);
                                    data.add(unitPK);
                                }
                            }
                        }
                    } else if ("eof".equals(name)) {
                        reader.nextToken();
                        // A JSON null leaves the bundle without an eof entry, so readers of the
                        // bundle can tell a null apart from a present value.
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.nextString());
                        }
                    } else if ("cmt".equals(name)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            CommentItem unitPK2 = new CommentItem();
                            unitPK2.readJsonObject(reader);
                            // The single comment, article and photo objects are stored as
                            // Parcelables, each under its own field name.
                            bundle.putParcelable("cmt", unitPK2);
                        }
                    } else if ("atc".equals(name)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            Article unitPK3 = new Article();
                            unitPK3.readJsonObject(reader);
                            bundle.putParcelable("atc", unitPK3);
                        }
                    } else if ("pt".equals(name)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            PhotoComment unitPK4 = new PhotoComment();
                            unitPK4.readJsonObject(reader);
                            bundle.putParcelable("pt", unitPK4);
                        }
                    } else if ("ls".equals(name)) {
                        com.fasterxml.jackson.core.JsonToken token2 = reader.nextToken();
                        if (token2 == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                            while (token2 != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                token2 = reader.nextToken();
                                if (token2 == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                    ReplyItem unitPK5 = new ReplyItem();
                                    unitPK5.readJsonObject(reader);
                                    lists.add(unitPK5);
                                }
                            }
                        }
                    } else if ("opt1".equals(name)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            bundle.putString("opt1", reader.nextString());
                        }
                    }
                    return;
                } catch (java.lang.Exception e) {
                    // Any parse failure is logged with a fixed prefix and swallowed; items already
                    // added to data or lists during this call stay there.
                    Utils.appendExceptionMessage(e,
                            new StringBuilder("parseJSON : exception = "));
                    return;
                }
            // Types other than 0 take this branch, which ignores cmt and atc, so a response that
            // contains those fields leaves their values unread.
            default:
                try {
                    java.lang.String name2 = reader.nextFieldName();
                    if ("cs".equals(name2)) {
                        com.fasterxml.jackson.core.JsonToken token3 = reader.nextToken();
                        if (token3 == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                            while (token3 != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                token3 = reader.nextToken();
                                if (token3 == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                    CommentItem unitPK6 = new CommentItem();
                                    unitPK6.readJsonObject(reader);
                                    data.add(unitPK6);
                                }
                            }
                        }
                    } else if ("pt".equals(name2)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            PhotoComment unitPK7 = new PhotoComment();
                            unitPK7.readJsonObject(reader);
                            bundle.putParcelable("pt", unitPK7);
                        }
                    } else if ("eof".equals(name2)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.nextString());
                        }
                    } else if ("ls".equals(name2)) {
                        com.fasterxml.jackson.core.JsonToken token4 = reader.nextToken();
                        if (token4 == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                            while (token4 != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                token4 = reader.nextToken();
                                if (token4 == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                    ReplyItem unitPK8 = new ReplyItem();
                                    unitPK8.readJsonObject(reader);
                                    lists.add(unitPK8);
                                }
                            }
                        }
                    } else if ("opt1".equals(name2)) {
                        reader.nextToken();
                        if (reader.currentToken != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                            bundle.putString("opt1", reader.nextString());
                        }
                    }
                    return;
                } catch (java.lang.Exception e2) {
                    Utils.appendExceptionMessage(e2,
                            new StringBuilder("parseJSON : exception = "));
                    return;
                }
        }
    }
}
