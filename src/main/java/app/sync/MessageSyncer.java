/*
 * Pulls queued server messages, sorts them into batches by the body type in each message, applies
 * each batch to the local SQLite stores and any open screens, and collects the meta id of every
 * handled message for acknowledgement. When built with the no-argument constructor, the same class
 * instead holds the scratch objects for building a material shape outline. fetchMessagesAndSyncs
 * and fetchMessages build the request parameters and return the server JSON. sortMessageByType
 * then appends each message to the list held in the matching field, and dispatchSyncBatches hands
 * each list to its handler in a fixed order. Every handler reports handled messages through
 * addAckId, which appends to the shared pendingAckIds list under the instance lock, and
 * dispatchSyncBatches queues a task with this instance last.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.base.TaskRunnable;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.EmoticonDatabase;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.InvitedSmsFriendsHelper;
import app.db.NotificationsDbHelper;
import app.db.PrivateChatDatabase;
import app.db.RecvAckGuaranteeDbHelper;
import app.db.RewardItemsDb;
import app.db.TodayEventInfosHelper;
import app.model.ChatIdMap;
import app.model.ChatMessage;
import app.model.GiftInvitation;
import app.model.GroupEvent;
import app.model.GroupInvitation;
import app.model.LocationDetail;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.AppConfig;
import app.model.RewardItem;
import app.model.UserInfo;
import app.net.ApiClient;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapePath;
import com.google.android.material.shape.ShapeAppearanceModel;
import app.startup.AppBridge;
import app.text.Utils;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.DrariRexFragment;

/**
 * The fields serve two roles, chosen by which constructor ran and which methods are then called.
 * Because every field is typed Object, each one must hold the type its current role casts to, or
 * the cast throws.
 */
public final class MessageSyncer {
	// Each field holds path-building state when created with the no-argument constructor,
	// and the sorted message batches when used for syncing.
	public Object msgsType3;
	/**
	 * Path role: one Matrix per corner that places that corner's ShapePath, and isEdgeVisible
	 * reuses it. Sync role: messages whose body type is 7, handled by applyChatUpdates.
	 */
	public Object msgsType7;
	/**
	 * Path role: one Matrix per corner, placed at the end of that corner's path and used to draw
	 * the straight edge that follows it. Sync role: type 12 messages for processVisitors.
	 */
	public Object msgsType12;
	/**
	 * Path role: a scratch point reused for each corner's position. Sync role: type 17 messages
	 * for processEventChanges.
	 */
	public Object msgsType17;
	/**
	 * Path role: collects the edges that overlap a corner, which are merged into the result by
	 * union at the end. Sync role: type 18 messages for applyRewardItems.
	 */
	public Object msgsType18;
	/**
	 * Path role: the bounds rectangle as a path. Sync role: type 20 messages for
	 * processIncomingMessages.
	 */
	public Object msgsType20;
	/**
	 * Path role: the single ShapePath reused for every straight edge. Sync role: the list of meta
	 * ids that addAckId appends to.
	 */
	public Object pendingAckIds;
	/**
	 * Path role: a two-float buffer for mapping a point. Sync role: dispatchSyncBatches replaces
	 * it with a new list of group chat notices for each type 3 batch.
	 */
	public Object newNotices;
	/**
	 * Path role: a second two-float buffer that holds the next corner's start point. Sync role:
	 * processIncomingMessages replaces it with a new list of private chat notices.
	 */
	public Object pendingPrivateChats;
	/**
	 * Path role: the path one edge is drawn into before the overlap test. Sync role: type 23
	 * messages for applyPrivateChatUpdates.
	 */
	public Object msgsType23;
	/**
	 * Path role: a scratch path that isEdgeVisible rebuilds a corner into. Sync role: messages of
	 * any other type, which are acked without processing.
	 */
	public Object msgsOther;
	/**
	 * Path role: when true, edges are tested for overlap with the corners. Sync role: set after
	 * new group chat rows are written, and it makes dispatchSyncBatches start a chat list sync.
	 * The no-argument constructor starts it as true.
	 */
	public boolean needsRefresh;

	/**
	 * Sets every field up for the path role. The list casts in the sync methods fail on these
	 * values.
	 */
	public MessageSyncer() {
		this.msgsType3 = new ShapePath[4];
		this.msgsType7 = new Matrix[4];
		this.msgsType12 = new Matrix[4];
		this.msgsType17 = new PointF();
		this.msgsType18 = new Path();
		this.msgsType20 = new Path();
		this.pendingAckIds = new ShapePath();
		this.newNotices = new float[2];
		this.pendingPrivateChats = new float[2];
		this.msgsType23 = new Path();
		this.msgsOther = new Path();
		this.needsRefresh = true;

		// Fills the three four-slot arrays so each corner has its own ShapePath and two matrices.
		// buildRoundedPath indexes them without null checks.
		for (int i = 0; i < 4; i++) {
			((ShapePath[]) this.msgsType3)[i] = new ShapePath();
			((Matrix[]) this.msgsType7)[i] = new Matrix();
			((Matrix[]) this.msgsType12)[i] = new Matrix();
		}
	}

	/**
	 * Sends one combined receive-and-sync request and returns the parsed response. It returns null
	 * on an error response, a missing "res" or any exception. Optional keys copied from syncData
	 * must hold the type they are cast to, for example an Integer under "p". A String there throws
	 * ClassCastException, which is caught and also gives null.
	 */
	public static JSONObject fetchMessagesAndSyncs(HashMap<String, Object> syncData) {
		try {
			UserInfo user = UserInfo.getInstance();
			int accLevel = user.ageLine;
			String location = user.location;
			String location2 = user.location2;
			JSONObject params = ApiRequest.buildDeviceParams();
			params.put("loc", location);
			if (location2 != null) {
				params.put("loc2", location2);
			}
			params.put("al", accLevel);
			if (syncData.containsKey("p")) {
				params.put("p", (Integer) syncData.get("p"));
			}
			if (syncData.containsKey("i")) {
				params.put("i", (Integer) syncData.get("i"));
			}
			if (syncData.containsKey("c")) {
				// Each map in the "c" list becomes one JSON object, so the server gets an array of
				// objects in list order.
				ArrayList<HashMap<String, Object>> cids = (ArrayList<HashMap<String, Object>>) syncData.get("c");
				JSONArray arr = new JSONArray();
				for (HashMap<String, Object> m : cids) {
					JSONObject jo = new JSONObject(m);
					arr.put(jo);
				}
				params.put("c", arr);
			}
			if (syncData.containsKey("cf")) {
				params.put("cf", (String) syncData.get("cf"));
			}
			if (syncData.containsKey("i_t")) {
				params.put("i_t", (Integer) syncData.get("i_t"));
			}
			if (syncData.containsKey("t_gid")) {
				params.put("t_gid", (String) syncData.get("t_gid"));
			}
			if (syncData.containsKey("ai_t")) {
				params.put("ai_t", (Integer) syncData.get("ai_t"));
			}
			if (syncData.containsKey("adt")) {
				params.put("adt", (Integer) syncData.get("adt"));
			}
			// The newest write_time among notifications not in storage type 3 is sent as "rn_t".
			// When there is no such row, the value sent is 0.
			ArrayList<MessageRecord> notifs = NotificationsDbHelper.getInstance().queryNotifications(
					"SELECT * FROM notifications WHERE storage_type != 3 ORDER BY write_time DESC LIMIT 1", null,
					false);
			params.put("rn_t", !notifs.isEmpty() ? notifs.get(0).writeTime : 0);
			int notifCount = NotificationsDbHelper.getInstance()
					.queryInt("SELECT COUNT(*) AS count FROM notifications WHERE storage_type = 1", null);
			params.put("st1c", notifCount);
			params.put("ng_loc1", user.ngLocation1Id);
			params.put("ng_loc2", user.ngLocation2Id);
			params.put("ng_loc3", user.ngLocation3Id);
			params.put("ng_loc4", user.ngLocation4Id);
			params.put("ng_id", user.neighborId);
			// The working and bookmark locations are added only when their code passes the
			// validity check; otherwise the key is left out.
			if (LocationDetail.isValidCode(user.workingLocation4Id)) {
				params.put("w_loc4", user.workingLocation4Id);
			}
			if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
				params.put("b_loc4", user.bookmarkLocation4Id);
			}
			// The pending cpgid is sent once and cleared at once, so later calls don't repeat it,
			// whatever the response.
			if (AppContext.pendingCpgid != null) {
				params.put("cpgid", AppContext.pendingCpgid);
				AppContext.pendingCpgid = null;
			}
			// Only groups whose chat was joined are listed. A null result is treated as empty, and
			// the "gids" key is left out when the list is empty.
			ArrayList<String> gids = GroupInfoHelper.getInstance().queryStrings(
					"SELECT group_id FROM group_infos WHERE did_join_chat = 'Y'", null);
			if (gids == null) {
				gids = new ArrayList<>();
			}
			if (gids.size() > 0) {
				JSONArray jsonGids = new JSONArray(gids);
				params.put("gids", jsonGids);
			}
			params.put("rt", user.regTime);
			// "adm" is sent as "Y" when at least one stored group names the current user's fcid as
			// admin, and "N" otherwise. "i_m" follows the same rule for groups where the user is a
			// manager.
			int adminCount = GroupInfoHelper.getInstance().queryInt(
					"SELECT COUNT(*) AS count FROM group_infos WHERE admin_id = ?",
					new String[]{UserInfo.getInstance().fcid});
			params.put("adm", adminCount > 0 ? "Y" : "N");
			int managerCount = GroupInfoHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM group_infos WHERE am_i_manager = 'Y'", null);
			params.put("i_m", managerCount > 0 ? "Y" : "N");
			ApiRequest request = ApiRequest.create("fc_sqs/recv_msgs_and_syncs", params, null);
			request.retryable = true;
			request.authRequired = true;
			ApiResponse response = ApiClient.performRequest(request);
			// An error response is logged with its result code and yields null, the same value a
			// missing "res" gives.
			if (response.hasError) {
				SomoimHelper.logError("auth error : response.resCode = " + response.resultCode);
				return null;
			}
			JSONObject json = response.resultJson;
			if (!json.isNull("res")) {
				Context context = AppContext.context;
				if (!json.isNull("now_t")) {
					int serverTime = json.getInt("now_t");
					int deltaSec = ((int) (System.currentTimeMillis() / 1000L)) - serverTime;
					Math.abs(deltaSec);
				}
				// "abb" carries unread counts. They are parsed into the badge counter; the
				// neighbor tab then refreshes now if it is current and resumed, or is flagged to
				// refresh later; finally the group tab badge is updated.
				if (!json.isNull("abb")) {
					String str = json.getString("abb");
					BadgeCounter.parseUnreadCounts(str);
					FCTabNeighborActivity activity = FCTabNeighborActivity.getCurrent();
					if (activity != null && activity.resumed) {
						activity.pauseRefresh();
					} else {
						FCTabNeighborActivity.needsRefresh = true;
					}
					BadgeCounter.updateMoimTabBadge();
				}
				// Notifications in "ns" are parsed and stored here. The caller gets the rest of
				// the JSON.
				if (!json.isNull("ns")) {
					JSONArray notifArray = json.getJSONArray("ns");
					ArrayList<MessageRecord> newNotifs = SomoimHelper.parseNotifications(notifArray);
					SomoimHelper.saveNotifications(newNotifs);
				}
				return json;
			} else {
				SomoimHelper.logError("res error!!");
				return null;
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
			return null;
		}
	}

	/**
	 * Requests pending messages for the cached groups. The JSON is returned only when both "res"
	 * and "msgs" are present; an error or exception gives null.
	 */
	public static JSONObject fetchMessages() {
		try {
			JSONObject params = ApiRequest.buildDeviceParams();
			ArrayList<MoimGroup> groups = SomoimUtil.getCachedGroupList();
			if (groups != null) {
				JSONArray gids = new JSONArray();
				JSONArray timestamps = new JSONArray();
				// "gids" and "rts" are parallel arrays: the timestamp at position n belongs to the
				// group at position n.
				for (MoimGroup gi : groups) {
					gids.put(gi.groupId);
					timestamps.put(gi.groupTime);
				}
				params.put("gids", gids);
				params.put("rts", timestamps);
			}
			ArrayList<String> subGroupIds;
			// Only the reference to the server group id list is read under the class lock. The
			// list itself is iterated after the lock is released.
			synchronized (SomoimUtil.class) {
				subGroupIds = SomoimUtil.serverGroupIds;
			}
			if (subGroupIds != null) {
				JSONArray sgids = new JSONArray();
				for (String sgid : subGroupIds) {
					sgids.put(sgid);
				}
				params.put("sgids", sgids);
			}
			ApiRequest request = ApiRequest.create("fc_sqs/recv_msgs", params, null);
			request.retryable = true;
			request.authRequired = true;
			ApiResponse response = ApiClient.performRequest(request);
			if (!response.hasError) {
				JSONObject json = response.resultJson;
				if (!json.isNull("res") && !json.isNull("msgs")) {
					return json;
				} else {
					SomoimHelper.logError("res error!!");
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
			return null;
		}
	}

	/**
	 * Holds this instance's lock while appending, so concurrent callers add one at a time. Ids
	 * that are blank or shorter than two characters are dropped. If the field doesn't hold a list,
	 * the cast exception is logged and the id is lost.
	 */
	public synchronized void addAckId(String ackId) {
		try {
			if (TextHelper.isBlank(ackId) || ackId.length() < 2) {
				return;
			}
			((ArrayList<String>) this.pendingAckIds).add(ackId);
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	// Builds the outline of the shape from its four corners and the edges between them.
	public void buildRoundedPath(
			ShapeAppearanceModel shapeAppearanceModel, float interpolation, RectF bounds, AppBridge pathListener, Path path) {
		// The four arrays come from the path-role fields and are indexed by corner, going
		// clockwise from the top right.
		Matrix[] cornerTransforms = (Matrix[]) this.msgsType12;
		float[] pointF = (float[]) this.newNotices;
		ShapePath[] edgePaths = (ShapePath[]) this.msgsType3;
		Matrix[] edgeTransforms = (Matrix[]) this.msgsType7;
		// The output path and both scratch paths are cleared first, so a reused instance carries
		// nothing over from the last call.
		path.rewind();
		Path overlappedEdgePath = (Path) this.msgsType18;
		overlappedEdgePath.rewind();
		Path boundsPath = (Path) this.msgsType20;
		boundsPath.rewind();
		// The bounds rectangle is kept as a path for the difference taken on edges that overlap a
		// corner.
		boundsPath.addRect(bounds, Path.Direction.CW);

		for (int index = 0; index < 4; ++index) {
			PointF edgePoint = (PointF) this.msgsType17;
			// The index picks the corner: 0 is top right, 1 bottom right, 2 bottom left and 3 top
			// left. The treatment and position below follow the same mapping.
			CornerSize cornerSize = index != 1
					? (index != 2 ? (index != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize)
							: shapeAppearanceModel.bottomLeftCornerSize) : shapeAppearanceModel.bottomRightCornerSize;
			CornerTreatment cornerTreatment;

			if (index != 1)
			{
				if (index != 2)
				{
					if (index != 3)
						cornerTreatment = shapeAppearanceModel.topRightCorner;
					else
						cornerTreatment = shapeAppearanceModel.topLeftCorner;
				}
				else
				{
					cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
				}
			}
			else
			{
				cornerTreatment = shapeAppearanceModel.bottomRightCorner;
			}

			ShapePath edgePath = edgePaths[index];
			cornerTreatment.getClass();
			// The corner treatment fills this corner's ShapePath in local coordinates, with the
			// size resolved against the bounds and the given interpolation.
			cornerTreatment.getCornerPath(edgePath, interpolation, cornerSize.getCornerSize(bounds));
			int endIndex = (index + 1) % 4;
			// Rotation for this corner is ((index + 1) % 4) * 90 degrees. Index 0 gets 90, 1 gets
			// 180, 2 gets 270 and 3 gets 0.
			float edgeAngle = endIndex * 90;
			edgeTransforms[index].reset();

			// Each corner's local origin is moved to the matching corner of the bounds; for
			// example, index 1 goes to (right, bottom).
			if (index != 1)
			{
				if (index != 2)
				{
					if (index != 3)
						edgePoint.set(bounds.right, bounds.top);
					else
						edgePoint.set(bounds.left, bounds.top);
				}
				else
				{
					edgePoint.set(bounds.left, bounds.bottom);
				}
			}
			else
			{
				edgePoint.set(bounds.right, bounds.bottom);
			}

			// Translating and then pre-rotating means local points are rotated first and then
			// moved to the corner.
			edgeTransforms[index].setTranslate(edgePoint.x, edgePoint.y);
			edgeTransforms[index].preRotate(edgeAngle);
			ShapePath rotateBounds = edgePaths[index];
			// The end of the corner path, mapped to screen space, becomes the origin of the edge
			// that follows, with the same rotation.
			pointF[0] = rotateBounds.endX;
			pointF[1] = rotateBounds.endY;
			edgeTransforms[index].mapPoints(pointF);
			cornerTransforms[index].reset();
			cornerTransforms[index].setTranslate(pointF[0], pointF[1]);
			cornerTransforms[index].preRotate(edgeAngle);
		}

		// The second pass joins the pieces in order. Each corner starts at its mapped (0, startY):
		// the first with moveTo and the rest with lineTo, so the outline forms one continuous
		// contour.
		for (int index = 0; index < 4; ++index) {
			ShapePath startPath = edgePaths[index];
			startPath.getClass();
			pointF[0] = 0.0F;
			pointF[1] = startPath.startY;
			edgeTransforms[index].mapPoints(pointF);
			if (index == 0) {
				path.moveTo(pointF[0], pointF[1]);
			} else {
				path.lineTo(pointF[0], pointF[1]);
			}
			// Appends the corner curve, transformed by that corner's own matrix.
			edgePaths[index].applyToPath(edgeTransforms[index], path);

			// With a listener, the drawable's shadow operation for this corner is rebuilt. Copying
			// the matrix and the operation list keeps the stored shadow unchanged when the shared
			// objects are changed on later passes.
			if (pathListener != null) {
				ShapePath edgePath = edgePaths[index];
				Matrix matrix = edgeTransforms[index];
				MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) pathListener.getDelegate();
				BitSet incompatibleOps = materialShapeDrawable.containsIncompatibleShadowOp;
				edgePath.getClass();
				// Bits 0 to 3 of the shared bit set belong to corners and bits 4 to 7 to edges,
				// and this clears the corner's bit.
				incompatibleOps.set(index, false);
				ShapePath.ShadowCompatOperation[] paths = materialShapeDrawable.cornerShadowOperation;
				edgePath.addConnectingShadowIfNecessary(edgePath.endShadowAngle);
				Matrix existingMatrix = new Matrix(matrix);
				ArrayList commands = new ArrayList<>(edgePath.shadowCompatOperations);
				paths[index] = new app.sync.ShapePath(commands, existingMatrix);
			}

			Path cornerPath = (Path) this.msgsType23;
			// One shared ShapePath serves every edge. It is reset on each pass, so anything kept
			// from it must be copied first.
			ShapePath rotateEdges = (ShapePath) this.pendingAckIds;
			// The edge runs from this corner's mapped end to the next corner's mapped start; index
			// 3 wraps around to corner 0.
			int endIndex = (index + 1) % 4;
			ShapePath rotateMatrix = edgePaths[index];
			pointF[0] = rotateMatrix.endX;
			pointF[1] = rotateMatrix.endY;
			edgeTransforms[index].mapPoints(pointF);
			float[] endPoint = (float[]) this.pendingPrivateChats;
			ShapePath rotateExtra = edgePaths[endIndex];
			rotateExtra.getClass();
			endPoint[0] = 0.0F;
			endPoint[1] = rotateExtra.startY;
			edgeTransforms[endIndex].mapPoints(endPoint);
			// The edge length is the distance between those two points less 0.001, and never below
			// 0. For points (100, 0) and (100, 50) it is 49.999; for points that coincide it is 0.
			float expandedOffset = Math.max(
					(float) Math.hypot((double) (pointF[0] - endPoint[0]),
							(double) (pointF[1] - endPoint[1])) - 0.001F,
					0.0F);
			ShapePath cornerDirection = edgePaths[index];
			pointF[0] = cornerDirection.endX;
			pointF[1] = cornerDirection.endY;
			edgeTransforms[index].mapPoints(pointF);
			if (index != 1 && index != 3)
				Math.abs(bounds.centerY() - pointF[1]);
			else
				Math.abs(bounds.centerX() - pointF[0]);

			// The shared ShapePath restarts at the origin. The edge is then drawn as a straight
			// line along local x, and the corner transform places it at the end of the corner
			// path.
			rotateEdges.reset(0.0F, 0.0F, 270.0F, 0.0F);
			(index != 1 ? (index != 2 ? (index != 3 ? shapeAppearanceModel.rightEdge
					: shapeAppearanceModel.topEdge) : shapeAppearanceModel.leftEdge) : shapeAppearanceModel.bottomEdge).getClass();
			rotateEdges.lineTo(expandedOffset, 0.0F);
			cornerPath.reset();
			rotateEdges.applyToPath(cornerTransforms[index], cornerPath);

			// Only when needsRefresh is true is an edge that intersects this corner or the next
			// one routed to the overlap path instead of the main contour. isEdgeVisible replaces
			// cornerPath with the intersection, so this branch redraws the edge from rotateEdges
			// rather than using cornerPath.
			if (this.needsRefresh && (this.isEdgeVisible(cornerPath, index) || this.isEdgeVisible(cornerPath, endIndex))) {
				cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);
				pointF[0] = 0.0F;
				pointF[1] = rotateEdges.startY;
				cornerTransforms[index].mapPoints(pointF);
				overlappedEdgePath.moveTo(pointF[0], pointF[1]);
				rotateEdges.applyToPath(cornerTransforms[index], overlappedEdgePath);
			} else {
				// An edge without overlap extends the main contour directly, continuing its single
				// subpath.
				rotateEdges.applyToPath(cornerTransforms[index], path);
			}

			// Edge shadows go into the drawable's edge array, and bit index + 4 is the edge's flag
			// in the shared bit set.
			if (pathListener != null) {
				Matrix existingMatrix = cornerTransforms[index];
				MaterialShapeDrawable delegate = (MaterialShapeDrawable) pathListener.getDelegate();
				delegate.containsIncompatibleShadowOp.set(index + 4, false);
				ShapePath.ShadowCompatOperation[] commands = delegate.edgeShadowOperation;
				rotateEdges.addConnectingShadowIfNecessary(rotateEdges.endShadowAngle);
				Matrix realMatrix = new Matrix(existingMatrix);
				ArrayList edges = new ArrayList<>(rotateEdges.shadowCompatOperations);
				commands[index] = new app.sync.ShapePath(edges, realMatrix);
			}
		}

		// Closes the main contour. The overlap path is merged by union only when something was
		// routed to it.
		path.close();
		overlappedEdgePath.close();
		if (!overlappedEdgePath.isEmpty()) {
			path.op(overlappedEdgePath, Path.Op.UNION);
		}
	}

	/**
	 * Tests whether edgePath overlaps corner edgeIndex, rebuilding that corner from its stored
	 * ShapePath and matrix. The caller's path is replaced by the intersection, so callers can't
	 * rely on its earlier contents afterwards. It returns true when the bounds of the intersection
	 * are not empty.
	 */
	public boolean isEdgeVisible(Path edgePath, int edgeIndex) {
		Path edgePathTmp = (Path) this.msgsOther;
		edgePathTmp.reset();
		((ShapePath[]) this.msgsType3)[edgeIndex].applyToPath(((Matrix[]) this.msgsType7)[edgeIndex], edgePathTmp);
		RectF rectF = new RectF();
		edgePath.computeBounds(rectF, true);
		edgePathTmp.computeBounds(rectF, true);
		edgePath.op(edgePathTmp, Path.Op.INTERSECT);
		edgePath.computeBounds(rectF, true);
		return !rectF.isEmpty() || (rectF.width() > 1.0F && rectF.height() > 1.0F);
	}

	/**
	 * Handles read receipts for group chats. Each request carries one group, one sender and a list
	 * of message ids, and each pair is keyed by the message id followed by the sender id; for
	 * example, "m1" and "u9" give "m1u9". A key already in recv_ack_guarantee is acked without
	 * another decrement, so a repeated receipt lowers recv_ack only once.
	 */
	public void markRecvAcks(ArrayList<ChatMessage> list) {
		try {
			ArrayList<String> acks = new ArrayList<>();
			ContentValues values = new ContentValues();
			SQLiteDatabase chatDb = GroupChatsDb.getInstance().getWritableDatabase();
			SQLiteDatabase ackDb = RecvAckGuaranteeDbHelper.getInstance().getWritableDatabase();
			// Each of the two databases runs one transaction. Both commit together after the loop,
			// and both roll back if an exception escapes the loop; in that case no acks are
			// queued.
			chatDb.beginTransaction();
			ackDb.beginTransaction();
			boolean eventChanged = false;
			try {

			for (ChatMessage cm : list) {
				String meta = cm.meta;
				String gid = cm.groupId;
				String sid = cm.senderId;
				ArrayList<String> msgIds = cm.msgIds;
				for (String msgId : msgIds) {
					// The request's msgId is overwritten with each id in turn, so afterwards it
					// holds the last one.
					cm.msgId = msgId;
					String ackId = msgId + sid;
					Cursor cursor = ackDb.rawQuery(
							"SELECT * FROM recv_ack_guarantee WHERE msg_acker_id = ?", new String[]{ackId});
					int count = cursor.getCount();
					cursor.close();
					if (count > 0) {
						Context context = AppContext.context;
						acks.add(meta);
					} else {
						String sql = "UPDATE group_chats SET recv_ack = recv_ack - 1 WHERE group_id = ? AND msg_id = ?";
						String[] args = new String[]{gid, msgId};
						chatDb.execSQL(sql, args);
						values.clear();
						values.put("msg_acker_id", ackId);
						values.put("msg_id", msgId);
						values.put("acker_id", sid);
						// REPLACE lets the guarantee row be written even when the key is already
						// present. A negative row id means the insert failed, and the meta is then
						// not queued for ack.
						long rowId = ackDb.insertWithOnConflict(
								"recv_ack_guarantee", null, values, SQLiteDatabase.CONFLICT_REPLACE);
						if (rowId >= 0L) {
							FCEventActivity eventActivity = FCEventActivity.getInstance();
							// The event screen reloads once, after the transactions close, and
							// only when one of the changed groups is one it holds.
							if (eventActivity != null && eventActivity.hasGroup(gid)) {
								eventChanged = true;
							}

							acks.add(meta);
						} else {
							SomoimHelper.logError("update group_chats error");
						}
					}
				}
			}

			chatDb.setTransactionSuccessful();
			ackDb.setTransactionSuccessful();
			} finally {
				chatDb.endTransaction();
				ackDb.endTransaction();
			}
			FCEventActivity eventActivity2 = FCEventActivity.getInstance();
			if (eventActivity2 != null && eventChanged) {
				eventActivity2.reloadChat();
			}

			// Acks are queued only after both transactions have ended.
			for (String ack : acks) {
				this.addAckId(ack);
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Applies deletions and rewrites of group chat messages (type 7). Each container's "h" is
	 * queued for ack before its body is read, so a body that fails to parse is still acked. A
	 * container without "h" throws to the outer catch and drops every ack gathered so far in this
	 * call.
	 */
	public void applyChatUpdates(ArrayList<JSONObject> updates) {
		try {
			ArrayList<String> acks = new ArrayList<>();

			for (JSONObject container : updates) {
				acks.add(container.getString("h"));

				try {
					JSONObject item = container.getJSONObject("b").getJSONObject("c");
					Objects.toString(item);
					Context context = AppContext.context;
					// The four keys are required; a missing one logs the error and skips the item,
					// which stays acked.
					if (item.isNull("gid") || item.isNull("sid") || item.isNull("t") || item.isNull("t2")) {
						SomoimHelper.logError("json null error");
						continue;
					}

					String groupId = item.getString("gid");
					String senderId = item.getString("sid");
					int startTime = item.getInt("t");
					int endTime = item.getInt("t2");
					// The offset is -1 when "o" is absent. The delete branch then matches a time
					// range, while the rewrite branch passes -1 to the lookup and the update.
					int offset = -1;
					if (!item.isNull("o")) {
						offset = item.getInt("o");
					}

					// Without a yes flag in "ib", rows are deleted; with it, the message text is
					// replaced.
					if (item.isNull("ib") || !MiscUtils.isYesFlag(item.getString("ib"))) {
						// With "o", one exact message (time and offset) is removed. Without it,
						// every message from that sender in the group with a time from t to t2
						// inclusive is removed; t 100 and t2 105 remove times 100 through 105.
						if (!item.isNull("o")) {
							GroupChatsDb.getInstance().deleteRows(
									"group_id = ? AND sender_id = ? AND (time = ? AND offset = ?)",
									new String[]{groupId, senderId, "" + startTime, "" + offset});
						} else {
							GroupChatsDb.getInstance().deleteRows(
									"group_id = ? AND sender_id = ? AND (time >= ? AND time <= ?)",
									new String[]{groupId, senderId, "" + startTime, "" + endTime});
						}

						// Open screens are updated only when "ref" is yes, and only a screen
						// showing this group.
						if (!item.isNull("ref") && MiscUtils.isYesFlag(item.getString("ref"))) {
							FCEventActivity eventActivity = FCEventActivity.getInstance();
							if (eventActivity != null && eventActivity.isGroupShown(groupId) && eventActivity.chatFragment != null
									&& eventActivity.isChatVisible()) {
								eventActivity.chatFragment.removeMessagesInRange(senderId, startTime, endTime);
							}

							FCEventChatActivity eventChatActivity = FCEventChatActivity.getInstance();
							if (eventChatActivity != null && eventChatActivity.isCurrentWriter(groupId)) {
								eventChatActivity.removeMessagesFromUser(senderId, startTime, endTime);
							}
						}
					} else {
						// A message not found locally is skipped, and nothing is inserted for it.
						ChatMessage cm = GroupChatsDb.findMessage(groupId, startTime, offset, senderId);
						if (cm == null) {
							continue;
						}

						String newMsg = item.getString("msg");
						ContentValues values = new ContentValues();
						// The rewrite sets msg_type "2" and the new text both in storage and in
						// the in-memory message handed to the screens.
						values.put("msg_type", "2");
						values.put("msg", newMsg);
						GroupChatsDb.getInstance().updateRows(
								values, "group_id = ? AND sender_id = ? AND (time = ? AND offset = ?)",
								new String[]{groupId, senderId, "" + startTime, "" + offset});
						cm.msgType = "2";
						cm.msg = newMsg;
						if (!item.isNull("ref") && MiscUtils.isYesFlag(item.getString("ref"))) {
							FCEventActivity eventActivity2 = FCEventActivity.getInstance();
							if (eventActivity2 != null && eventActivity2.isGroupShown(groupId) && eventActivity2.chatFragment != null
									&& eventActivity2.isChatVisible()) {
								eventActivity2.chatFragment.updateMessage(cm);
							}

							FCEventChatActivity eventChatActivity2 = FCEventChatActivity.getInstance();
							if (eventChatActivity2 != null && eventChatActivity2.isCurrentWriter(groupId)) {
								eventChatActivity2.updateMessage(cm);
							}
						}
					}
				} catch (Exception innerEx) {
					SomoimHelper.logException(innerEx);
				}
			}

			for (String ack : acks) {
				this.addAckId(ack);
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Deletion-only counterpart of applyChatUpdates for private chats (type 23). It uses the same
	 * required keys and the same exact-or-range rule, applied to the private chat store and the
	 * private chat screen, and acks are likewise queued per container before the body is read.
	 */
	public void applyPrivateChatUpdates(ArrayList<JSONObject> updates) {
		try {
			ArrayList<String> acks = new ArrayList<>();

			for (JSONObject container : updates) {
				acks.add(container.getString("h"));

				try {
					JSONObject item = container.getJSONObject("b").getJSONObject("c");
					Objects.toString(item);
					Context context = AppContext.context;
					if (item.isNull("gid") || item.isNull("sid") || item.isNull("t") || item.isNull("t2")) {
						SomoimHelper.logError("json null error");
						continue;
					}

					String groupId = item.getString("gid");
					String senderId = item.getString("sid");
					int startTime = item.getInt("t");
					int endTime = item.getInt("t2");
					int offset = -1;
					if (!item.isNull("o")) {
						offset = item.getInt("o");
					}

					if (item.isNull("o")) {
						PrivateChatDatabase.getInstance()
								.deleteRows(
										"group_id = ? AND sender_id = ? AND (time >= ? AND time <= ?)",
										new String[]{groupId, senderId, "" + startTime, "" + endTime});
					} else {
						PrivateChatDatabase.getInstance()
								.deleteRows("group_id = ? AND sender_id = ? AND (time = ? AND offset = ?)",
										new String[]{groupId, senderId, "" + startTime, "" + offset});
					}

					if (!item.isNull("ref") && MiscUtils.isYesFlag(item.getString("ref"))) {
						FCPrivateChatActivity activity = FCPrivateChatActivity.getInstance();
						if (activity != null && activity.isSameGroup(groupId)) {
							activity.removeMessagesInRange(senderId, startTime, endTime);
						}
					}
				} catch (Exception innerEx) {
					SomoimHelper.logException(innerEx);
				}
			}

			for (String ack : acks) {
				this.addAckId(ack);
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Handles reward grants (type 18). Only the "pic" item is stored: it is saved with the current
	 * time and then marked in use. A failed save skips the ack for that message, while a failed
	 * in-use update is logged but still acked. Any exception, such as a missing "h" or a null
	 * reward id, ends the loop and drops all acks gathered so far.
	 */
	public void applyRewardItems(ArrayList<JSONObject> messages) {
		try {
			ArrayList<String> acks = new ArrayList<>();

			for (JSONObject message : messages) {
				String meta = message.getString("h");
				JSONObject content = message.getJSONObject("b").getJSONObject("c");
				GiftInvitation gift = new GiftInvitation();
				gift.fillFromJson(content);
				gift.toString();
				Context context = AppContext.context;
				if (gift.rewardItemId.equals("pic")) {
					RewardItem rewardItem = new RewardItem();
					rewardItem.rewardItemId = "pic";
					rewardItem.insertTime = SomoimUtil.nowTimeInt();
					if (!RewardItemsDb.saveItem(rewardItem)) {
						SomoimHelper.logError("add items error");
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("is_using", "Y");
					if (!InvitedSmsFriendsHelper.getInstance()
							.updateRows(values, "reward_item_id = ?", new String[]{"pic"})) {
						SomoimHelper.logError("update error");
					}
				}

				acks.add(meta);
			}

			for (String ack : acks) {
				this.addAckId(ack);
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Handles private chat messages (type 20) in two phases. First each message is parsed into a
	 * ChatMessage or a read request; then the chat rows are written in one transaction and the
	 * read requests are applied. New messages not yet in private_chats become notice records,
	 * gathered in pendingPrivateChats, which is replaced at the start of each call.
	 */
	public void processIncomingMessages(ArrayList<JSONObject> messages) {
		Context context = AppContext.context;
		this.pendingPrivateChats = new ArrayList<>();
		ArrayList<ChatMessage> chatMessages = new ArrayList<>();
		ArrayList<ChatMessage> ackRequests = new ArrayList<>();
		Integer noAck = 0;

		for (JSONObject message : messages) {
			try {
				String meta = message.getString("h");
				JSONObject content = message.getJSONObject("b").getJSONObject("c");
				int msgType = Integer.parseInt(content.getString("type"));

				// Body type 1 is a chat message. "mt", "gid", "sid" and "t" are required; a
				// message missing one is acked and skipped.
				if (msgType == 1) {
					if (content.isNull("mt")
							|| content.isNull("gid")
							|| content.isNull("sid")
							|| content.isNull("t")) {
						SomoimHelper.logError("message error");
						this.addAckId(meta);
						continue;
					}

					String emoticonId = "N";
					if (!content.isNull("emid")) {
						emoticonId = content.getString("emid");
					}

					String rowMsgType = content.getString("mt");
					String groupId = content.getString("gid");
					String senderId = content.getString("sid");
					String msg = "";
					if (!content.isNull("msg")) {
						msg = content.getString("msg");
					}

					// With an emoticon, the first six characters of msg are dropped. A text
					// shorter than six characters throws, and that message is logged, not stored
					// and not acked.
					if (emoticonId != null && !emoticonId.equals("N")) {
						msg = msg.substring(6, msg.length());
					}

					int time = 0;
					if (!content.isNull("t")) {
						time = content.getInt("t");
					}

					int offset = 0;
					if (!content.isNull("o")) {
						offset = content.getInt("o");
					}

					// The default id joins the sender id, time and offset as text: sender "u9",
					// time 100 and offset 3 give "u91003".
					String msgId = senderId + time + offset;
					int recvAck = 0;
					if (!content.isNull("ack")) {
						// The stored recv_ack is the sent "ack" value minus 2, or 0 when "ack" is
						// absent.
						recvAck = content.getInt("ack") - 2;
					}

					String senderName = "";
					if (!content.isNull("sn")) {
						senderName = content.getString("sn");
					}

					String eventId = null;
					if (!content.isNull("eid")) {
						eventId = content.getString("eid");
					}

					String hasTag = null;
					if (!content.isNull("tag")) {
						hasTag = content.getString("tag");
					}

					String isWhisper = null;
					if (!content.isNull("iw")) {
						isWhisper = content.getString("iw");
					}

					int imgCount = 0;
					if (!content.isNull("ic")) {
						imgCount = content.getInt("ic");
					}

					// Image messages keep no text and use the server's "mid" as their id when it
					// is present.
					if (imgCount > 0) {
						if (!content.isNull("mid")) {
							msgId = content.getString("mid");
						}

						msg = "";
					}

					String lgid = null;
					if (!content.isNull("lgid")) {
						lgid = content.getString("lgid");
					}

					String lit = null;
					if (!content.isNull("lit")) {
						lit = content.getString("lit");
					}

					String lgn = null;
					if (!content.isNull("lgn")) {
						lgn = content.getString("lgn");
					}

					ChatMessage chatMessage = new ChatMessage();
					chatMessage.msgId = msgId;
					chatMessage.groupId = groupId;
					chatMessage.msgType = rowMsgType;
					chatMessage.type = 2;
					chatMessage.senderId = senderId;
					chatMessage.msg = msg;
					chatMessage.recvAck = recvAck;
					chatMessage.time = time;
					chatMessage.offset = offset;
					chatMessage.originalTime = time;
					chatMessage.senderName = senderName;
					if (eventId != null) {
						chatMessage.eventId = eventId;
					}

					chatMessage.hasTag = hasTag != null ? hasTag : "N";
					chatMessage.isWhisper = isWhisper != null ? isWhisper : "N";
					chatMessage.meta = meta;
					// The sort key puts the time in the high part and the offset below it: time
					// 100 and offset 3 give 10000000003.
					chatMessage.sortTime = (long) time * 100000000 + offset;
					if (emoticonId != null && !emoticonId.equals("N")) {
						chatMessage.cachedExtra = EmoticonDatabase.getEmoticon(emoticonId);
						chatMessage.emoticonId = emoticonId;
					} else {
						chatMessage.emoticonId = "N";
					}

					chatMessage.imgCount = imgCount;

					chatMessages.add(chatMessage);
					String[] args = new String[]{chatMessage.msgId};
					// A notice record is made only when no stored private chat has this id, so a
					// repeated message doesn't notify again.
					int existing = PrivateChatDatabase.getInstance()
							.queryInt("SELECT COUNT(*) AS count FROM private_chats WHERE msg_id = ?", args);
					if (existing <= 0) {
						MessageRecord record = new MessageRecord(chatMessage);
						record.updateContentLabel(chatMessage);
						record.contentHashKey = lgid;
						record.contentRandomKey = lit;
						record.groupName = lgn;
						((ArrayList<MessageRecord>) this.pendingPrivateChats).add(record);
					}
				} else if (msgType == 2) {
					if (content.isNull("gid")) {
						SomoimHelper.logError("ack error");
						this.addAckId(meta);
						continue;
					}

					String groupId = content.getString("gid");
					int time = 0;
					if (!content.isNull("t")) {
						time = content.getInt("t");
					}

					ChatMessage ackRequest = new ChatMessage();
					ackRequest.groupId = groupId;
					ackRequest.time = time;
					ackRequest.meta = meta;
					ackRequests.add(ackRequest);
				} else {
					this.addAckId(meta);
				}
			} catch (Exception ex) {
				SomoimHelper.logException(ex);
			}
		}

		if (!chatMessages.isEmpty()) {
			Integer chatType = 2;
			ArrayList<String> ackIds = new ArrayList<>();
			ArrayList<ChatMessage> inserted = new ArrayList<>();
			ChatIdMap changedGroups = ChatIdMap.mapKeysOnly(null);
			// Messages are sorted by time so the rows are inserted in chronological order.
			ChatMessage.sortByTime(chatMessages);
			SQLiteDatabase database = null;

			try {
				database = PrivateChatDatabase.getInstance().getWritableDatabase();
				database.beginTransaction();

				for (int i = 0, size = chatMessages.size(); i < size; ++i) {
					ChatMessage chatMessage = chatMessages.get(i);
					try {
						ContentValues values = null;
						String meta = chatMessage.meta;
						String rowMsgType = chatMessage.msgType;
						String msgId = chatMessage.msgId;
						String groupId = chatMessage.groupId;
						String senderId = chatMessage.senderId;
						String msg = chatMessage.msg;
						int recvAck = chatMessage.recvAck;
						int time = chatMessage.time;
						int offset = chatMessage.offset;
						int originalTime = chatMessage.originalTime;
						String senderName = chatMessage.senderName;
						String eventId = chatMessage.eventId;
						String hasTag = chatMessage.hasTag;
						String isWhisper = chatMessage.isWhisper;
						String emoticonId = chatMessage.emoticonId;
						int imgCount = chatMessage.imgCount;
						int rowType = Integer.parseInt(rowMsgType);
						// A msg_type "1" row stores the full field set with the sent recv_ack. A
						// "2" row gets give_ack "Y" and recv_ack 0, with no tag, whisper or image
						// count. Any other type leaves values null.
						if (rowType == 1) {
							values = new ContentValues();
							values.put("msg_id", msgId);
							values.put("sender_id", senderId);
							if (eventId == null) {
								values.put("group_id", groupId);
							} else {
								// When an event id exists, the row is filed under the event id
								// instead of the group id.
								values.put("group_id", eventId);
							}

							values.put("msg_type", rowMsgType);
							values.put("type", chatType);
							values.put("msg", msg);
							values.put("give_ack", "N");
							values.put("recv_ack", recvAck);
							values.put("is_sent", "Y");
							values.put("is_read", "N");
							values.put("time", time);
							values.put("offset", offset);
							values.put("original_time", originalTime);
							values.put("sender_name", senderName);
							if (hasTag != null) {
								values.put("has_tag", hasTag);
							}

							if (isWhisper != null) {
								values.put("is_whisper", isWhisper);
							}

							values.put("emoticon_id", emoticonId);
							values.put("img_count", imgCount);
						} else if (rowType == 2) {
							values = new ContentValues();
							values.put("msg_id", msgId);
							values.put("sender_id", senderId);
							if (eventId == null) {
								values.put("group_id", groupId);
							} else {
								values.put("group_id", eventId);
							}

							values.put("msg_type", rowMsgType);
							values.put("type", chatType);
							values.put("msg", msg);
							values.put("give_ack", "Y");
							values.put("recv_ack", noAck);
							values.put("is_sent", "Y");
							values.put("is_read", "N");
							values.put("time", time);
							values.put("offset", offset);
							values.put("original_time", originalTime);
							values.put("sender_name", senderName);
							values.put("emoticon_id", emoticonId);
						}

						if (values != null) {
							// IGNORE makes a duplicate id return -1: the message isn't reported as
							// new to the screen, but it is still acked.
							long rowId = database.insertWithOnConflict(
									"private_chats", null, values, SQLiteDatabase.CONFLICT_IGNORE);
							if (rowId >= 0L) {
								inserted.add(chatMessage);
								// Changed groups are keyed by the message's group id, even when
								// the row was filed under an event id.
								changedGroups.put(chatMessage.groupId, "");
							}

							ackIds.add(meta);
							continue;
						}

						// A row type other than 1 or 2 is logged and acked without being stored.
						SomoimHelper.logError("row is null error " + chatMessage);
						ackIds.add(meta);
					} catch (Exception ex) {
						// A message that throws here is neither stored nor acked, and the loop
						// continues with the next one.
						SomoimHelper.logError("gc exception = " + ex.getMessage());
					}
				}

				// Rows that failed one by one don't block the commit of the rest.
				database.setTransactionSuccessful();
			} catch (Exception ex) {
				SomoimHelper.logException(ex);
			} finally {
				if (database != null) {
					database.endTransaction();
				}
			}

			try {
				FCPrivateChatActivity activity = FCPrivateChatActivity.getInstance();
				// The open private chat screen gets only the messages actually inserted, and only
				// when its group is among the changed ones.
				if (activity != null && changedGroups.containsKey(activity.groupId)) {
					activity.onNewMessages(inserted);
				}

				for (String ackId : ackIds) {
					this.addAckId(ackId);
				}
			} catch (Exception ex) {
				SomoimHelper.logException(ex);
			}
		}

		if (!ackRequests.isEmpty()) {
			Objects.toString(ackRequests);
			Context appContext = AppContext.context;

			try {
				ArrayList<String> acks = new ArrayList<>();

				for (ChatMessage ackRequest : ackRequests) {
					String meta = ackRequest.meta;
					String groupId = ackRequest.groupId;
					int time = ackRequest.time;
					ContentValues values = new ContentValues();
					values.put("recv_ack", noAck);
					String[] args = new String[]{groupId, "" + time};
					// A read receipt sets recv_ack to 0 on every sent row of the group with a time
					// at or before its own. The ack is queued only when the update reports
					// success.
					if (PrivateChatDatabase.getInstance()
							.updateRows(values, "group_id = ? AND is_sent = 'Y' AND time <= ?", args)) {
						FCPrivateChatActivity activity = FCPrivateChatActivity.getInstance();
						if (activity != null && activity.isSameGroup(groupId)) {
							activity.markMessagesRead(ackRequest);
						}

						acks.add(meta);
					} else {
						SomoimHelper.logError("update error");
					}
				}

				for (String ack : acks) {
					this.addAckId(ack);
				}
			} catch (Exception ex) {
				SomoimHelper.logException(ex);
			}
		}

		// Notices are sorted and trimmed before the check. When any remain: an open, resumed chat
		// screen marks its group's notices seen; an open but paused screen does nothing; with no
		// screen, a notification broadcast is sent.
		SomoimUtil.sortAndTrimNotifications((ArrayList<MessageRecord>) this.pendingPrivateChats);
		ArrayList<MessageRecord> privateNotices = (ArrayList<MessageRecord>) this.pendingPrivateChats;
		if (privateNotices != null && !privateNotices.isEmpty()) {
			FCPrivateChatActivity activity = FCPrivateChatActivity.getInstance();
			if (activity != null) {
				if (activity.resumed) {
					SomoimUtil.markPrivateChatNotificationsSeen(activity.groupId);
				}
			} else {
				SomoimUtil.sendNotificationBroadcast();
			}
		}
	}

	/**
	 * Handles visitor messages (type 12). Only the first message that has a "gid" becomes a
	 * notification; every later one is acked without being read, and earlier ones without "gid"
	 * are logged and acked. The pref written at the end is the current time plus maxAge, and it is
	 * written even when no notification was made.
	 */
	public void processVisitors(ArrayList<JSONObject> messages) {
		try {
			ArrayList<String> acks = new ArrayList<>();
			int now = SomoimUtil.nowTimeInt();
			int maxAge = 259200;
			ContentValues values = new ContentValues();
			ArrayList<MessageRecord> notifs = new ArrayList<>();
			boolean hasNewLike = false;

			for (JSONObject message : messages) {
				String meta = message.getString("h");
				if (hasNewLike) {
					acks.add(meta);
				} else {
					JSONObject content = message.getJSONObject("b").getJSONObject("c");
					if (content.isNull("gid")) {
						SomoimHelper.logError("group_id error");
						acks.add(meta);
					} else {
						// The one ContentValues is cleared and reused for each message, because
						// fillFromJson writes into it.
						values.clear();
						GroupInvitation inv = new GroupInvitation();
						inv.fillFromJson(content, values);
						MessageRecord notif = new MessageRecord(inv);
						if (!content.isNull("c")) {
							String str = content.getString("c");
							notif.content = str;
						}

						notifs.add(notif);
						hasNewLike = true;
						acks.add(meta);
					}
				}
			}

			if (notifs.size() > 0) {
				SomoimHelper.saveNotifications(notifs);
			}

			for (String ack : acks) {
				this.addAckId(ack);
			}

			SomoimUtil.putPrefInt(now + maxAge, "recentVisitorTimeDB");
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Runs each batch gathered by sortMessageByType. Type 3 group chat messages come first and are
	 * handled inline; the other batches follow in the order 7, 12, 17, 18, 20, 23, and null or
	 * empty batches are skipped. Afterwards a chat list sync is started or flagged if needsRefresh
	 * is set, messages of unhandled types are acked, and a task with this instance is queued last.
	 */
	public void dispatchSyncBatches() {
		ArrayList<JSONObject> msgsType23 = (ArrayList) this.msgsType23;
		ArrayList<JSONObject> msgsType20 = (ArrayList) this.msgsType20;
		ArrayList<JSONObject> msgsType18 = (ArrayList) this.msgsType18;
		ArrayList<JSONObject> msgsType17 = (ArrayList) this.msgsType17;
		ArrayList<JSONObject> msgsType12 = (ArrayList) this.msgsType12;
		ArrayList<JSONObject> msgsType7 = (ArrayList) this.msgsType7;
		ArrayList<JSONObject> msgsType3 = (ArrayList) this.msgsType3;
		if (msgsType3 != null && msgsType3.size() > 0) {
			// Group chat notices start from a new list for each batch.
			this.newNotices = new ArrayList<>();
			ArrayList<ChatMessage> chatMessages = new ArrayList<>();
			ArrayList<ChatMessage> ackRequests = new ArrayList<>();

			for (JSONObject message : msgsType3) {
				// Reply info is declared per message, so one message's value doesn't carry into
				// the next.
				String replyInfo = null;

				try {
					String meta = message.getString("h");
					JSONObject content = message.getJSONObject("b").getJSONObject("c");
					int msgType = Integer.parseInt(content.getString("type"));

					// Parsing matches body type 1 in processIncomingMessages, with event, article,
					// photo and reply info added.
					if (msgType == 1) {
						if (!content.isNull("mt") && !content.isNull("gid") && !content.isNull("sid") && !content.isNull("t")) {
							String emoticonId = "N";
							if (!content.isNull("emid")) {
								emoticonId = content.getString("emid");
							}

							String rowMsgType = content.getString("mt");
							String groupId = content.getString("gid");
							String senderId = content.getString("sid");
							String msg = "";
							if (!content.isNull("msg")) {
								msg = content.getString("msg");
							}

							if (emoticonId != null && !emoticonId.equals("N")) {
								msg = msg.substring(6, msg.length());
							}

							int time = 0;
							if (!content.isNull("t")) {
								time = content.getInt("t");
							}

							int offset = 0;
							if (!content.isNull("o")) {
								offset = content.getInt("o");
							}

							String msgId = senderId + time + offset;
							int recvAck = 0;
							if (!content.isNull("ack")) {
								recvAck = content.getInt("ack") - 2;
							}

							String senderName = "";
							if (!content.isNull("sn")) {
								senderName = content.getString("sn");
							}

							String eventId = null;
							if (!content.isNull("eid")) {
								eventId = content.getString("eid");
							}

							String hasTag = null;
							if (!content.isNull("tag")) {
								hasTag = content.getString("tag");
							}

							String isWhisper = null;
							if (!content.isNull("iw")) {
								isWhisper = content.getString("iw");
							}

							int imgCount = 0;
							if (!content.isNull("ic")) {
								imgCount = content.getInt("ic");
							}

							if (imgCount > 0) {
								if (!content.isNull("mid")) {
									msgId = content.getString("mid");
								}

								msg = "";
							}

							String eventInfo = null;
							if (!content.isNull("einf")) {
								eventInfo = content.getString("einf");
							}

							String articleInfo = null;
							if (!content.isNull("ainf")) {
								articleInfo = content.getString("ainf");
							}

							String photoInfo = null;
							if (!content.isNull("pinf")) {
								photoInfo = content.getString("pinf");
							}

							if (!content.isNull("rinf")) {
								replyInfo = content.getString("rinf");
							}

							// When any of the event, article or photo info is usable, the server's
							// "mid" replaces the derived id.
							if ((ChatMessage.isValidEventInfo(eventInfo) || ChatMessage.isNonEmpty(articleInfo) || ChatMessage.isUsablePhoto(photoInfo))
									&& !content.isNull("mid")) {
								msgId = content.getString("mid");
							}

							ChatMessage chatMessage = new ChatMessage();
							chatMessage.msgId = msgId;
							chatMessage.groupId = groupId;
							chatMessage.msgType = rowMsgType;
							chatMessage.type = 2;
							chatMessage.senderId = senderId;
							chatMessage.msg = msg;
							chatMessage.recvAck = recvAck;
							chatMessage.time = time;
							chatMessage.offset = offset;
							chatMessage.originalTime = time;
							chatMessage.senderName = senderName;
							if (eventId != null) {
								chatMessage.eventId = eventId;
							}

							chatMessage.hasTag = hasTag != null ? hasTag : "N";
							chatMessage.isWhisper = isWhisper != null ? isWhisper : "N";
							chatMessage.meta = meta;
							chatMessage.sortTime = (long) time * 100000000 + offset;
							if (emoticonId != null && !emoticonId.equals("N")) {
								chatMessage.cachedExtra = EmoticonDatabase.getEmoticon(emoticonId);
								chatMessage.emoticonId = emoticonId;
							} else {
								chatMessage.emoticonId = "N";
							}

							chatMessage.imgCount = imgCount;
							chatMessage.eventInfo = eventInfo;
							chatMessage.articleInfo = articleInfo;
							chatMessage.photoInfo = photoInfo;
							chatMessage.replyInfo = replyInfo;

							String tag = chatMessage.hasTag;
							// A notice is made for tagged or image messages that are not already
							// stored in group chats.
							boolean notify = (tag != null && tag.equals("Y")) || chatMessage.hasImages();
							if (notify && !GroupChatsDb.existsMessage(chatMessage.msgId)) {
								((ArrayList<MessageRecord>) this.newNotices).add(new MessageRecord(chatMessage));
							}

							chatMessages.add(chatMessage);
						} else {
							SomoimHelper.logError("message error");
							this.addAckId(meta);
						}
					} else if (msgType == 2) {
						// Body type 2 lists the message ids read by one sender. Null entries in
						// "mids" are skipped, and the request is later passed to markRecvAcks.
						if (!content.isNull("gid") && !content.isNull("sid") && !content.isNull("mids")) {
							String groupId = content.getString("gid");
							String senderId = content.getString("sid");
							JSONArray mids = content.getJSONArray("mids");
							ArrayList<String> msgIds = new ArrayList<>();

							for (int i = 0; i < mids.length(); ++i) {
								if (!mids.isNull(i)) {
									msgIds.add(mids.getString(i));
								}
							}

							ChatMessage ackRequest = new ChatMessage();
							ackRequest.groupId = groupId;
							ackRequest.senderId = senderId;
							ackRequest.msgIds = msgIds;
							ackRequest.meta = meta;
							ackRequests.add(ackRequest);
						} else {
							SomoimHelper.logError("ack error");
							this.addAckId(meta);
						}
					} else {
						this.addAckId(meta);
					}
				} catch (Exception ex) {
					SomoimHelper.logException(ex);
				}
			}

			if (!chatMessages.isEmpty()) {
				Integer ackFlag = 2;
				ArrayList<String> ackIds = new ArrayList<>();
				ArrayList<ChatMessage> inserted = new ArrayList<>();
				ChatIdMap changedGroups = ChatIdMap.mapKeysOnly(null);
				// The same sort and one-transaction insert as the private path, here into
				// group_chats: type 1 rows take the sent recv_ack and type 2 rows take 0.
				ChatMessage.sortByTime(chatMessages);
				SQLiteDatabase writableDb = null;

				try {
					writableDb = GroupChatsDb.getInstance().getWritableDatabase();
					writableDb.beginTransaction();

					for (int i = 0, size = chatMessages.size(); i < size; ++i) {
						ChatMessage chatMessage = chatMessages.get(i);
						try {
							ContentValues values = null;
							String meta = chatMessage.meta;
							String rowMsgType = chatMessage.msgType;
							String msgId = chatMessage.msgId;
							String groupId = chatMessage.groupId;
							String senderId = chatMessage.senderId;
							String msg = chatMessage.msg;
							int recvAck = chatMessage.recvAck;
							int time = chatMessage.time;
							int offset = chatMessage.offset;
							int originalTime = chatMessage.originalTime;
							String senderName = chatMessage.senderName;
							String eventId = chatMessage.eventId;
							String hasTag = chatMessage.hasTag;
							String isWhisper = chatMessage.isWhisper;
							String emoticonId = chatMessage.emoticonId;
							int imgCount = chatMessage.imgCount;
							String eventInfo = chatMessage.eventInfo;
							String articleInfo = chatMessage.articleInfo;
							String photoInfo = chatMessage.photoInfo;
							String rowReplyInfo = chatMessage.replyInfo;
							int rowType = Integer.parseInt(rowMsgType);
							if (rowType == 1) {
								values = new ContentValues();
								values.put("msg_id", msgId);
								values.put("sender_id", senderId);
								if (eventId == null) {
									values.put("group_id", groupId);
								} else {
									values.put("group_id", eventId);
								}

								values.put("msg_type", rowMsgType);
								values.put("type", ackFlag);
								values.put("msg", msg);
								values.put("give_ack", "N");
								values.put("recv_ack", recvAck);
								values.put("is_sent", "Y");
								values.put("is_read", "N");
								values.put("time", time);
								values.put("offset", offset);
								values.put("original_time", originalTime);
								values.put("sender_name", senderName);
								values.put("has_tag", hasTag);
								values.put("is_whisper", isWhisper);
								values.put("emoticon_id", emoticonId);
								values.put("img_count", imgCount);
								if (eventInfo != null) {
									values.put("event_info", eventInfo);
								}

								if (articleInfo != null) {
									values.put("article_info", articleInfo);
								}

								if (photoInfo != null) {
									values.put("photo_info", photoInfo);
								}

								if (rowReplyInfo != null) {
									values.put("reply_info", rowReplyInfo);
								}
							} else if (rowType == 2) {
								values = new ContentValues();
								values.put("msg_id", msgId);
								values.put("sender_id", senderId);
								if (eventId == null) {
									values.put("group_id", groupId);
								} else {
									values.put("group_id", eventId);
								}

								values.put("msg_type", rowMsgType);
								values.put("type", ackFlag);
								values.put("msg", msg);
								values.put("give_ack", "Y");
								values.put("recv_ack", 0);
								values.put("is_sent", "Y");
								values.put("is_read", "N");
								values.put("time", time);
								values.put("offset", offset);
								values.put("original_time", originalTime);
								values.put("sender_name", senderName);
								values.put("emoticon_id", emoticonId);
							}

							if (values == null) {
								SomoimHelper.logError("row is null error " + chatMessage);
								ackIds.add(meta);
							} else {
								long rowId = writableDb.insertWithOnConflict("group_chats", null, values, SQLiteDatabase.CONFLICT_IGNORE);
								if (rowId >= 0L) {
									inserted.add(chatMessage);
									// Here changed groups are keyed by the id the row was filed
									// under, which is the event id when present.
									if (eventId != null) {
										changedGroups.put(eventId, "");
									} else {
										changedGroups.put(groupId, "");
									}
								}

								ackIds.add(meta);
							}
						} catch (Exception ex) {
							SomoimHelper.logError("gc exception = " + ex.getMessage());
						}
					}

					writableDb.setTransactionSuccessful();
				} catch (Exception ex) {
					SomoimHelper.logException(ex);
				} finally {
					if (writableDb != null) {
						writableDb.endTransaction();
					}
				}

				try {
					FCEventActivity eventActivity = FCEventActivity.getInstance();
					// The event screen and the event chat screen each get the inserted messages
					// only when their group is among those changed.
					if (eventActivity != null && changedGroups.containsKey(eventActivity.getGroupId())) {
						eventActivity.onNewMessages(inserted);
					}

					FCEventChatActivity eventChatActivity = FCEventChatActivity.getInstance();
					if (eventChatActivity != null && changedGroups.containsKey(eventChatActivity.getEventGroupId())) {
						Context context = AppContext.context;
						eventChatActivity.handleNewMessages(inserted);
					}

					for (String ackId : ackIds) {
						this.addAckId(ackId);
					}

					// Set only if the screen updates and acks above finish without an exception.
					// It drives the chat list sync below.
					this.needsRefresh = true;
				} catch (Exception ex) {
					SomoimHelper.logException(ex);
				}
			}

			if (!ackRequests.isEmpty()) {
				// Read receipts go through markRecvAcks, which runs its own transactions and
				// queues its own acks.
				this.markRecvAcks(ackRequests);
			}

			SomoimHelper.processNotifications((ArrayList<MessageRecord>) this.newNotices);
			ArrayList<MessageRecord> notices = (ArrayList<MessageRecord>) this.newNotices;
			if (notices != null && !notices.isEmpty()) {
				AppConfig.isUseTodayEvent();
				FCEventActivity eventActivity = FCEventActivity.getInstance();
				// With notices present, an event screen with its chat visible marks its group's
				// notices seen. With no event screen, the pending notices are flushed.
				if (eventActivity != null) {
					if (eventActivity.isChatVisible()) {
						SomoimHelper.markGroupNotificationsSeen(eventActivity.group.groupId);
					}
				} else {
					SomoimHelper.flushPendingNotify();
				}
			}
		}

		// The remaining batches run in this fixed order, and each handler queues its own acks.
		if (msgsType7 != null && msgsType7.size() > 0) {
			this.applyChatUpdates(msgsType7);
		}

		if (msgsType12 != null && msgsType12.size() > 0) {
			this.processVisitors(msgsType12);
		}

		if (msgsType17 != null && msgsType17.size() > 0) {
			this.processEventChanges(msgsType17);
		}

		if (msgsType18 != null && msgsType18.size() > 0) {
			this.applyRewardItems(msgsType18);
		}

		if (msgsType20 != null && msgsType20.size() > 0) {
			this.processIncomingMessages(msgsType20);
		}

		if (msgsType23 != null && msgsType23.size() > 0) {
			this.applyPrivateChatUpdates(msgsType23);
		}

		try {
			// A resumed chat list fragment syncs now. Otherwise the activity and fragment are
			// flagged to sync later and the chat tab badge is updated.
			if (this.needsRefresh) {
				DrariRexFragment fragment = DrariRexFragment.getInstance();
				if (fragment != null && fragment.resumed) {
					fragment.startSync();
				} else {
					FCDrariRexActivity.pendingSync = true;
					DrariRexFragment.needRefresh = true;
					BadgeCounter.updateChatTabBadge();
				}
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}

		// Messages of unhandled types are acked one by one; one without "h" is logged and the rest
		// continue.
		ArrayList<JSONObject> others = (ArrayList) this.msgsOther;
		if (others != null && others.size() != 0) {
			for (JSONObject other : others) {
				try {
					this.addAckId(other.getString("h"));
				} catch (Exception ex) {
					SomoimHelper.logException(ex);
				}
			}
		}

		// Queued last, after every handler has added its acks to pendingAckIds.
		AppContext.getTaskQueue().enqueue(new TaskRunnable(6, this));
	}

	/**
	 * Handles event changes (type 17). Each meta is queued for ack before its body is checked, so
	 * bodies lacking "type" or "ei" are logged and still acked. Changes "1" and "2" write the
	 * group's event row with is_folded "N"; change "1" also sets is_join "Y" and flags the today
	 * tab when "join" is present; change "3" deletes the group's rows.
	 */
	public void processEventChanges(ArrayList<JSONObject> messages) {
		try {
			ArrayList<String> acks = new ArrayList<>();

			for (JSONObject message : messages) {
				String meta = message.getString("h");
				JSONObject content = message.getJSONObject("b").getJSONObject("c");
				acks.add(meta);
				if (!content.isNull("type") && !content.isNull("ei")) {
					JSONObject eventInfo = content.getJSONObject("ei");
					String changeType = content.getString("type");
					if (changeType.equals("1")) {
						ContentValues values = new ContentValues();
						GroupEvent groupEvent = new GroupEvent();
						groupEvent.fromJson(eventInfo, values);
						values.put("is_folded", "N");
						if (!content.isNull("join")) {
							SomoimHelper.logError("join!!!");
							values.put("is_join", "Y");
							FCTabTodayActivity.needsRefresh = true;
						}

						String groupId = groupEvent.groupId;
						// Updates the group's existing row, or inserts one when none exists. A
						// false result from either call is logged.
						if (TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId) != null
								? !TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId})
								: !TodayEventInfosHelper.getInstance().insertOrReplace(values)) {
							SomoimHelper.logError("#1 db error");
						}
						continue;
					}

					if (changeType.equals("2")) {
						ContentValues values = new ContentValues();
						GroupEvent groupEvent = new GroupEvent();
						groupEvent.fromJson(eventInfo, values);
						values.put("is_folded", "N");
						String groupId = groupEvent.groupId;
						if (TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId) != null
								? !TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId})
								: !TodayEventInfosHelper.getInstance().insertOrReplace(values)) {
							SomoimHelper.logError("#2 db error");
						}
						continue;
					}

					if (changeType.equals("3")) {
						GroupEvent groupEvent = new GroupEvent();
						groupEvent.fromJson(eventInfo, null);
						String groupId = groupEvent.groupId;
						// When the deleted event is the group's today event, the stored pref is
						// first reset to 0.
						if (TodayEventInfosHelper.isTodayEventOfGroup(groupId)) {
							SomoimUtil.putPrefInt(0, "recentJoinTodayEventDB");
						}

						if (!TodayEventInfosHelper.getInstance().deleteRows("group_id = ?", new String[]{groupId})) {
							Context context = AppContext.context;
						}
					}
				} else {
					SomoimHelper.logError("json null error");
				}
			}

			for (String ack : acks) {
				this.addAckId(ack);
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Routes one message into a batch by the integer in its "b.t" field. A message whose type
	 * can't be read is logged and dropped without an ack. Each batch field must already hold a
	 * list; otherwise the add throws, and the message is logged and dropped.
	 */
	public void sortMessageByType(JSONObject message) {
		int type;
		try {
			JSONObject bObj = message.getJSONObject("b");
			type = Integer.parseInt(bObj.getString("t"));
		} catch (Exception ex) {
			Utils.appendExceptionMessage(ex, new StringBuilder("sort exception = "));
			return;
		}

		try {
			switch (type) {
				case 3:
					((ArrayList) this.msgsType3).add(message);
					break;
				case 7:
					((ArrayList) this.msgsType7).add(message);
					break;
				case 12:
					((ArrayList) this.msgsType12).add(message);
					break;
				case 17:
					((ArrayList) this.msgsType17).add(message);
					break;
				case 18:
					((ArrayList) this.msgsType18).add(message);
					break;
				case 20:
					((ArrayList) this.msgsType20).add(message);
					break;
				case 23:
					((ArrayList) this.msgsType23).add(message);
					break;
				default:
					// Unknown types are kept in msgsOther so dispatchSyncBatches can ack them.
					SomoimHelper.logError("except msg added : type = " + type);
					((ArrayList) this.msgsOther).add(message);
			}
		} catch (Exception ex) {
			SomoimHelper.logException(ex);
		}
	}

	/**
	 * Leaves every field null and needsRefresh false. dispatchSyncBatches skips null batches, but
	 * sortMessageByType and addAckId need the lists in place.
	 */
	public MessageSyncer(int i) {}
}
