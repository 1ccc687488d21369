/*
 * Parses one named field of a JSON response per onResult call, splitting the data between a shared
 * list of parsed objects and a Bundle of scalar values. The caller builds the parser with a kind,
 * a Bundle and a list, then calls onResult with the reader on a field name; the method reads at
 * most that field's value and returns. Kind 2 handles a UserProfile list under "rvs1" plus the
 * ints "dim" and "trc", and every other kind handles a MoimGroup list under "l" plus "s_t", "eof",
 * "ran" and "aran". Other field names are left unread, and an exception while reading a field is
 * logged and does not reach the caller.
 */
package app.handlers;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import com.dralevel.somoim.helper.FCLog;
import app.json.JsonReader;
import app.model.MoimGroup;
import app.model.UserProfile;
import app.util.ResultCallback;

/**
 * Implements ResultCallback so the JSON reading code can hand each field to onResult; one call
 * handles exactly one field, so a whole response needs one call per field, all sharing the state
 * in the three final fields.
 */
public final class BundleJsonParser implements ResultCallback {
    /**
     * Selects the expected schema: 2 reads the profile list with dim and trc, while 0, 1, 3 to 7
     * and any other value all read the same group-list schema.
     */
    public final int kind;
    /**
     * Receives the parsed objects, MoimGroup for the group kinds and UserProfile for kind 2; it is
     * untyped, appended to in JSON order and never cleared here, so repeated list fields
     * accumulate.
     */
    public final ArrayList items;
    /**
     * Receives the scalar fields under keys equal to their JSON names; a key is written only when
     * the value is not JSON null, so a null leaves any earlier value or absence in place.
     */
    public final Bundle bundle;

    /**
     * Stores the given references rather than copies, so the caller reads the results from its own
     * Bundle and list once parsing is done.
     */
    public BundleJsonParser(int kind, Bundle bundle, ArrayList items) {
        this.kind = kind;
        this.items = items;
        this.bundle = bundle;
    }

    /**
     * Dispatches on kind, then on the current field name; each branch consumes at most that
     * field's value and returns, and each case has its own catch that logs any exception with a
     * parseJSON prefix.
     */
    @Override // app.util.ResultCallback
    public final void onResult(JsonReader jsonReader) {
        String name;
        // Cases 0, 1, 3, 4, 5, 6, 7 and default contain identical code, so a change to the group
        // schema has to be made in each of them to keep those kinds consistent.
        switch (this.kind) {
            case 0:
                try {
                    // The name is read before any nextToken call, so the reader has to arrive
                    // positioned on the field name token; after advancing, the branch works on the
                    // value.
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        // If the value is not an array, for example null or an object, the branch
                        // returns after consuming only that one token and adds nothing to items.
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            // token starts as null so the loop body always runs at least once; it
                            // stops at the first END_ARRAY it sees, so readJsonObject has to leave
                            // the reader at the end of its own object or a nested array end would
                            // stop the loop early.
                            while (token != JsonToken.END_ARRAY) {
                                // For an empty array [] the first token read is END_ARRAY, so the
                                // loop exits with no items added.
                                token = jsonReader.nextToken();
                                // Scalar elements such as numbers or strings fail this test and
                                // are skipped; example: [{...}, 5, {...}] adds two groups and
                                // ignores the 5.
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    // Each scalar branch advances once onto the value and reads it with the
                    // accessor matching its Bundle type: long for s_t, String for eof, int for ran
                    // and aran.
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        // A JSON null skips the put; a value the numeric accessor cannot read
                        // throws, the catch logs it and the key stays unset. Example: "s_t": 42
                        // stores 42L, "s_t": null stores nothing.
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // eof goes through getText and putString, so readers of the Bundle
                            // must fetch it with getString rather than a numeric getter.
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // ran and aran are stored as Bundle ints, so readers must use getInt
                            // for these keys; a getLong on them would not find a long value.
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            // Kind 1 matches kind 0 branch for branch: "l" fills items with MoimGroup objects and
            // s_t, eof, ran and aran go into the Bundle.
            case 1:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            // Kind 2 is the only different schema: profiles under "rvs1" and two int counters,
            // with no s_t, eof, ran or aran handling, so those names fall through to the no-op
            // return.
            case 2:
                try {
                    String fieldName = jsonReader.getCurrentName();
                    // An "l" field in a kind 2 response is ignored like any unknown name, and
                    // "rvs1" in a group kind is ignored the same way.
                    if ("rvs1".equals(fieldName)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    // Each array object is read into a fresh UserProfile,
                                    // following the same token loop as the group list.
                                    UserProfile userProfile = new UserProfile();
                                    userProfile.readJsonObject(jsonReader);
                                    this.items.add(userProfile);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "dim".equals(fieldName);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        // dim and trc are stored only when non-null; example: "dim": 3 with "trc":
                        // null leaves the Bundle holding dim = 3 and no trc key.
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("dim", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("trc".equals(fieldName)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("trc", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            // Kinds 3 to 7 and default repeat kind 0; none of them reads a field specific to its
            // number.
            case 3:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            case 4:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // s_t is read as a long, so values beyond int range are kept whole;
                            // example: 3000000000 fits in a long but not in an int.
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            case 5:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                // Each element gets a new MoimGroup, so list entries never share
                                // an instance even when the JSON objects are identical.
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            case 6:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            // ran and aran are independent keys, and a later field with the same
                            // name in the same response overwrites the earlier Bundle value
                            // because put replaces an existing key.
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            case 7:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    // Because items is shared across calls, two "l" fields holding
                                    // 2 and 3 objects leave 5 groups in the list, in arrival
                                    // order.
                                    this.items.add(group);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
            // default takes every kind not listed, including negatives and values above 7, and
            // still applies the group schema, so an unexpected kind does not skip parsing.
            default:
                try {
                    name = jsonReader.getCurrentName();
                    if ("l".equals(name)) {
                        if (jsonReader.nextToken() == JsonToken.START_ARRAY) {
                            JsonToken token = null;
                            while (token != JsonToken.END_ARRAY) {
                                token = jsonReader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup group = new MoimGroup();
                                    group.readJsonObject(jsonReader);
                                    this.items.add(group);
                                }
                            }
                            // After the loop the reader sits on the array's END_ARRAY; on the
                            // non-array path it sits on the first token of that value.
                            return;
                        }
                        return;
                    }
                    boolean equals = "s_t".equals(name);
                    Bundle bundle = this.bundle;
                    if (equals) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.getLongValue());
                            return;
                        }
                        return;
                    } else if ("eof".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.getText());
                            return;
                        }
                        return;
                    } else if ("ran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else if ("aran".equals(name)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", jsonReader.getIntValue());
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
                    return;
                }
        }
    }
}
