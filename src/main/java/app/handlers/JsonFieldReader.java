/*
 * Streaming JSON field callback that fills a caller-supplied list and Bundle from a paged list
 * response. Each onResult call handles the field the reader is currently on: "l" holds an array of
 * objects parsed into model rows and appended to the list, while scalar fields are copied into the
 * Bundle under their own names. The type code picks the row model and which scalars are kept:
 * MoimGroup rows with "s_t", "eof", "ran" and "aran" for types 0, 2, 3, 4, 6 and any unlisted
 * type; FollowRecord rows with "s_t" and "eof" for type 1; Lesson rows with only "eof" for type 5.
 */
package app.handlers;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import app.text.Utils;
import app.model.FollowRecord;
import app.model.Lesson;
import app.model.MoimGroup;
import app.util.ResultCallback;
import app.json.JsonReader;

import java.util.ArrayList;

public final class JsonFieldReader implements ResultCallback {

    /**
     * Fixed at construction, so one instance always decodes a single row model and a single set of
     * scalar keys.
     */
    public final int type;
    /**
     * Output list shared with the caller; rows are only appended, so rows from several "l" fields
     * accumulate.
     */
    public final ArrayList list;
    /**
     * Output bundle shared with the caller; a key is put only when its JSON value is not null, so
     * an absent key means the field was missing or null.
     */
    public final Bundle bundle;

    /**
     * The bundle argument comes before the list, the reverse of the field order; both are written
     * to directly, so a null one makes its fields fail into the catch.
     */
    public JsonFieldReader(int type, Bundle bundle, ArrayList dest) {
        this.type = type;
        this.list = dest;
        this.bundle = bundle;
    }

    /**
     * Field names that no branch matches are left untouched: the reader is not advanced past their
     * values here.
     */
    @Override
    public void onResult(JsonReader reader) {
        switch (type) {
            case 0:
                try {
                    // The field name must be current when this is called; nextToken then moves
                    // onto that field's value.
                    final String token = reader.currentName();
                    // Comparisons start from the literal, so a null field name matches no branch
                    // and nothing happens.
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        // A value other than an array, such as null, adds no rows. For an empty
                        // array the first nextToken inside the loop returns END_ARRAY and the loop
                        // ends at once.
                        if (jToken == JsonToken.START_ARRAY) {
                            // The loop test sees the token fetched in the previous pass, so the
                            // END_ARRAY check happens after each element has been handled.
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                // Only object elements become rows; scalar elements are stepped
                                // over. The loop depends on readJsonObject leaving the reader on
                                // the object's closing token so the next nextToken reaches the
                                // following element or END_ARRAY.
                                if (jToken == JsonToken.START_OBJECT) {
                                    MoimGroup album = new MoimGroup();
                                    // Example: an "l" array with two objects appends two MoimGroup
                                    // rows, in array order, after any rows the list already holds.
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        // currentToken is checked after nextToken has moved onto the value.
                        // Example: "s_t": 1500 stores the long 1500, while "s_t": null stores
                        // nothing rather than 0.
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            // The "eof" value is stored as its text exactly as given.
                            bundle.putString("eof", reader.getText());
                        }
                    } else if ("ran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            // "ran" and "aran" are read as ints; a value that cannot be read as an
                            // int throws into the catch below and the key stays unset.
                            bundle.putInt("ran", reader.getIntValue());
                        }
                    } else if ("aran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", reader.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    // Errors are passed to appendExceptionMessage with a "parseJSON" prefix and
                    // not rethrown, so rows already appended and keys already put stay in place.
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Follow records: same array handling, but only "s_t" and "eof" are copied; "ran" and
            // "aran" are ignored for this type.
            case 1:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    // Each object is decoded as a FollowRecord instead of a
                                    // MoimGroup.
                                    FollowRecord album = new FollowRecord();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Same handling as type 0: MoimGroup rows plus "s_t", "eof", "ran" and "aran".
            case 2:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    MoimGroup album = new MoimGroup();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    } else if ("ran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", reader.getIntValue());
                        }
                    } else if ("aran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", reader.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Same handling as type 0.
            case 3:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    MoimGroup album = new MoimGroup();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    } else if ("ran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", reader.getIntValue());
                        }
                    } else if ("aran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", reader.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Same handling as type 0.
            case 4:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    MoimGroup album = new MoimGroup();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    } else if ("ran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", reader.getIntValue());
                        }
                    } else if ("aran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", reader.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Lesson rows: only the "l" array and "eof" are read; "s_t", "ran" and "aran" are
            // ignored for this type.
            case 5:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    // Each object is decoded as a Lesson.
                                    Lesson album = new Lesson();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("eof".equals(token)) {
                        // As in the other types, a JSON null "eof" leaves the key absent.
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Same handling as type 0.
            case 6:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    MoimGroup album = new MoimGroup();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    } else if ("ran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", reader.getIntValue());
                        }
                    } else if ("aran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", reader.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
            // Every type code not listed above, including negative ones, decodes MoimGroup rows
            // with the type 0 scalars.
            default:
                try {
                    final String token = reader.currentName();
                    if ("l".equals(token)) {
                        JsonToken jToken = reader.nextToken();
                        if (jToken == JsonToken.START_ARRAY) {
                            while (jToken != JsonToken.END_ARRAY) {
                                jToken = reader.nextToken();
                                if (jToken == JsonToken.START_OBJECT) {
                                    MoimGroup album = new MoimGroup();
                                    album.readJsonObject(reader);
                                    list.add(album);
                                }
                            }
                        }
                    } else if ("s_t".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", reader.getLongValue());
                        }
                    } else if ("eof".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", reader.getText());
                        }
                    } else if ("ran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("ran", reader.getIntValue());
                        }
                    } else if ("aran".equals(token)) {
                        reader.nextToken();
                        if (reader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putInt("aran", reader.getIntValue());
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder().append("parseJSON : exception = "));
                }
                break;
        }
    }
}
