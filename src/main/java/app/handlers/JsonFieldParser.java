/*
 * Handles one field of a streamed JSON response each time it is called, reading the field name
 * from the reader and then consuming that field's value. Objects in an "atcs" array become
 * WriterComment entries appended to tradeItems, and objects in an "ls" array become ReplyInfo
 * entries appended to lineItems. The scalars "s_t" and "eof" are stored in bundle under the same
 * keys. The three targets come from the caller and are filled in place, so the caller reads them
 * after driving the reader over the whole response.
 */
package app.handlers;

import android.os.Bundle;

import app.model.CommentList;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.WriterComment;
import app.json.JsonReader;
import app.text.Utils;
import app.util.ResultCallback;

import com.fasterxml.jackson.core.JsonToken;

public final class JsonFieldParser implements ResultCallback {

    /**
     * Receives "s_t" as a long and "eof" as a string; a key stays absent when its JSON value is
     * null or the field never appears.
     */
    public final Bundle bundle;

    /**
     * Items are appended in stream order with no de-duplication, so parsing the same response
     * twice doubles the entries.
     */
    public final CommentList tradeItems;

    public final UploadQueue lineItems;
    /**
     * Chooses a switch branch, but every branch, default included, parses the same four fields in
     * the same way, so mode does not change the outcome.
     */
    public final int mode;

    public JsonFieldParser(CommentList tradeItems, UploadQueue lineItems, Bundle bundle,int mode) {
        this.mode = mode;
        this.tradeItems = tradeItems;
        this.lineItems = lineItems;
        this.bundle = bundle;
    }

    @Override
    public final void onResult(JsonReader reader) {
        switch (mode) {
            case 0: {
                try {
                    // Any name other than the four handled ones fails every test below, and none
                    // of its value is consumed here.
                    String fieldName = reader.readFieldName();

                    if ("atcs".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        // When the value is not an array, for example null, nothing more is read
                        // and no items are added.
                        if (token == JsonToken.START_ARRAY) {
                            // Tokens are read up to the closing bracket, and only START_OBJECT
                            // starts an item, so null or scalar elements are skipped; for [{...},
                            // null, {...}] two WriterComments are added.
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    WriterComment writerComment = new WriterComment();
                                    // readJsonObject is handed the reader positioned on the
                                    // object's opening token.
                                    writerComment.readJsonObject(reader);
                                    tradeItems.add(writerComment);
                                }
                            }
                        }
                    } else if ("ls".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    ReplyInfo replyInfo = new ReplyInfo();
                                    replyInfo.readJsonObject(reader);
                                    // Same array walk as for "atcs", but each object is read into
                                    // a ReplyInfo and appended to lineItems.
                                    lineItems.add(replyInfo);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        // The reader is first moved onto the value so that currentToken can be
                        // checked for JSON null before a long is read.
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.nextLong());
                        }
                    } else if ("eof".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            // An "eof" of null leaves any earlier bundle value for that key in
                            // place, since nothing is removed.
                            bundle.putString("eof", reader.nextString());
                        }
                    }
                } catch (Exception e) {
                    // The exception is not rethrown, so the caller sees a normal return; items
                    // added before the failure stay in the lists.
                    StringBuilder sb = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, sb);
                }
                return;
            }
            case 1: {
                try {
                    String fieldName = reader.readFieldName();

                    // Mode 1 repeats mode 0's code exactly, so a change to the field handling has
                    // to be made in all four branches to keep them in step.
                    if ("atcs".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    WriterComment writerComment = new WriterComment();
                                    writerComment.readJsonObject(reader);
                                    tradeItems.add(writerComment);
                                }
                            }
                        }
                    } else if ("ls".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    ReplyInfo replyInfo = new ReplyInfo();
                                    replyInfo.readJsonObject(reader);
                                    lineItems.add(replyInfo);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.nextLong());
                        }
                    } else if ("eof".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.nextString());
                        }
                    }
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, sb);
                }
                return;
            }
            case 2: {
                try {
                    String fieldName = reader.readFieldName();

                    // Mode 2 is again identical to mode 0.
                    if ("atcs".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    WriterComment writerComment = new WriterComment();
                                    writerComment.readJsonObject(reader);
                                    tradeItems.add(writerComment);
                                }
                            }
                        }
                    } else if ("ls".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    ReplyInfo replyInfo = new ReplyInfo();
                                    replyInfo.readJsonObject(reader);
                                    lineItems.add(replyInfo);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.nextLong());
                        }
                    } else if ("eof".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.nextString());
                        }
                    }
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, sb);
                }
                return;
            }
            default: {
                try {
                    // The default branch serves mode 3 and every other value, negatives included,
                    // with the same parsing.
                    String fieldName = reader.readFieldName();

                    if ("atcs".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    WriterComment writerComment = new WriterComment();
                                    writerComment.readJsonObject(reader);
                                    tradeItems.add(writerComment);
                                }
                            }
                        }
                    } else if ("ls".equals(fieldName)) {
                        JsonToken token = reader.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    ReplyInfo replyInfo = new ReplyInfo();
                                    replyInfo.readJsonObject(reader);
                                    lineItems.add(replyInfo);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.nextLong());
                        }
                    } else if ("eof".equals(fieldName)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.nextString());
                        }
                    }
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, sb);
                }
                return;
            }
        }
    }
}
