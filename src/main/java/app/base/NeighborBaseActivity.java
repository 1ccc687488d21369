/*
 * Gives tab screens a shared title bar, category grid and location label, and ties each screen's
 * lifecycle to the tab bar activity. Subclasses supply content through the four abstract hooks,
 * then call setupTitleBar with their tab index and setupCategoryViews with their category list.
 * Both store views in fields that later updaters such as updateLocationText, updateCategoryToggle
 * and setSettingBadgeVisible rely on. A ContextReceiver is registered in onCreate, weak references
 * to the screen are added to the tab bar's pendingBundles on each resume, and onDestroy undoes
 * both. Nearly every method catches and logs its own exceptions.
 */
package app.base;

import app.model.Interest;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ActivityAction;
import app.util.BadgeCounter;
import app.util.SomoimHelper;
import app.util.TextHelper;

import app.core.AppContext;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.view.FCBadgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class NeighborBaseActivity extends ToolbarActivity {
    /**
     * Null until setupTitleBar finds it, which is why setSettingBadgeVisible checks it before use.
     */
    public ImageView settingBadge;
    /**
     * Assigned by setupTitleBar; updateLocationText writes to it, so running that first ends in a
     * logged NullPointerException and no label.
     */
    public TextView locationText;
    /**
     * Holds the category grid in ChatItemViewHolder fields. statusText and nameText take the two
     * comment texts, bubbleLayout, profileLayout, menuLayout and contentLayout are the four
     * columns, and tagText is the more/less toggle.
     */
    public ChatItemViewHolder categoryFlip;
    /**
     * False by default, so the grid starts with only its first two columns visible;
     * TabClickListener mode 0 flips it.
     */
    public boolean categoryExpanded;
    /**
     * Lets onResume refresh the tab bar badges once per instance.
     */
    public boolean firstResume = true;
    /**
     * Mode 0 receiver, registered in onCreate and unregistered in onDestroy.
     */
    public final ContextReceiver receiver;

    public NeighborBaseActivity() {
        this.receiver = new ContextReceiver(0);
    }

    public abstract void onBindViews();

    public abstract void onLoadData();

    public abstract void onRefreshData();

    public abstract void onSetupContent();

    /**
     * Slots are collected column by column, five rows each, so a slot's index is column times five
     * plus row. With seven categories, column one fills completely, column two shows its first two
     * rows, and the other thirteen slots stay invisible. Each visible slot's tag holds its index
     * into categories for the click listener.
     */
    public final void setupCategoryViews(ArrayList<Interest> categories, TabClickListener clickListener) {
        try {
            ArrayList slots2 = new ArrayList();
            View root = findViewById(com.dralevel.somoim.R.id.category_flip_layout);
            root.setVisibility(View.VISIBLE);
            this.categoryFlip = new ChatItemViewHolder(0);
            this.categoryFlip.statusText = root.findViewById(com.dralevel.somoim.R.id.select_category_comment_text);
            this.categoryFlip.nameText = root.findViewById(com.dralevel.somoim.R.id.select_category_comment_text2);
            ArrayList columns = new ArrayList();
            this.categoryFlip.bubbleLayout = root.findViewById(com.dralevel.somoim.R.id.select_category_layout);
            columns.add(this.categoryFlip.bubbleLayout);
            this.categoryFlip.profileLayout = root.findViewById(com.dralevel.somoim.R.id.select_category_layout2);
            columns.add(this.categoryFlip.profileLayout);
            this.categoryFlip.menuLayout = root.findViewById(com.dralevel.somoim.R.id.select_category_layout3);
            columns.add(this.categoryFlip.menuLayout);
            this.categoryFlip.contentLayout = root.findViewById(com.dralevel.somoim.R.id.select_category_layout4);
            columns.add(this.categoryFlip.contentLayout);
            Iterator iterator = columns.iterator();
            while (iterator.hasNext()) {
                View column = (View) iterator.next();
                ArrayList rows = new ArrayList();
                rows.add(column.findViewById(com.dralevel.somoim.R.id.layout1));
                rows.add(column.findViewById(com.dralevel.somoim.R.id.layout2));
                rows.add(column.findViewById(com.dralevel.somoim.R.id.layout3));
                rows.add(column.findViewById(com.dralevel.somoim.R.id.layout4));
                rows.add(column.findViewById(com.dralevel.somoim.R.id.layout5));
                Iterator iterator2 = rows.iterator();
                while (iterator2.hasNext()) {
                    View row = (View) iterator2.next();
                    ViewHelper slot = new ViewHelper(0);
                    slot.headerView = row;
                    slot.iconImage = row.findViewById(com.dralevel.somoim.R.id.image);
                    slot.titleText = slot.headerView.findViewById(com.dralevel.somoim.R.id.text);
                    slots2.add(slot);
                }
            }
            Iterator iterator3 = slots2.iterator();
            int slotIndex = 0;
            while (iterator3.hasNext()) {
                ViewHelper slot2 = (ViewHelper) iterator3.next();
                // Hidden first with INVISIBLE, not GONE, so unused slots keep their place in the
                // grid and filled ones do not shift.
                slot2.headerView.setVisibility(View.INVISIBLE);
                if (categories.size() > slotIndex) {
                    slot2.headerView.setVisibility(View.VISIBLE);
                    slot2.headerView.setTag(Integer.valueOf(slotIndex));
                    slot2.headerView.setOnClickListener(clickListener);
                    Interest interest = categories.get(slotIndex);
                    Interest.setIconImage(slot2.iconImage, interest.id);
                    slot2.iconImage.setBackgroundResource(com.dralevel.somoim.R.drawable.selector_circle_category);
                    slot2.titleText.setText(interest.name);
                }
                slotIndex++;
            }
            // The toggle's listener is built with this cast to FCTabNeighborActivity, so the
            // subclass must be that activity; otherwise the cast fails and is logged before the
            // toggle gets its label.
            this.categoryFlip.tagText = root.findViewById(com.dralevel.somoim.R.id.select_category_more_text);
            this.categoryFlip.tagText.setOnClickListener(new TabClickListener((FCTabNeighborActivity) this, 0));
            // Applies the current categoryExpanded state so the grid and toggle label match from
            // the start.
            updateCategoryToggle();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The tab index selects the layout. 0 keeps a fixed title and shows the navigation icon, 1 and
     * 2 hide the title and show the location button, and other values show the title from
     * getTabTitle. The search button shows a settings icon only for 3. Each button's ClickRouter
     * gets its own mode, 0 to 3.
     */
    public final void setupTitleBar(int i) {
        try {
            initActionBar(null, false);
            View naviIconLayout = findViewById(com.dralevel.somoim.R.id.navi_icon_layout);
            naviIconLayout.setVisibility(View.GONE);
            TextView titleText = findViewById(com.dralevel.somoim.R.id.title_text);
            titleText.setText(FCTabBarActivity.getTabTitle(i));
            View locationBtnLayout = findViewById(com.dralevel.somoim.R.id.location_btn_layout);
            // Hidden by default and shown again only for tabs 1 and 2; its click listener is
            // attached either way.
            locationBtnLayout.setVisibility(View.GONE);
            locationBtnLayout.setOnClickListener(new ClickRouter(this, 0));
            this.locationText = findViewById(com.dralevel.somoim.R.id.location_btn_text);
            if (i == 0) {
                titleText.setText("소모임");
                naviIconLayout.setVisibility(View.VISIBLE);
            } else if (i == 1 || i == 2) {
                titleText.setVisibility(View.GONE);
                locationBtnLayout.setVisibility(View.VISIBLE);
                // Needs locationText, so it runs only after that field is assigned.
                updateLocationText();
            }
            findViewById(com.dralevel.somoim.R.id.notification_btn_layout).setOnClickListener(new ClickRouter(this, 1));
            FCBadgeView notificationBadge = findViewById(com.dralevel.somoim.R.id.notification_badge);
            findViewById(com.dralevel.somoim.R.id.privatechat_notification_btn_layout).setOnClickListener(new ClickRouter(this, 2));
            FCBadgeView privateChatBadge = findViewById(com.dralevel.somoim.R.id.privatechat_notification_badge);
            findViewById(com.dralevel.somoim.R.id.search_btn_layout).setOnClickListener(new ClickRouter(this, 3));
            ImageView searchBtnImage = findViewById(com.dralevel.somoim.R.id.search_btn_image);
            if (i == 0) {
                searchBtnImage.setImageResource(com.dralevel.somoim.R.drawable.ic_search);
            } else if (i == 1) {
                searchBtnImage.setImageResource(com.dralevel.somoim.R.drawable.ic_search);
            } else if (i == 2) {
                searchBtnImage.setImageResource(com.dralevel.somoim.R.drawable.ic_search);
            } else if (i == 3) {
                searchBtnImage.setImageResource(com.dralevel.somoim.R.drawable.ic_settings);
            }
            // Stored for setSettingBadgeVisible, which may run later.
            this.settingBadge = findViewById(com.dralevel.somoim.R.id.setting_badge);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Columns three and four, menuLayout and contentLayout, appear only when expanded, so the grid
     * shows ten slots collapsed and twenty expanded. The toggle text switches between underlined
     * fold and more labels. Requires setupCategoryViews to have run first, or the null holder's
     * exception is logged.
     */
    public final void updateCategoryToggle() {
        try {
            if (this.categoryExpanded) {
                this.categoryFlip.menuLayout.setVisibility(View.VISIBLE);
                this.categoryFlip.contentLayout.setVisibility(View.VISIBLE);
                this.categoryFlip.tagText.setText(TextHelper.underline("카테고리 접기"));
            } else {
                this.categoryFlip.menuLayout.setVisibility(View.GONE);
                this.categoryFlip.contentLayout.setVisibility(View.GONE);
                this.categoryFlip.tagText.setText(TextHelper.underline("카테고리 더보기"));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void onHeaderReady() {
    }

    /**
     * Calls setExpanded with expanded true, animation off and the third flag true; nothing happens
     * when appBar is null.
     */
    public final void collapseAppBar() {
        try {
            if (this.appBar != null) {
                this.appBar.setExpanded(true, false, true);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Off the main thread it hands a TaskRunnable to runOnUiThread and returns, because Android
     * views may only be changed on the UI thread. A blank neighborhood name falls back to a fixed
     * label meaning our neighborhood.
     */
    public final void updateLocationText() {
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new TaskRunnable(0, this));
            return;
        }
        try {
            String neighborName = UserInfo.getNeighborInfo().location4Name;
            if (TextHelper.isBlank(neighborName)) {
                neighborName = "우리동네";
            }
            this.locationText.setText(neighborName);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setSettingBadgeVisible(boolean visible) {
        try {
            if (this.settingBadge != null) {
                // 0 and 8 are the values of View.VISIBLE and View.GONE.
                this.settingBadge.setVisibility(visible ? 0 : 8);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The activity's own back handling runs first; if it throws, the tab bar step is skipped and
     * the exception only logged.
     */
    @Override
    public final void onBackPressed() {
        try {
            super.onBackPressed();
            Context appContext = AppContext.appContext;
            // From API 34 the back press is also handed to the tab bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                FCTabBarActivity tabBar = FCTabBarActivity.getInstance();
                if (tabBar != null) {
                    tabBar.onBackPressed();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs outside the try, so its failures are not swallowed here.
        super.onCreate(savedInstanceState);
        try {
            // The inherited broadcastReceiver is unregistered and dropped first, so only this
            // class's receiver gets the broadcast.
            if (this.broadcastReceiver != null) {
                unregisterReceiver(this.broadcastReceiver);
                this.broadcastReceiver = null;
            }
            registerReceiverSafe(this.receiver, new IntentFilter("com.dralevel.somoim.BC_BASE_APP"));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Removes every pendingBundles entry that is a WeakReference to this activity, using the
     * iterator so the list can shrink during the walk. This also clears duplicates left by
     * repeated resumes, while other entries are kept. The receiver is unregistered afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            FCTabBarActivity tabBar = FCTabBarActivity.getInstance();
            if (tabBar != null) {
                Iterator refs = tabBar.pendingBundles.iterator();
                while (refs.hasNext()) {
                    Object ref = refs.next();
                    if (ref instanceof WeakReference && ((WeakReference) ref).get() == this) {
                        refs.remove();
                    }
                }
            }
            if (this.receiver != null) {
                unregisterReceiver(this.receiver);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * LocationDetail.loadCache runs on every resume. Each resume then adds a fresh WeakReference,
     * so an activity resumed three times has three entries until onDestroy removes them.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            LocationDetail.loadCache();
            FCTabBarActivity tabBar = FCTabBarActivity.getInstance();
            if (tabBar != null) {
                tabBar.pendingBundles.add(new WeakReference<>(this));
            }
            // The flag is cleared before the refresh, so even if refreshTabBarBadges throws, it is
            // not retried on later resumes.
            if (this.firstResume) {
                this.firstResume = false;
                BadgeCounter.refreshTabBarBadges();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * When AppContext.accountInvalid is set, each start posts an ActivityAction carrying a message
     * that the account cannot be verified and the app should be reinstalled.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AppContext.accountInvalid) {
            runOnUiThread(new ActivityAction(0, this, "계정이 확인되지 않습니다.\n앱을 재설치 해주시기 바랍니다."));
        }
    }
}
