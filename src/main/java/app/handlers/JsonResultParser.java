/*
 * JSON callback that runs while the reader sits on a field name and fills two caller-owned lists
 * from that field's array. Mode 0 reads the rvs1 and rvs2 arrays of objects as UserProfile entries
 * into the first and second list. Any other mode adds the string elements of segs to the first
 * list and the objects of ags, as MoimGroup entries, to the second. A field with another name, or
 * whose value is not an array, is left unconsumed.
 */
package app.handlers;

import app.json.JsonReader;
import com.dralevel.somoim.helper.FCLog;
import app.model.MoimGroup;
import app.model.UserProfile;
import app.util.ResultCallback;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

public final class JsonResultParser implements ResultCallback {
	public final int mode;
	/**
	 * These are raw lists, and their element types depend on mode: UserProfile in both for mode 0,
	 * otherwise String in the first and MoimGroup in the second.
	 */
	public final ArrayList firstList, secondList;

	public JsonResultParser(ArrayList arrayList, ArrayList arrayList2, int mode) {
		this.mode = mode;
		firstList = arrayList;
		secondList = arrayList2;
	}

	@Override
	public final void onResult(JsonReader jsonReader) {
		switch (mode) {
			case 0:
				try {
					// The current field name selects the target list; nextToken then steps onto
					// its value.
					String name = jsonReader.currentName();
					JsonToken token = null;
					if ("rvs1".equals(name)) {
						token = jsonReader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							// Stops at the first END_ARRAY seen, so readJsonObject must leave the
							// reader at the end of its object, or a nested array's end would end
							// this loop.
							while (token != JsonToken.END_ARRAY) {
								token = jsonReader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									UserProfile userProfile = new UserProfile();
									userProfile.readJsonObject(jsonReader);
									firstList.add(userProfile);
								}
							}
						}
					} else if ("rvs2".equals(name)) {
						token = jsonReader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = jsonReader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									UserProfile userProfile2 = new UserProfile();
									userProfile2.readJsonObject(jsonReader);
									secondList.add(userProfile2);
								}
							}
						}
					}
				} catch (Exception e) {
					FCLog.exLog(e, new StringBuilder("parseJSON : exception = "));
				}
				break;
			default:
				try {
					String name2 = jsonReader.currentName();
					JsonToken token2 = null;
					if ("segs".equals(name2)) {
						token2 = jsonReader.nextToken();
						if (token2 == JsonToken.START_ARRAY) {
							while (token2 != JsonToken.END_ARRAY) {
								token2 = jsonReader.nextToken();
								// Only string elements are added; numbers, booleans and nulls in
								// segs are skipped.
								if (jsonReader.currentToken == JsonToken.VALUE_STRING) {
									firstList.add(jsonReader.getText());
								}
							}
						}
					} else if ("ags".equals(name2)) {
						token2 = jsonReader.nextToken();
						if (token2 == JsonToken.START_ARRAY) {
							while (token2 != JsonToken.END_ARRAY) {
								token2 = jsonReader.nextToken();
								if (token2 == JsonToken.START_OBJECT) {
									MoimGroup moimGroup = new MoimGroup();
									moimGroup.readJsonObject(jsonReader);
									secondList.add(moimGroup);
								}
							}
						}
					}
				} catch (Exception e2) {
					// Errors are logged, not rethrown, so items added before the failure stay in
					// the lists.
					FCLog.exLog(e2, new StringBuilder("parseJSON : exception = "));
				}
		}
	}
}
