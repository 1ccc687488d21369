/*
 * Parses one field of a streamed JSON response per onResult call, filling a caller-supplied list
 * with item objects and a Bundle with scalar fields. The mode picks the item type and the accepted
 * keys. Mode 0 builds Lesson items and keeps only "eof". Every other mode, including negative
 * ones, builds MoimGroup items and also keeps "s_t", "ran" and "aran". The field name comes from
 * currentName, and each known key is handled by advancing the reader onto its value or into its
 * array.
 */
package app.handlers;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.model.Lesson;
import app.model.MoimGroup;
import app.text.Utils;
import app.util.ResultCallback;

import java.util.ArrayList;

public final class JsonBundleParser2 implements ResultCallback {

	/**
	 * Fixed at construction. The switch lists 0 to 8, but cases 1 through 8 and default run the
	 * same code, so only 0 differs.
	 */
	public final int mode;
	/**
	 * Owned by the caller and only appended to here, never cleared, so items from earlier calls
	 * stay in it.
	 */
	public final ArrayList list;
	/**
	 * Receives only scalar values. A key whose value is JSON null is not stored, so any value
	 * already under that key is kept.
	 */
	public final Bundle bundle;

	public JsonBundleParser2(int type, Bundle bundle, ArrayList arrayList) {
		mode = type;
		list = arrayList;
		this.bundle = bundle;
	}

	// Reads the current field: items of "l" go to the list, the other known fields to the bundle.
	@Override
	public final void onResult(JsonReader jsonReader) {
		switch (mode) {
		// With mode 0, a field such as "s_t" fails every test and is ignored, so the bundle can
		// only gain "eof".
		case 0:
			try {
				// For a name not matched below, nothing is read and the reader is not advanced.
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					// Moves from the field name to its value; a value that is not an array, such
					// as null, adds nothing to the list.
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						// Advances one token at a time until END_ARRAY, skipping tokens other than
						// START_OBJECT. Each later read continues from wherever readJsonObject
						// left the reader; for example, [{..},{..}] adds two items.
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								// Lesson is used through its MiscUtils type, whose readJsonObject
								// fills it from the current object.
								MiscUtils item = new Lesson();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("eof".equals(name)) {
					// Steps onto the value; getText returns its textual form, so a number given
					// for eof is stored as a string.
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				}
			} catch (Exception e) {
				// Exceptions are not rethrown: items added before the failure stay in the list,
				// and the caller sees a normal return.
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		// Cases 1 through 8 and default are the same code: MoimGroup items plus the s_t, eof, ran
		// and aran keys.
		case 1:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								// Each object becomes a fresh MoimGroup, so duplicate objects in
								// the array give separate list entries.
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						// Read as a long, so a value such as 5000000000, beyond int range, stays
						// exact.
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						// ran and aran are read as int. A value outside int range makes
						// getIntValue throw, and the catch below then returns with the key not
						// stored.
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		case 2:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		// For example, with mode 3 and the fields "l":[{..}], "s_t":42, "eof":"a" and "ran":null
		// over four calls, the list gains one MoimGroup and the bundle holds s_t=42L and eof="a",
		// with no ran key.
		case 3:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		// Each known key reads exactly one token after the name. With a null value that token is
		// still consumed, even though nothing is stored.
		case 4:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		// getText on a string value returns its content without quotes, so "eof":"abc" stores abc.
		case 5:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		// Each item is added only after readJsonObject returns, so if that call throws midway the
		// item is dropped while earlier ones remain.
		case 6:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		// The order of the else-if tests does not matter, since a field has exactly one name. A
		// new key needs a branch in every non-zero case for those modes to stay alike.
		case 7:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		case 8:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				// The message prefix is built in a local first, with the same effect as in the
				// other cases.
				StringBuilder sb = new StringBuilder("parseJSON : exception = ");
				Utils.appendExceptionMessage(e, sb);
			}
			return;
		// Reached for any mode outside 0 to 8, for example 9 or -1, and behaves like cases 1
		// through 8.
		default:
			try {
				String name = jsonReader.currentName();
				if ("l".equals(name)) {
					JsonToken token = jsonReader.nextToken();
					if (token == JsonToken.START_ARRAY) {
						while (token != JsonToken.END_ARRAY) {
							token = jsonReader.nextToken();
							if (token == JsonToken.START_OBJECT) {
								MoimGroup item = new MoimGroup();
								item.readJsonObject(jsonReader);
								list.add(item);
							}
						}
					}
				} else if ("s_t".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putLong("s_t", jsonReader.getLongValue());
					}
				} else if ("eof".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putString("eof", jsonReader.getText());
					}
				} else if ("ran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("ran", jsonReader.getIntValue());
					}
				} else if ("aran".equals(name)) {
					jsonReader.nextToken();
					if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
						bundle.putInt("aran", jsonReader.getIntValue());
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		}
	}
}
