/*
 * Handles taps for three kinds of rows or tabs, chosen by mode, using a stored owner and list
 * position. Mode 0 opens a group tapped in a category search result. Mode 1 switches the tab bar,
 * first notifying reselect listeners when the tapped tab is already current. Any other mode
 * removes a group from the viewed-groups list, both from its database table and from the in-memory
 * list. The index is final, so a listener keeps the position it was built with.
 */
package app.handlers;

import android.view.View;

import app.base.BaseActivity;
import app.base.DbTableHelper;
import app.base.TabReselectListener;
import app.core.AppContext;
import app.db.ViewedGroupDb;
import app.model.MoimGroup;
import app.ui.GroupSearchAdapter;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class GroupActionClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;
   public final int index;

    public GroupActionClickListener(Object __owner, int index, int __mode) {
        this.mode = __mode;
        this.target = __owner;
        this.index = index;
    }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            GroupSearchAdapter adapter = (GroupSearchAdapter) this.target;
            int index = this.index;
            MoimGroup group = (MoimGroup) adapter.items.get(index);
            BaseActivity host = (FCFindGroupInCategoryActivity) adapter.host;
            boolean finishRequested = FCFindGroupInCategoryActivity.finishRequested;
            host.launch(FCEventActivity.createIntent(host, group, 307));
            return;
         }
         case 1: {
            FCTabBarActivity activity = (FCTabBarActivity) this.target;
            int index = this.index;
            WeakReference instanceRef = FCTabBarActivity.sInstance;

            try {
               // Tapping the already selected tab notifies the reselect listeners
               if (AppContext.currentTab == index) {
                  // Listeners are held as weak references. Null entries and entries whose referent
                  // has been collected are skipped, not removed.
                  ArrayList listeners = activity.tabReselectListeners;
                  int size = listeners.size();
                  for (int i = 0; i < size; i++) {
                     Reference reference = (WeakReference) listeners.get(i);
                     if (reference != null && reference.get() != null) {
                        ((TabReselectListener) reference.get()).onTabReselected();
                     }
                  }
               }
               // setCurrentTab runs after the notification whether or not the tab changes. An
               // exception in either step is logged and the tap has no further effect.
               activity.tabHost.setCurrentTab(index);
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }

            return;
         }
         default: {
            String[] args = new String[1];
            ActivityRowAdapter adapter = (ActivityRowAdapter) this.target;
            int index = this.index;
            FCViewedListActivity host = (FCViewedListActivity) adapter.activity;
            int defaultType = FCViewedListActivity.DEFAULT_FROM_TYPE;

            // The row is deleted from the database before the list is touched. If the lookup or
            // the delete throws, neither the list nor the flags change.
            try {
               MoimGroup group = (MoimGroup) host.groups.get(index);
               DbTableHelper db = ViewedGroupDb.getInstance();
               args[0] = group.groupId;
               // The group id is bound through the args array as a parameter for the placeholder,
               // not concatenated into the clause.
               db.deleteRows("group_id = ?", args);
               // These static flags on another activity and a fragment are set to true only after
               // the delete succeeds.
               FCDrariRexActivity.pendingSync = true;
               DrariRexFragment.needRefresh = true;
               // After remove(index), later rows move down one place, while listeners built for
               // those rows still hold their old indexes until new listeners are made.
               host.groups.remove(index);
               host.reloadData();
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
            return;
         }
      }
   }
}
