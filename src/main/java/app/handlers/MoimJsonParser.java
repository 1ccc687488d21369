/*
 * Called with a Jackson-style reader positioned at a field name. It collects the strings of a
 * "segs" array into segments and turns each object of an "ags" array into a MoimGroup added to
 * agList. Both action branches run identical code. Errors are caught and handed to a message
 * builder, so the lists keep whatever was read before the failure.
 */
package app.handlers;

import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import app.json.JsonReader;
import app.model.MoimGroup;
import app.text.Utils;
import app.util.ResultCallback;

public final class MoimJsonParser implements ResultCallback {
	public final int action;
	public final ArrayList segments;
	public final ArrayList agList;

	public MoimJsonParser(ArrayList segments, ArrayList agList, int action) {
		this.action = action;
		this.segments = segments;
		this.agList = agList;
	}

	@Override
	public final void onResult(JsonReader p) {
		switch (action) {
		case 0: {
			try {
				String key = p.getCurrentName();
				if ("segs".equals(key)) {
					// nextToken moves from the field name to its value; a value that is not an
					// array, such as null, adds nothing.
					JsonToken t = p.nextToken();
					if (t == JsonToken.START_ARRAY) {
						// The loop runs until END_ARRAY and keeps only string tokens; for example,
						// ["a", 1, "b"] adds a and b.
						while (t != JsonToken.END_ARRAY) {
							t = p.nextToken();
							if (p.currentToken == JsonToken.VALUE_STRING) {
								segments.add(p.getText());
							}
						}
					}
				} else if ("ags".equals(key)) {
					JsonToken t = p.nextToken();
					if (t == JsonToken.START_ARRAY) {
						while (t != JsonToken.END_ARRAY) {
							t = p.nextToken();
							// Each START_OBJECT goes to readJsonObject, which has to consume up to
							// its matching END_OBJECT, or the loop would read the group's fields
							// as array items.
							if (t == JsonToken.START_OBJECT) {
								MoimGroup g = new MoimGroup();
								g.readJsonObject(p);
								agList.add(g);
							}
						}
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		}
		default: {
			try {
				String key = p.getCurrentName();
				if ("segs".equals(key)) {
					JsonToken t = p.nextToken();
					if (t == JsonToken.START_ARRAY) {
						while (t != JsonToken.END_ARRAY) {
							t = p.nextToken();
							if (p.currentToken == JsonToken.VALUE_STRING) {
								segments.add(p.getText());
							}
						}
					}
				} else if ("ags".equals(key)) {
					JsonToken t = p.nextToken();
					if (t == JsonToken.START_ARRAY) {
						while (t != JsonToken.END_ARRAY) {
							t = p.nextToken();
							if (t == JsonToken.START_OBJECT) {
								MoimGroup g = new MoimGroup();
								g.readJsonObject(p);
								agList.add(g);
							}
						}
					}
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
			}
			return;
		}
		}
	}
}
