/*
 * Carries one deferred UI action as a Runnable: type picks the action, target is the object it
 * acts on, and arg is its single number. run casts target to the class each type expects, so a
 * mismatched pair throws ClassCastException; only some branches catch and log failures. Actions
 * cover refreshing the emoticon panel, scrolling lists, selecting tabs, notifying emoji init
 * callbacks, toasts, a shake on a list item, and switching the main tab with its saved index.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.RecyclerFragment;
import app.base.RetainedFragment2;
import androidx.emoji2.text.EmojiCompat;
import app.core.AppContext;
import app.handlers.GroupChatAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.tabs.TabSelectionListener;
import app.util.SomoimUtil;
import app.util.SomoimHelper;
import androidx.appcompat.widget.ScrollingTabContainerView;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.view.EmoticonPanel;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.List;

public final class UiActionTask implements Runnable
{
	/**
	 * Position, selection, tab index or toast duration depending on type; for type 3 it is the
	 * notification opCode.
	 */
	public final int arg;
	/**
	 * Action selector for run; 0 to 10 have their own branches and every other value switches the
	 * main tab.
	 */
	public final int type;
	public final Object target;

	/**
	 * Builds a type 3 task over a copy of the callbacks, so later changes to the caller's list do
	 * not change which callbacks run.
	 */
	public UiActionTask(List initCallbacks, int val2, Throwable error) {
        this.type = 3;
        // A null list fails here with NullPointerException rather than later inside run.
        java.util.Objects.requireNonNull(initCallbacks, "initCallbacks cannot be null");
		this.target = new ArrayList(initCallbacks);
        this.arg = val2;
    }

    /**
     * Builds a type 4 task that smooth-scrolls the given RecyclerView to position param.
     */
    public UiActionTask(int param, RecyclerView tgt) {
        this.type = 4;
        this.arg = param;
        this.target = tgt;
    }

    public UiActionTask(Object target, int arg, int type) {
        this.type = type;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public final void run() {

        switch (type) {

        case 0: {
            EmoticonPanel emoticonPanel = (EmoticonPanel) target;
            emoticonPanel.selectedTitle = arg;
            emoticonPanel.refresh();
            break;
        }

        // Smooth-scrolls the calendar's list to position arg.
        case 1: {
			MaterialCalendar calendar = (MaterialCalendar) target;
			calendar.recyclerView.smoothScrollToPosition(arg);
			break;
		}

        case 2: {
            ScrollingTabContainerView myActionBar = (ScrollingTabContainerView) target;
            myActionBar.setSelection(arg);
            break;
        }

        case 3: {
            ArrayList arr = (ArrayList) target;
            int listSz = arr.size();
            int opCode = arg;
            switch (opCode) {

                // opCode 1 notifies every listener in list order. Any other value only touches
                // each entry, so a null entry still throws NullPointerException and a
                // non-InitCallback entry throws ClassCastException.
                case 1: {
                    for (int i = 0; i < listSz; i++) {
                        EmojiCompat.InitCallback currListener = (EmojiCompat.InitCallback) arr.get(i);
                        currListener.onInitialized();
                    }
                    break;
                }

                default: {
                    for (int i = 0; i < listSz; i++) {
                        EmojiCompat.InitCallback currListener = (EmojiCompat.InitCallback) arr.get(i);
                        currListener.getClass();
                    }
                    break;
                }

            } // end switch (opCode)
            break;
        }

        case 4: {
            RecyclerView recyclerView = (RecyclerView) target;
            recyclerView.smoothScrollToPosition(arg);
            break;
        }

        // Does nothing while the adapter or list view is still null; the position comes from
        // getFlatPosition(arg, 0) and the list jumps to it rather than animating.
        case 5: {
            RecyclerFragment recyclerFragment = (RecyclerFragment) target;
            try {
                if (recyclerFragment.recyclerAdapter != null && recyclerFragment.recyclerView != null) {
                    int itemIdx = recyclerFragment.recyclerAdapter.getFlatPosition(arg, 0);
                    recyclerFragment.recyclerView.scrollToPosition(itemIdx);
                }
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            break;
        }

        case 6: {
            // target must be a DelayedTask whose listener is a TabSelectionListener; a null
            // listener skips the call.
            TabSelectionListener tabSelectionListener = (TabSelectionListener) ((DelayedTask) target).listener;
            if (tabSelectionListener != null) {
                tabSelectionListener.onTabSelected(arg);
            }
            break;
        }

        case 7: {
            // arg is passed as the Toast duration, so it is expected to be Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG; the toast uses the application-wide context.
            String msg = (String) target;
            int duration = arg;
            try {
                Toast.makeText(AppContext.context, msg, duration).show();
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            break;
        }

        case 8: {
            // target must be an FCArticleActivity; the item position comes from getFlatPosition(3,
            // arg).
            BaseActivity fragment = (FCArticleActivity) target;
            try {
                if (fragment.recyclerView != null && fragment.recyclerAdapter != null) {
                    int itemIdx = fragment.recyclerAdapter.getFlatPosition(3, arg);
                    // Null when the item is not laid out, for example scrolled off screen, and
                    // then no animation runs.
                    ViewHolder viewHolder = fragment.recyclerView.findViewHolderForAdapterPosition(itemIdx);
                    if (viewHolder != null) {
                        View view = viewHolder.itemView;
                        // Short horizontal shake of the item
                        AnimationSet animation = new AnimationSet(true);
                        // Moves right by 2% of the item's own width, 10 px on a 500 px wide item;
                        // each pass takes 100 ms and runs 3 more times in reverse, 400 ms in all.
                        Animation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.02F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                        translateAnim.setDuration(100);
                        translateAnim.setRepeatCount(3);
                        translateAnim.setRepeatMode(Animation.REVERSE);
                        translateAnim.setInterpolator((new CycleInterpolator(2)));
                        animation.addAnimation(translateAnim);
                        view.startAnimation(animation);
                    }
                }
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            break;
        }

        case 9: {
            try {
                FCEventActivity fragment2 = (FCEventActivity) this.target;
                // onShow is called only when a page exists for index arg; errors, a wrong target
                // class included, are logged.
                RetainedFragment2 fr2 = fragment2.getFragmentAt(arg);
                if (fr2 != null) {
                    fr2.onShow();
                }
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            break;
        }

        case 10: {
            GroupChatAdapter adapter = (GroupChatAdapter) this.target;
            try {
                // arg is used directly as the adapter position, without getFlatPosition; the shake
                // is the same as in type 8.
                int itemIdx = arg;
                ViewHolder viewHolder = adapter.fragment.recyclerView.findViewHolderForAdapterPosition(itemIdx);
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    // Short horizontal shake of the item
                    AnimationSet animation = new AnimationSet(true);
                    Animation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.02F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                    translateAnim.setDuration(100);
                    translateAnim.setRepeatCount(3);
                    translateAnim.setRepeatMode(Animation.REVERSE);
                    translateAnim.setInterpolator((new CycleInterpolator(2)));
                    animation.addAnimation(translateAnim);
                    view.startAnimation(animation);
                }
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            break;
        }

        default: {
            // target must be an FCTabBarActivity and arg is a tab index.
            FCTabBarActivity mainActivity = (FCTabBarActivity) this.target;
            switch (arg) {
                default: {
                    TabHost tabHost = mainActivity.tabHost;
                    if (tabHost != null) {
                        // The tab switch is skipped when tabHost is null, but the index
                        // bookkeeping below still runs.
                        tabHost.setCurrentTab(arg);
                    }
                    // previousTabIndex must take the old value before currentTabIndex is
                    // overwritten, or both would equal arg. Example: on tab 1, arg 3 gives
                    // previous 1 and current 3.
                    AppContext.previousTabIndex = AppContext.currentTabIndex;
                    // Stores arg as an int preference under "recentClickTabNumDB".
                    SomoimUtil.putPrefInt(arg, "recentClickTabNumDB");
                    AppContext.currentTabIndex = arg;
                    break;
                }
            }
            break;
        }

        } // end switch

	}

}
