/*
 * Holds one shared list, items, whose contents depend on which constructor built the tracker; the
 * constructor records that choice in kind. With the int constructors, the list collects model
 * objects that onResult parses from a JSON array, and kind picks the model type. The Trackers
 * constructor fills the list with WorkManager constraint controllers, which canRun and observeWork
 * then query for a WorkSpec. Other methods treat the same list as strings, key/value pairs or
 * transcoder registry entries, so a caller should use only the methods that match how its instance
 * was built.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import app.check.MiscUtils;
import app.checks.KeyValueChecks;
import app.collections.CollectionHelpers;
import kotlin.collections.CollectionsKt;
import app.constraints.ConnectivityController;
import app.constraints.ConstraintFormatter;
import app.constraints.ConstraintLog;
import androidx.work.impl.constraints.controllers.ConstraintController;
import app.controllers.TrackerController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import app.json.JsonReader;
import androidx.work.Logger;
import app.model.Article;
import app.model.Comment;
import app.model.Interest;
import app.model.InterestGroupRecord;
import app.model.InterestItem;
import app.model.MemberSummary;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.pairs.KeyValueList;
import app.stream.CombinedValueStream;
import app.stream.ValueStream;
import app.stream.ValueStreams;
import androidx.work.impl.model.WorkSpec;
import app.text.Utils;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import app.util.ResultCallback;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoderRegistry;

import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ConstraintTracker implements ResultCallback {
	/**
	 * Set once by the constructor and used to pick the onResult branch; values with no case of
	 * their own, such as 8 from the HashSet constructor, go to the Article branch.
	 */
	public final int kind;
	/**
	 * The element type depends on the constructor: parsed models, constraint controllers, strings
	 * or registry entries. It stays null for kind 9 until something assigns it.
	 */
	public ArrayList items;

	/**
	 * Builds a kind-8 tracker from a copy of the set's elements, in the set's iteration order, so
	 * later changes to the set do not reach items.
	 */
	public ConstraintTracker(HashSet set) {
		kind = 8;
		List unmodifiableList = Collections.unmodifiableList(new ArrayList(set));
		// The unmodifiable view is copied again into a plain ArrayList, so items itself stays
		// mutable.
		items = new ArrayList(unmodifiableList);
	}

	/**
	 * Acts only when the reader's current field name matches the kind's key; otherwise it returns
	 * without reading further. It then advances until END_ARRAY and turns each START_OBJECT into a
	 * new model appended to items, skipping other tokens. It depends on each parse call leaving
	 * the reader after the end of its object.
	 */
	@Override
	public void onResult(JsonReader reader) {
		// Each kind reads the array under its field name into its own model type.
		switch (kind) {
			case 0:
				try {
					if ("cs".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MiscUtils obj = new Comment();
									obj.parse(reader);
									items.add(obj);
								}
							}
						}
					}
				} catch (Exception e) {
					// A failure partway through the array stops parsing; objects already added
					// stay in items and nothing is rethrown.
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			// Taken for every kind without its own case, including 1, 2, 8, 9, 10 and 16. Its
			// position before case 3 makes no difference, because Java uses default only when no
			// case label matches, and the return prevents fall-through.
			default:
				try {
					if ("cs".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									Article article = new Article();
									article.parse(reader);
									// Every article read here is marked with isNew "N",
									// overwriting any value that parse read.
									article.isNew = "N";
									items.add(article);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 3:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MiscUtils entity = new InterestGroupRecord();
									entity.parse(reader);
									items.add(entity);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			// Kinds 3 and 4 parse identically into InterestGroupRecord.
			case 4:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MiscUtils interestGroupRecord = new InterestGroupRecord();
									interestGroupRecord.parse(reader);
									items.add(interestGroupRecord);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 5:
				try {
					// The current user's fcid is read once before the loop and removed from every
					// group id that contains it. For example, with fcid u7 the id u7_42 becomes
					// _42, and replace removes every occurrence, not only a prefix.
					String string = UserInfo.getInstance().fcid;
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MoimGroup moimGroup = new MoimGroup();
									moimGroup.readJsonObject(reader);
									String groupId = moimGroup.groupId;
									// Groups whose groupId is null are dropped instead of added.
									if (groupId != null) {
										if (groupId.contains(string)) {
											moimGroup.groupId = groupId.replace(string, "");
										}
										items.add(moimGroup);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 6:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MiscUtils interest = new Interest(0);
									interest.parse(reader);
									items.add(interest);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 7:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MiscUtils interestItem = new InterestItem();
									interestItem.parse(reader);
									items.add(interestItem);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 11:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MiscUtils memberSummary = new MemberSummary();
									memberSummary.parse(reader);
									items.add(memberSummary);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			// Kinds 12 to 15 all parse MoimGroup without the fcid removal that kind 5 applies.
			case 12:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MoimGroup moimGroup = new MoimGroup();
									moimGroup.readJsonObject(reader);
									items.add(moimGroup);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 13:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MoimGroup moimGroup2 = new MoimGroup();
									moimGroup2.readJsonObject(reader);
									items.add(moimGroup2);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 14:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MoimGroup moimGroup3 = new MoimGroup();
									moimGroup3.readJsonObject(reader);
									items.add(moimGroup3);
								}
							}
						}
					}
				} catch (Exception e) {
					Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
				}
				return;
			case 15:
				try {
					if ("l".equals(reader.getCurrentName())) {
						JsonToken token = reader.nextToken();
						if (token == JsonToken.START_ARRAY) {
							while (token != JsonToken.END_ARRAY) {
								token = reader.nextToken();
								if (token == JsonToken.START_OBJECT) {
									MoimGroup moimGroup4 = new MoimGroup();
									moimGroup4.readJsonObject(reader);
									items.add(moimGroup4);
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

	/**
	 * Builds a kind-2 tracker whose items are constraint controllers for battery charging, battery
	 * not low, storage not low, two network-state variants with different ints, not-roaming,
	 * metered, and connectivity. All the network controllers share the one networkStateTracker.
	 */
	public ConstraintTracker(Trackers popupMenuDialog) {
		kind = 2;
		TrackerController stateController = new TrackerController((PopupHost) popupMenuDialog.batteryChargingTracker, 0);
		TrackerController viewController = new TrackerController((BatteryNotLowTracker) popupMenuDialog.batteryNotLowTracker);
		TrackerController payloadController = new TrackerController((PopupHost) popupMenuDialog.storageNotLowTracker, 4);
		PopupHost buffer = (PopupHost) popupMenuDialog.networkStateTracker;
		TrackerController bufferKind2Controller = new TrackerController(buffer, 2);
		TrackerController bufferKind3Controller = new TrackerController(buffer, 3);
		NetworkNotRoamingController bufferFlowController = new NetworkNotRoamingController(buffer);
		NetworkMeteredController bufferStateController = new NetworkMeteredController(buffer);
		ConnectivityController connectivityController;
		// The connectivity controller is created only on API 28 (P) and above; below that, null is
		// passed in its slot to CollectionHelpers.toArrayList.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String tag = ConstraintLog.TAG;
			connectivityController = new ConnectivityController((ConnectivityManager) ((Context) popupMenuDialog.context).getSystemService("connectivity"));
		} else {
			connectivityController = null;
		}
		// The order of this array sets the order in which canRun checks and logs the controllers.
		ArrayList controllers = CollectionHelpers.toArrayList(new ConstraintController[] { stateController, viewController, payloadController, bufferKind2Controller, bufferKind3Controller, bufferFlowController, bufferStateController, connectivityController });
		items = controllers;
	}

	/**
	 * Returns true only when no controller reports the WorkSpec as constrained. Otherwise it logs
	 * the work id and the blocking controllers at debug level and returns false. For example, if
	 * two controllers constrain work w1, it logs "Work w1 constrained by" followed by those two
	 * joined with ", " and returns false.
	 */
	public boolean canRun(WorkSpec category) {
		Iterable<ConstraintController> iterable = items;
		ArrayList arrayList = new ArrayList();
		for (ConstraintController controller : iterable) {
			if (controller.isConstrained(category)) {
				arrayList.add(controller);
			}
		}
		if (!arrayList.isEmpty()) {
			Logger logger = Logger.get();
			String tag = ConstraintLog.TAG;
			StringBuilder sb = new StringBuilder("Work ");
			sb.append(category.id);
			sb.append(" constrained by ");
			// A limit of -1 makes joinToString list every constraining controller without
			// truncating.
			sb.append(CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", ConstraintFormatter.INSTANCE));
			logger.debug(tag, sb.toString());
		}
		return arrayList.isEmpty();
	}

	/**
	 * Copies items into a String array for KeyValueList; any non-String element makes toArray
	 * throw ArrayStoreException, so this fits only trackers whose items are strings.
	 */
	public KeyValueList getWorkSpecIds() {
		Object[] array = items.toArray(new String[0]);
		return new KeyValueList((String[]) array);
	}

	/**
	 * Lists the classes that a klass resource can become and that fit target. If klass already
	 * fits target, the result is just target and the entries are not read. Otherwise, each entry
	 * whose fromClass accepts klass and whose toClass fits target adds its toClass once, in list
	 * order. Synchronized, so concurrent synchronized callers on the same tracker take turns.
	 */
	public synchronized ArrayList findAssignable(Class klass, Class target) {
		ArrayList result;
		result = new ArrayList();
		if (target.isAssignableFrom(klass)) {
			result.add(target);
			return result;
		}
		for (Object item : items) {
			ResourceTranscoderRegistry.Entry mapping = (ResourceTranscoderRegistry.Entry) item;
			if (mapping.fromClass.isAssignableFrom(klass) && target.isAssignableFrom(mapping.toClass) && !result.contains(mapping.toClass)) {
				result.add(mapping.toClass);
			}
		}
		return result;
	}

	public void removeKey(String key) {
		// Entries are stored as alternating key/value pairs.
		ArrayList arrayList = items;
		for (int i = 0; i < arrayList.size(); i += 2) {
			if (key.equalsIgnoreCase((String) arrayList.get(i))) {
				arrayList.remove(i);
				arrayList.remove(i);
				// Matching ignores case. Both removes use index i because the value shifts into i
				// once the key is gone. Stepping i back by 2 lets the loop's += 2 return to the
				// same index, so the pair that moved down is tested too. For example,
				// [a,1,A,2,b,3] with key "a" ends as [b,3].
				i -= 2;
			}
		}
	}

	/**
	 * Builds one combined stream for the WorkSpec from every controller whose hasConstraint is
	 * true. Each such controller adds track(category.constraints), and the streams go, in
	 * controller order, into a CombinedValueStream that is then wrapped.
	 */
	public ValueStream observeWork(WorkSpec category) {
		// Throws NullPointerException here when category is null, before any controller is
		// touched.
		category.getClass();
		List<ConstraintController> controllers = items;
		List filtered = new ArrayList();
		for (ConstraintController controller : controllers) {
			if (controller.hasConstraint(category)) {
				filtered.add(controller);
			}
		}
		// collectionSizeOrDefault returns filtered's size because it is a Collection, so the list
		// is presized to the number of streams.
		List trackedStreams = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
		for (Object controller : filtered) {
			trackedStreams.add(((ConstraintController) controller).track(category.constraints));
		}
		ValueStream[] streams = (ValueStream[]) ((Collection) CollectionsKt.toList(trackedStreams)).toArray(new ValueStream[0]);
		return ValueStreams.wrap(new CombinedValueStream(2, streams));
	}

	/**
	 * Rejects a null key or value through getClass, then runs both through KeyValueChecks before
	 * appending them to items, the list that removeKey scans.
	 */
	public void enqueue(String key, String value) {
		key.getClass();
		value.getClass();
		KeyValueChecks.checkKey(key);
		KeyValueChecks.checkValue(value, key);
		KeyValueChecks.append(items, key, value);
	}

	/**
	 * Besides kind 9, kinds 10 and 16 get a default-capacity list and every other kind gets one
	 * presized to 20; capacity affects only allocation.
	 */
	public ConstraintTracker(int size) {
		kind = size;
		// Kind 9 leaves the list unset.
		if (size == 9) {
			return;
		}
		if (size == 10) {
			items = new ArrayList();
			return;
		}
		if (size != 16) {
			items = new ArrayList(20);
		} else {
			items = new ArrayList();
		}
	}

	/**
	 * Adopts the caller's list as items without copying, so later changes on either side are
	 * visible to both.
	 */
	public ConstraintTracker(int i1, ArrayList arrayList) {
		kind = i1;
		items = arrayList;
	}
}
