/*
 * Runs one deferred action chosen by the integer taskId fixed at construction; the extra
 * constructor arguments are not stored. Task 0 registers the SDK singleton as a process lifecycle
 * observer. The other ids record recent visitors, stamp group rows, report the app version, clear
 * image caches, refresh badges or sync interests. Tasks 1, 3, 5 and 9 catch exceptions and pass
 * them to logException, so those failures do not escape to the executing thread.
 */
package io.adrop.ads;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import app.core.AppContext;

import app.net.ApiClient;

import app.model.MoimGroup;
import app.model.UserInfo;

import app.db.GroupInfoHelper;

import app.util.ApiRequest;
import app.util.ImageUtils;
import app.util.SomoimUtil;
import app.util.SomoimHelper;
import app.util.BadgeCounter;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
   public final int taskId;

   public TaskRunnable(int taskId) {
      this.taskId = taskId;
   }

   public TaskRunnable(int taskId, Object target) {
      this.taskId = taskId;
   }

   public TaskRunnable(Object target, ArrayList items, int taskId) {
      this.taskId = taskId;
   }

   // Each task id selects a separate deferred action
   @Override
   public final void run() {
      switch (this.taskId) {
         case 0:
            // This must run once initialize has stored the application, so that onStart and onStop
            // find SDK state.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(Adrop.instance);
            return;
         case 1:
            try {
               int now = SomoimUtil.nowTimeInt();
               SharedPreferences preferences = SomoimUtil.getPrefs();
               boolean expired = false;
               // At most once a day
               if (now - preferences.getInt("recentVisitorTimeDB", 0) >= 86400) {
                  SharedPreferences.Editor editor = preferences.edit();
                  editor.putInt("recentVisitorTimeDB", now);
                  // commit writes synchronously, so the new timestamp is saved before
                  // addRecentVisitor runs.
                  editor.commit();
                  expired = true;
               }

               SomoimUtil.addRecentVisitor(expired);
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         case 2:
            return;
         case 3:
            try {
               int now = SomoimUtil.nowTimeInt();
               ArrayList groups = GroupInfoHelper.getAllGroups();
               SQLiteDatabase db = GroupInfoHelper.getInstance().getWritableDatabase();
               // All group rows are updated in one transaction, which is faster than one commit
               // per row.
               db.beginTransaction();
               try {
               int size = groups.size();
               for (int i = 0; i < size; i++) {
                  MoimGroup group = (MoimGroup) groups.get(i);
                  ContentValues values = new ContentValues();
                  values.clear();
                  values.put("latest_photo_write_time", Integer.valueOf(now));
                  // Every group gets the same current time in latest_photo_write_time, matched by
                  // its group_id.
                  db.update("group_infos", values, "group_id = ?", new String[]{group.groupId});
               }

               if (db.inTransaction()) {
                  db.setTransactionSuccessful();
               }

               } finally {
                  // If an update throws before the transaction is marked successful,
                  // endTransaction rolls every row back.
                  db.endTransaction();
               }
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         case 4:
            SomoimUtil.syncInterest2(null);
            return;
         case 5:
            try {
               JSONObject params = ApiRequest.createParams();
               params.put("vern", AppContext.getAppVersion());
               ApiRequest request = ApiRequest.create("members/update_app_ver", params, null);
               // Marked silent before sending, so the version report does not surface to the user.
               request.silent = true;
               ApiClient.send(request);
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         case 6:
         case 7:
         case 8:
            SomoimUtil.syncInterest1();
            return;
         case 9:
            try {
               String memberId = UserInfo.getInstance().fcid;
               // Clears both cache kinds, 1 and 2, for the current member id.
               ImageUtils.clearCache(1, memberId);
               ImageUtils.clearCache(2, memberId);
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         case 10:
         case 11:
            BadgeCounter.refreshAllBadges();
            return;
         case 12:
         case 13:
            SomoimUtil.syncInterest1();
            return;
         case 14:
         // Task ids 2, 14, 15, 16 and 17 do nothing; any id that is not listed falls through to an
         // interest sync.
         case 15:
            return;
         case 16:
         case 17:
            break;
         default:
            SomoimUtil.syncInterest1();
            break;
      }
   }
}
