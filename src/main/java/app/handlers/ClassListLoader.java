/*
 * Handles list-reload actions for the class list screen, which it reaches through owner.host, with
 * mode picking the action. Modes 0 and 1 only call reloadData. Any other mode fetches the next
 * page of board002 articles. That fetch uses the screen's PagingState: runningRequestToServer
 * blocks overlapping calls, cursor carries the time of the last item seen, and eof and hasMore
 * record whether more pages remain. Parsed items are not applied here; they go to the UI thread
 * inside an ActionRunnable.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import app.core.AppContext;
import app.device.JsonParsingHolder;
import app.dispatch.ActionRunnable;
import app.model.Article3;
import app.model.ItemList;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.PagingState;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCClassListActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ClassListLoader implements Runnable {
   /**
    * 0 or 1 only reloads the screen; every other value runs the paged fetch.
    */
   public final int mode;
   public final ListRowAdapter owner;

   public ClassListLoader(ListRowAdapter owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      FCClassListActivity activity;
      switch(this.mode) {
      case 0:
         activity = (FCClassListActivity)this.owner.host;
         activity.reloadData();
         break;
      case 1:
         activity = (FCClassListActivity)this.owner.host;
         activity.reloadData();
         break;
      default:
         activity = (FCClassListActivity)this.owner.host;
         Context context = AppContext.context;
         PagingState state = activity.dataModel;
         // A call that arrives while a request is in flight does nothing at all, not even show an
         // error.
         if(!state.runningRequestToServer) {
            state.runningRequestToServer = true;
            // hasMore is set true before reloadData runs; a successful reply later overwrites it
            // from eof.
            state.hasMore = true;
            activity.reloadData();

            try {
               long lastTime = state.cursor;
               // 1 = first page, 2 = following page
               int pageType;
               // A cursor of 0 marks the first page. The same cursor is sent as s_t, so the server
               // gets 0 on the first call and the last item's refreshTime after that.
               if(lastTime == 0L) {
                  pageType = 1;
               } else {
                  pageType = 2;
               }

               UserInfo user = UserInfo.getInstance();
               JSONObject params = ApiRequest.buildDeviceParams();
               params.put("bid", "board002");
               params.put("ng_loc1", user.ngLocation1Id);
               params.put("ng_loc2", user.ngLocation2Id);
               params.put("ng_loc3", user.ngLocation3Id);
               params.put("ng_loc4", user.ngLocation4Id);
               params.put("ng_id", user.neighborId);
               params.put("al", user.ageLine);
               params.put("s_t", lastTime);
               params.put("type", 200);
               // Working and bookmark locations are sent only when LocationDetail accepts their
               // codes; otherwise the keys are left out.
               if(LocationDetail.isValidCode(user.workingLocation4Id)) {
                  params.put("w_loc4", user.workingLocation4Id);
               }

               if(LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
                  params.put("b_loc4", user.bookmarkLocation4Id);
               }

               ItemList firstItems = new ItemList(5);
               ItemList secondItems = new ItemList(5);
               Bundle extras = new Bundle();
               // JsonParsingHolder fills firstItems, secondItems and extras during the request, so
               // they must exist before performRequest and are read only after it returns.
               ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("ng_articles/select_articles", params, activity, new JsonParsingHolder(6, firstItems, secondItems, extras, false)));
               boolean failed = response.failed;
               // On a failed response the method returns at once: finally clears the busy flag,
               // but showServerError is skipped.
               if(!failed) {
                  String eof = extras.getString("eof");
                  // A reply with any resultCode other than 100 drops out of the try, and the
                  // server error is shown after finally runs.
                  if(response.resultCode == 100) {
                     ItemList items = new ItemList(5);
                     items.addAll(firstItems);
                     items.addAll(secondItems);
                     if(!items.isEmpty()) {
                        // The cursor becomes the refreshTime of the last merged item. For example,
                        // if secondItems ends with an item at time T, the next call sends s_t T
                        // with page type 2. An empty page leaves the cursor unchanged.
                        state.cursor = ((Article3)items.get(items.size() - 1)).refreshTime;
                     }

                     boolean endReached;
                     // Only the exact string "Y" ends paging; null or any other value keeps
                     // hasMore true.
                     if(eof != null && eof.equals("Y")) {
                        endReached = true;
                     } else {
                        endReached = false;
                     }

                     state.eof = endReached;
                     state.hasMore = !endReached;
                     // Only the first page goes through recommendArticles with the user's
                     // locations and neighbor ids; later pages keep the merged server order.
                     if(pageType == 1) {
                        ArrayList recommended = SomoimHelper.recommendArticles(items, user.location, user.getNeighborIds(), user.ngLocation3Id, user.neighborId, user.workingLocation4Id, user.workingNeighborId);
                        items = new ItemList(recommended);
                     }

                     // The return inside the try still runs finally, so the busy flag is cleared
                     // on this path too.
                     activity.runOnUiThread(new ActionRunnable(activity, pageType, items, 4));
                     return;
                  }
               } else {
                  return;
               }
            } catch (Exception e) {
               SomoimHelper.logException(e);
            } finally {
               // This runs on every exit from the try, including both returns, so
               // runningRequestToServer does not stay true after a call.
               state.runningRequestToServer = false;
            }

            // This is reached after an exception or a non-100 resultCode.
            PurchaseHelper.showServerError(activity);
         }

         return;
      }
   }
}
