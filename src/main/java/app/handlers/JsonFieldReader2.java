/*
 * Callback that turns one field of a JSON response into data; each call reads the field the reader
 * is currently on. The "l" array becomes model objects appended to the shared items list, and a
 * few scalar fields go into the shared bundle under the same key names. type fixes which model
 * class is built and which scalar keys are accepted. Because items and bundle are held by
 * reference and written in place, one instance builds up results over every field it is given, and
 * the caller reads both afterwards.
 */
package app.handlers;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;
import app.json.JsonReader;
import com.dralevel.somoim.helper.FCLog;
import app.model.FollowRecord;
import app.model.GroupMember;
import app.model.Lesson;
import app.model.MoimGroup;
import app.util.ResultCallback;

import java.util.ArrayList;

/**
* JsonReader에서 "l" 필드는 items에, 나머지 필드들은 bundle에 저장.
*/
public final class JsonFieldReader2 implements ResultCallback {
    /**
     * Elements are appended in array order and never cleared here, so an instance reused for two
     * responses would hold both lists. The element class depends on type.
     */
    public final ArrayList items;
    /** Bundle에 저장할 값이 있으면 채움. */
    public final Bundle bundle;
    /**
     * Chooses the model class for "l" and the accepted scalar keys. Type 1 is FollowRecord with
     * s_t and eof, 3 is GroupMember with s_t and eof, 6 is MoimGroup with tt, and 8 is Lesson with
     * eof. Types 0, 2, 4, 5 and 7, and any other value, are MoimGroup with s_t, eof, ran and aran.
     */
    public final int type;

    /**
     * Stores the bundle and list as given, without copying. A null one makes that field's write
     * throw, which the catch logs, and the field is then dropped.
     */
    public JsonFieldReader2(int type, Bundle bundle, ArrayList items) {
        this.type = type;
        this.items = items;
        this.bundle = bundle;
    }

    /**
     * Expects the reader to sit on a field name. For a recognised name it advances onto that
     * field's value, and through it for "l". For any other name it reads nothing, so skipping an
     * unknown field's value is left to the caller. Each case repeats this pattern with a different
     * model class and key set.
     */
    @Override
    public final void onResult(JsonReader r) {
        switch (type) {
            case 0:
                try {
                    // Matching below is exact and case-sensitive because equals is called on the
                    // literal. A null name therefore matches no branch and nothing is read.
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        // The first token after the name is the value, and only START_ARRAY goes
                        // on. A null or scalar "l" adds nothing, though the reader has then moved
                        // onto that value.
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            // The loop ends once the token just read is END_ARRAY. Each
                            // START_OBJECT in between becomes one model and other element tokens
                            // are passed over, so [{...}, 5, {...}] yields two items.
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    // readJsonObject has to read through to the object's
                                    // END_OBJECT. If it stopped inside, the next nextToken would
                                    // land in the object's contents, and an END_ARRAY nested there
                                    // would end this loop too early.
                                    mg.readJsonObject(r);
                                    // The model is appended only after readJsonObject returns. An
                                    // object whose read throws is not added, while objects already
                                    // added stay in items.
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        // Advance onto the value. A JSON null leaves s_t absent from the bundle
                        // rather than stored as a value.
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            // s_t is kept as a long. If the reader throws for this value, the
                            // catch logs it and the key stays unset.
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            // eof is stored through getText as a String, even when the JSON value
                            // is not a string.
                            bundle.putString("eof", r.getText());
                        }
                    } else if ("ran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            // ran and aran are stored as ints. A repeated key later in the same
                            // response replaces the earlier bundle entry, since put overwrites.
                            bundle.putInt("ran", r.getIntValue());
                        }
                    } else if ("aran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    // An exception from the reader, from a model's readJsonObject or from a null
                    // items or bundle ends only this field's handling. It is logged with a fixed
                    // prefix and not rethrown, so the caller gets no error from this call.
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Type 1 builds FollowRecord items and accepts only s_t and eof. ran and aran are not
            // read here, which leaves the reader on their names.
            case 1:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    FollowRecord follow = new FollowRecord();
                                    // The same consumption rule applies:
                                    // FollowRecord.readJsonObject has to read through the whole
                                    // object for the array loop to stay aligned.
                                    follow.readJsonObject(r);
                                    items.add(follow);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Type 2 matches type 0 in every step: MoimGroup items plus s_t, eof, ran and aran.
            case 2:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    mg.readJsonObject(r);
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    } else if ("ran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", r.getIntValue());
                        }
                    } else if ("aran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Type 3 fills items with GroupMember objects and, like type 1, takes only s_t and
            // eof.
            case 3:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    GroupMember gm = new GroupMember();
                                    gm.readJsonObject(r);
                                    items.add(gm);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Types 4 and 5 repeat type 0 exactly, but each is a separate copy, so editing one
            // does not change the others.
            case 4:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    mg.readJsonObject(r);
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    } else if ("ran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", r.getIntValue());
                        }
                    } else if ("aran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Identical to types 0, 2 and 4.
            case 5:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    mg.readJsonObject(r);
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    } else if ("ran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", r.getIntValue());
                        }
                    } else if ("aran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Type 6 keeps MoimGroup items, but its only scalar is tt, stored as an int. s_t, eof,
            // ran and aran are not read for this type.
            case 6:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    mg.readJsonObject(r);
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("tt".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            // tt is put only when non-null, so a caller reading it with
                            // Bundle.getInt gets 0 when the field was missing or null.
                            bundle.putInt("tt", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Type 7 matches type 0 field for field.
            case 7:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    mg.readJsonObject(r);
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    } else if ("ran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", r.getIntValue());
                        }
                    } else if ("aran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Type 8 builds Lesson items and reads only eof. This type never puts s_t, ran or aran
            // into the bundle.
            case 8:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    Lesson lesson = new Lesson();
                                    lesson.readJsonObject(r);
                                    items.add(lesson);
                                }
                            }
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            // As elsewhere, a null eof leaves the key out, so a reader of the
                            // bundle cannot tell a null field from a missing one.
                            bundle.putString("eof", r.getText());
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Any type outside 0 to 8, including negatives, falls here and acts as type 0. An
            // unexpected type therefore still parses MoimGroup items rather than doing nothing.
            default:
                try {
                    String fieldName = r.getCurrentName();
                    if ("l".equals(fieldName)) { // "l":[...]
                        JsonToken t = r.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = r.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    MoimGroup mg = new MoimGroup();
                                    mg.readJsonObject(r);
                                    items.add(mg);
                                }
                            }
                        }
                    } else if ("s_t".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", r.getLongValue());
                        }
                    } else if ("eof".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", r.getText());
                        }
                    } else if ("ran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", r.getIntValue());
                        }
                    } else if ("aran".equals(fieldName)) {
                        r.nextToken();
                        if (r.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", r.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    // Errors in the fallback path are logged the same way as in the numbered
                    // cases.
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
        }
    }
}
