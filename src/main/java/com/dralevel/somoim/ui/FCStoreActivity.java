/*
 * Runs the premium group subscription store screen, with a tab to subscribe and a tab for
 * subscription history that the tab buttons or a swipe switch between. onCreate starts an item-id
 * fetch on a worker, wires the billing manager and purchase view model observers, then builds the
 * tabs and subscribe list. A subscribe click goes through onSubsButtonClick into purchaseItem,
 * which launches the billing flow, and runTask then handles the server payment, cancel and fetch
 * work. The listener objects call back into the static helpers and public fields here, so fields
 * such as purchasingItem, selectedItemId, moimList and currentSku carry shared state between those
 * steps.
 */
package com.dralevel.somoim.ui;

import androidx.lifecycle.ViewModelProvider;
import app.base.ToolbarActivity;
import app.core.AppContext;
import app.db.ItemOwnersDb;
import app.handlers.DialogActionListener2;
import app.handlers.DialogActionListener3;
import app.handlers.SectionedListAdapter;
import app.handlers.StoreDialogClickListener;
import app.handlers.StoreEventHandler;
import app.handlers.StoreMenuTask;
import app.handlers.StoreResultObserver;
import app.handlers.StoreTabListener;
import app.handlers.ViewClickHandler;
import app.model.MoimGroup;
import app.model.PurchaseReceipt;
import app.model.PurchaseReceipt2;
import app.model.StoreItem;
import app.net.ApiClient;
import app.ui.ScreenAdapter;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.BillingManager;
import billing.PurchaseViewModel;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Most UI callbacks go through the static helpers taking the activity, and each catches its own
 * exceptions and only logs them, so a failure leaves the screen as it was instead of crashing.
 */
public class FCStoreActivity extends ToolbarActivity {
    public static final int INITIAL_STATE = 0;

    public FirebaseAnalytics analytics;
    /**************************/
    /* UI                     */
    /**************************/
    public boolean isFirstEntry = true;
    // Set when a purchase starts here, so the item activation that follows is logged.
    public boolean shouldLogActivation;

    public View rootLayout;
    public View subsLayout;
    public View historyLayout;

    public RecyclerView subsRecyclerView;
    public RecyclerView historyRecyclerView;

    public ScreenAdapter subsAdapter;
    public SectionedListAdapter historyAdapter;

    public TextView subsTabButton;
    public TextView historyTabButton;

    /**
     * Only the value set here and in openMoimContextMenu is handled by onCreateContextMenu and
     * onContextItemSelected; any other value gives an empty menu and an unhandled selection.
     */
    public int contextMenuType = 110; // contextmenu
    /**************************/

    public BillingManager billingManager;
    public PurchaseViewModel purchaseViewModel;

    public boolean needsSubsListInit = true; // subs list 초기화시
    public int currentTab = 0; // 0=subs구독하기 1=subs내역

    public final StoreTabListener swipeListener = new StoreTabListener(this);
    public final ViewClickHandler clickListener = new ViewClickHandler(9, this);
    public final StoreEventHandler itemIdsHandler = new StoreEventHandler(this, 0);
    public final StoreResultObserver activateObserver = new StoreResultObserver(this, 0);

    /**************************/
    /* purchase subs          */
    /**************************/
    public StoreItem firstSubsItem;
    public StoreItem secondSubsItem;

    /**
     * Filled by showHistoryTab from item_owners: rows still being paid for, and rows whose payment
     * has expired.
     */
    public ArrayList activeOwners;
    public ArrayList expiredOwners;
    /**************************/
    public volatile String purchasingItemId;

    //=========== for activity's choicedGroup ================
    public volatile StoreItem purchasingItem;
    /**
     * Groups offered in the context menu; menu item ids are positions in this list, so it must not
     * change between building the menu and handling the selection.
     */
    public ArrayList moimList;
    public String selectedItemId;
    /** Receipt id of the owned item whose group is being chosen; set by activateObserver. */
    public String currentSku;
    public String referredGroupId;
    public MoimGroup choicedMoim;

    /**
     * Counts purchaseItem calls that pass the ownership checks; only incremented here, so the
     * analytics event fires just for the first one and later ones log a non-fatal.
     */
    public int purchaseClickCount;

    /**
     * Time of the last accepted subscribe click, in milliseconds; zero means none yet, so the
     * first click is never debounced.
     */
    public long lastClickTime;
    //=============================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            currentTab = 0;
            needsSubsListInit = true;

            // Posts work id 1 to the worker before the observers exist, so the fetch may already
            // be running while the view model setup continues.
            runOnWorker(1);

            setupViewModels();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Kept outside the try above so the tabs and list are still built when the billing or view
        // model setup throws.
        setupUi();

        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStorePremiumMoim1"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStorePremium"));
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStoreTotal"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreTotal"));
    }

    /**
     * Shows the subscribe tab and hides history, then builds the subscribe list right away and
     * clears needsSubsListInit so showSubsTab does not build it a second time.
     */
    private void setupUi() {

        ViewClickHandler listener = clickListener;
        try {
            initActionBar("프리미엄 모임 이용권", true);

            rootLayout = findViewById(R.id.store_activity_layout);

            subsTabButton = (TextView) findViewById(R.id.store_tabbutton1);
            subsTabButton.setText("구독하기");
            subsTabButton.setOnClickListener(listener);
            setTabSelected(subsTabButton, true);

            historyTabButton = (TextView) findViewById(R.id.store_tabbutton2);
            historyTabButton.setText("구독내역");
            historyTabButton.setOnClickListener(listener);
            setTabSelected(historyTabButton, false);

            subsLayout = findViewById(R.id.store_subslayout);
            subsLayout.setVisibility(View.VISIBLE);

            historyLayout = findViewById(R.id.store_historylayout);
            historyLayout.setVisibility(View.GONE);

            currentTab = 0;
            needsSubsListInit = false;
            initSubsList();

            try {
                FCRelativeLayout layout = (FCRelativeLayout) findViewById(R.id.store_activity_layout);
                // Done in its own try so a layout of another type only skips swipe support and
                // does not stop the referred-group activation below.
                layout.setSwipeActionListener(swipeListener);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            // Runs the referred-group activation on open, with results going to activateObserver,
            // which also sets currentSku.
            PurchaseHelper.activateReferredGroupItem(activateObserver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setupViewModels() {
        try {
            BillingManager manager = ((FCApplication) getApplication()).getDataManager();
            billingManager = manager;
            // Registering the manager as a lifecycle observer lets it follow this activity's
            // lifecycle events; the observers below are tied to the same lifecycle and so stop
            // delivering once it is destroyed.
            getLifecycle().addObserver(manager);

            ArrayList<String> skus = new ArrayList<>(Arrays.asList(
                    "01010301006",
                    "01010301008",
                    "01010301009",
                    "01010301010"
            ));

            // Each stream gets its own handler, told apart by the mode number: owned purchases,
            // purchase results, billing ready events and, below, the view model's purchase flow.
            billingManager.purchases.observe(this, new StoreResultObserver(this, 1));
            billingManager.purchaseResult.observe(this, new StoreEventHandler(this, 1));
            billingManager.readyEvent.observe(this, new StoreResultObserver(this, 2));

            // ViewModelProvider scopes the view model to this activity, so it survives
            // configuration changes while the activity is recreated.
            purchaseViewModel = (PurchaseViewModel) new ViewModelProvider(this).get(PurchaseViewModel.class);
            purchaseViewModel.purchaseFlow.observe(this, new StoreEventHandler(this, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Replaces the subscribe list adapter with a new one each call, which is how showSubsTab
     * refreshes the list when needsSubsListInit is set.
     */
    public final void initSubsList() {
        try {
            subsRecyclerView = (RecyclerView) findViewById(R.id.subs_recyclerview);
            ScreenAdapter adapter = new ScreenAdapter(9, this);
            subsAdapter = adapter;
            subsRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, FCStoreActivity.class);
    }

    /**
     * Rebuilds the list first when flagged, even if the subscribe tab is already shown, and only
     * then returns early so StoreMenuTask and the view swap run just on an actual tab change.
     */
    public static void showSubsTab(FCStoreActivity activity) {
        try {
            if (activity.needsSubsListInit) {
                activity.initSubsList();
                activity.needsSubsListInit = false;
            }
            if (activity.currentTab == 0) return;

            activity.currentTab = 0;
            activity.subsLayout.setVisibility(View.VISIBLE);
            setTabSelected(activity.subsTabButton, true);
            activity.historyLayout.setVisibility(View.GONE);
            setTabSelected(activity.historyTabButton, false);

            activity.runOnUiThread(new StoreMenuTask(activity, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Requeries the owners and rebuilds the history adapter on every call, even when history is
     * already showing, so the list always comes from the database; the tab swap and its analytics
     * event happen only on an actual change.
     */
    public static void showHistoryTab(FCStoreActivity activity) {

        try {
            // subs
            try {
                // Rows of item type "03" or "02" whose payment is complete and not yet expired.
                String com = "SELECT * FROM item_owners " +
                        "WHERE (item_type = ? OR item_type = ?) " +
                        "AND is_payment_complete = 'Y' AND is_expired_payment = 'N'";
                String[] args = new String[]{"03", "02"};
                ItemOwnersDb itemOwnersDb = ItemOwnersDb.getInstance();
                // The queries sit in their own try, so if one throws the lists keep their earlier
                // values and the adapter below is still built.
                activity.activeOwners = itemOwnersDb.queryOwners(com, args, false);

                // Same item types, but expired payments, newest expiration date first.
                com = "SELECT * FROM item_owners " +
                        "WHERE (item_type = ? OR item_type = ?) " +
                        "AND is_payment_complete = 'Y' AND is_expired_payment = 'Y' " +
                        "ORDER BY expiration_date desc";
                args = new String[]{"03", "02"};
                itemOwnersDb = ItemOwnersDb.getInstance();
                activity.expiredOwners = itemOwnersDb.queryOwners(com, args, false);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            try {
                activity.historyRecyclerView = (RecyclerView) activity.findViewById(R.id.history_recyclerview);

                SectionedListAdapter adapter = new SectionedListAdapter(activity, 1);
                activity.historyAdapter = adapter;
                activity.historyRecyclerView.setAdapter(adapter);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            if (activity.currentTab != 1) {
                activity.currentTab = 1;
                activity.subsLayout.setVisibility(View.GONE);
                setTabSelected(activity.subsTabButton, false);
                activity.historyLayout.setVisibility(View.VISIBLE);
                setTabSelected(activity.historyTabButton, true);
                activity.runOnUiThread(new StoreMenuTask(activity, 2));
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/touchSubsHistoryTab"));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Marks the tab's selected state and switches its medium font on or off with it, so the two
     * always agree.
     */
    public static void setTabSelected(TextView textView, boolean selected) {
        textView.setSelected(selected);
        ViewHelper.setMediumFont(textView, selected);
    }

    /**
     * Shows a confirm dialog with a cancel button; the two StoreDialogClickListener modes handle
     * the confirm and cancel answers.
     */
    public static void showUpdateRequired(FCStoreActivity activity) {
        try {
            Context context = AppContext.context;
            String msg = "버전업데이트가 필요합니다.";
            StoreDialogClickListener clicker = new StoreDialogClickListener(activity, 1);
            StoreDialogClickListener clicker2 = new StoreDialogClickListener(activity, 2);
            PurchaseHelper.showConfirmDialogWithCancel(activity, null, msg, clicker, clicker2);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Registering the root layout right before opening makes it the view whose context menu is
     * built, with contextMenuType choosing the group picker.
     */
    public static void openMoimContextMenu(FCStoreActivity activity) {
        try {
            activity.contextMenuType = 110;
            activity.registerForContextMenu(activity.rootLayout);
            activity.openContextMenu(activity.rootLayout);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Tag 1000 on the clicked view picks the monthly subscription path with its per-item checks;
     * tag 2000 buys secondSubsItem directly, and other tags do nothing.
     */
    public static void onSubsButtonClick(FCStoreActivity activity, View view) {
        try {
            long now = System.currentTimeMillis();
            // Example: last accepted click at 1000 and now 1300 gives 300 ms, so the click is
            // dropped and lastClickTime stays 1000, measuring the window from the last accepted
            // click; Math.abs makes a clock set backwards count by size as well.
            long elapsed = Math.abs(now - activity.lastClickTime);
            // ignore repeated clicks within 500ms
            if (activity.lastClickTime > 0L && elapsed < 500L) {
                Context context = AppContext.context;
                return;
            }
            activity.lastClickTime = now;

            int tag = (Integer) view.getTag();
            if (tag == 1000) {
                ArrayList<String> itemIds = new ArrayList<>(Arrays.asList("01010301006", "01010301009", "01010301010"));
                int maxCount = itemIds.size();
                ArrayList ownedItems = PurchaseHelper.queryItemsByIds(itemIds);
                // Keyed by item id so each candidate id below can be checked for an owned receipt.
                HashMap<String, PurchaseReceipt2> ownedMap = new HashMap<>();
                for (Object o : ownedItems) {
                    PurchaseReceipt2 owned = (PurchaseReceipt2) o;
                    ownedMap.put(owned.itemId, owned);
                }

                int ownedCount = ownedItems.size();
                String.format("현재 구독중인 개수 : (%d/%d)", ownedCount, maxCount);
                Context context = AppContext.context;
                // All candidate ids already subscribed, so only the limit dialog is shown.
                if (ownedCount >= maxCount) {
                    PurchaseHelper.showConfirmDialog(activity,
                            String.format("현재 프리미엄모임권(매월)의 구독은 %d개까지 가능합니다.", maxCount));
                    return;
                }

                // Walks the ids in order and acts on the first that settles the case. Example:
                // only the first id owned with a valid referred group, so i=0 passes on, i=1 is
                // unowned with ownedCount 1, and the add-another-subscription dialog is shown for
                // it.
                for (int i = 0; i < maxCount; i++) {
                    String itemId = itemIds.get(i);
                    PurchaseReceipt2 owned = ownedMap.get(itemId);
                    if (owned == null) {
                        String.format("#%d 아이템(%s) 아직 구독안함", i, itemId);
                        StoreItem item = StoreItem.findItem(itemId);
                        // With nothing owned the purchase starts at once; otherwise the user
                        // confirms an extra subscription through DialogActionListener2 mode 7 with
                        // this item.
                        if (ownedCount == 0) {
                            activity.purchaseItem(item);
                            return;
                        }
                        String msg = "현재 구독중이신 프리미엄모임권(매월)이 존재합니다. 다른 모임에 사용할 구독을 추가로 하시겠습니까?";
                        PurchaseHelper.showDialogWithButtons(activity, null, msg,
                                "구독하기", new DialogActionListener2(activity, 7, item), "취소", null, true);
                        return;
                    }
                    String.format("#%d 아이템(%s) 이미 구독중", i, itemId);
                    // An owned item whose referred group id is not valid is not linked to a group
                    // yet, so the group activation flow runs instead of any new purchase.
                    if (!MoimGroup.isValidGroupId(owned.referredGroupId)) {
                        owned.toString();
                        PurchaseHelper.activateReferredGroupItem(activity.activateObserver);
                        return;
                    }
                }
            } else if (tag == 2000) {
                activity.purchaseItem(activity.secondSubsItem);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Synchronized on the activity so overlapping calls cannot interleave their checks with
     * setting the purchasing fields. A null item throws inside the try and is only logged.
     */
    public final synchronized void purchaseItem(StoreItem item) {
        try {
            String itemId = item.itemId;
            Context context = AppContext.context;
            if (StoreItem.checkAlreadyOwned(this, itemId)) {
                SomoimHelper.logError("subscribing old premium error");
                return;
            }

            // A negative count is the helper's error result; a positive count means an active item
            // of this id is already in use.
            int count = PurchaseHelper.countActiveItem(itemId);
            if (count < 0) {
                SomoimHelper.logError("select item_owners count error");
                return;
            }
            if (count > 0) {
                String msg = "사용중인 프리미엄모임 이용권이 있습니다.";
                PurchaseHelper.showConfirmDialog(this, msg);
                return;
            }

            if (purchaseClickCount == 0) {
                analytics.logEvent("fc_purclickBtn_premiummoim_Google", SomoimHelper.buildFeedBundle(itemId));
            }

            purchaseClickCount++;
            if (purchaseClickCount >= 2) PurchaseHelper.logNonFatal(PurchaseHelper.createClickException(purchaseClickCount));

            // Set before the readiness check, so purchasingItem changes even when the flow is not
            // launched; purchasingItemId and shouldLogActivation change only once the client is
            // ready.
            purchasingItem = item;

            // When the billing client is not ready the attempt is dropped after asking the manager
            // to reconnect; the user has to tap again.
            if (!billingManager.billingClient.isReady()) {
                SomoimHelper.logError("billingClientLifecycle is not ready!!");
                PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect (Not isReady)"));
                billingManager.retryConnection(); // retry to reconnect
                return;
            }

            purchasingItemId = itemId;
            shouldLogActivation = true;
            purchaseViewModel.launchPurchaseFlow(itemId, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logCrashWithOwnerId(e);
        }
    }

    /**
     * Sends one group-specific purchase event when the id matches either item group, then the same
     * four purchase events for every id.
     */
    public final void logPurchaseEvent(String itemId) {
        try {
            String eventName;
            if (StoreItem.isFirstGroupItem(itemId)) {
                eventName = "/purchaseItem1";
            } else if (StoreItem.isSecondGroupItem(itemId)) {
                eventName = "/purchaseItem2";
            } else {
                eventName = null;
            }
            if (eventName != null) {
                Bundle purchase = SomoimHelper.buildSingleParamBundle("purchase", eventName);
                analytics.logEvent("somoim_android_2022", purchase);
            }

            analytics.logEvent("fc_purchase", SomoimHelper.buildPurchaseBundle(itemId));
            analytics.logEvent("fc_purchase_premiummoim", SomoimHelper.buildFeedBundle(itemId));

            analytics.logEvent("fc_purchase_Google", SomoimHelper.buildPurchaseBundle(itemId));
            analytics.logEvent("fc_purchase_premiummoim_Google", SomoimHelper.buildFeedBundle(itemId));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Buckets a purchase by how long ago the group was created, compared with the current time
     * using second-based offsets. Example: a group created 10 days ago fails the 1 and 7 day
     * checks, passes the 30 day one, and logs "/purchaseItemBefore30" plus "/purchaseItemFirst"
     * below. A group time of zero or less, or a missing createMonth, logs nothing.
     */
    public final void logItemPurchaseEvent(MoimGroup group) {
        try {
            int groupTime = group.groupTime;
            String createMonth = group.createMonth;
            if (groupTime <= 0) {
                SomoimHelper.logError("groupTime error = " + groupTime);
                return;
            }
            if (createMonth == null) {
                SomoimHelper.logError("createMonth error");
                return;
            }
            int time = SomoimUtil.nowTimeInt();
            String eventName;
            // The checks run from the shortest window up, so the first window still open wins; the
            // widest offset, 180 days, is 15,552,000 seconds, which fits in an int.
            if (groupTime + 60 * 60 * 24 > time) {
                eventName = "/purchaseItemBefore1";
            } else if (groupTime + 7 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore7";
            } else if (groupTime + 30 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore30";
            } else if (groupTime + 60 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore60";
            } else if (groupTime + 90 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore90";
            } else if (groupTime + 120 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore120";
            } else if (groupTime + 150 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore150";
            } else if (groupTime + 180 * 24 * 60 * 60 > time) {
                eventName = "/purchaseItemBefore180";
            } else {
                eventName = "/purchaseItemAfter180";
            }
            Bundle purchaseBefore = SomoimHelper.buildSingleParamBundle("purchase", eventName);
            analytics.logEvent("somoim_android_2022", purchaseBefore);

            try {
                int freeDays = group.freeDays;
                // Example: freeDays 3 with 12 members logs "/purchaseItem3", then
                // "/purchaseItem3Activation10" and "/purchaseItem3NoActivation15", followed by the
                // article and stop variants.
                if (freeDays >= 0) {
                    Context context = AppContext.context;
                    String common = "/purchaseItem" + freeDays;
                    Bundle purchase2 = SomoimHelper.buildSingleParamBundle("purchase", common);
                    analytics.logEvent("somoim_android_2022", purchase2);

                    String actPath = group.groupMemberCount >= 10 ? common.concat("Activation10") : common.concat("NoActivation10");
                    Bundle purchase3 = SomoimHelper.buildSingleParamBundle("purchase", actPath);
                    analytics.logEvent("somoim_android_2022", purchase3);

                    actPath = group.groupMemberCount >= 15 ? common.concat("Activation15") : common.concat("NoActivation15");
                    Bundle purchase4 = SomoimHelper.buildSingleParamBundle("purchase", actPath);
                    analytics.logEvent("somoim_android_2022", purchase4);

                    String PREF_MOIM_DID_ARTICLE_ACTIVATION = "didArticleActivation";
                    // The preference key is "didArticleActivation" followed by the group id, and
                    // it counts as false when the key is absent.
                    actPath = SomoimUtil.getPrefs().getBoolean(PREF_MOIM_DID_ARTICLE_ACTIVATION + group.groupId, false) ? common.concat("ArticleActivation") : common.concat("NoArticleActivation");
                    Bundle purchase5 = SomoimHelper.buildSingleParamBundle("purchase", actPath);
                    analytics.logEvent("somoim_android_2022", purchase5);

                    // This suffix is chosen from the choicedMoim field rather than the group
                    // passed in.
                    actPath = SomoimUtil.isGroupExpired(choicedMoim) ? common.concat("Stop") : common.concat("NoStop");
                    Bundle purchase6 = SomoimHelper.buildSingleParamBundle("purchase", actPath);
                    analytics.logEvent("somoim_android_2022", purchase6);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            // Logged in addition to the bucket event above for any group created less than 30 days
            // ago.
            if (groupTime + 30 * 24 * 60 * 60 > time) {
                Bundle purchaseFirst = SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemFirst");
                analytics.logEvent("somoim_android_2022", purchaseFirst);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**************************/
    /* context menu           */
    /**************************/

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        try {
            // Cleared first so entries from an earlier opening are not repeated.
            contextMenu.clear();

            if (contextMenuType == 110) {
                boolean classMoim = StoreItem.isItemTypeTwo(selectedItemId);
                String title = classMoim ? "클래스 모임 선택" : "프리미엄 모임 선택";
                contextMenu.setHeaderTitle(title);

                int index = 0;
                for (Object o : moimList) {
                    MoimGroup group = (MoimGroup) o;
                    // Each entry's id and order are its position in moimList, which
                    // onContextItemSelected uses to find the group again.
                    contextMenu.add(0, index, index, group.groupName);
                    index++;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        try {
            if (contextMenuType == 110) {
                int itemId = menuItem.getItemId();
                // Looks the group up by the position stored as the menu item id; a changed or
                // shorter list would pick a different group or throw, which is only logged.
                MoimGroup group = (MoimGroup) moimList.get(itemId);

                String msg;
                if (StoreItem.isItemTypeTwo(selectedItemId)) { // class
                    msg = "'" + group.groupName + "'모임에\n클래스모임 이용권을 적용하시겠습니까?";
                } else {
                    msg = "'" + group.groupName + "'모임을\n프리미엄으로 업그레이드 하시겠습니까?";
                }

                AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(this);
                Context context = AppContext.context;
                // Confirming hands the chosen group to DialogActionListener3 mode 23; cancelling
                // uses StoreDialogClickListener mode 0.
                builder.setTitle(null)
                        .setMessage(msg)
                        .setPositiveButton("확인", new DialogActionListener3(this, 23, group))
                        .setNegativeButton("취소", new StoreDialogClickListener(this, 0))
                        .setCancelable(true).show();

                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Reached when the menu type is not handled or the lookup threw, letting the system try
        // other handlers.
        return false;
    }

    /**************************/
    /* event handler          */
    /**************************/

    @Override
    public final void runTask(int workId, Object... args) {
        switch (workId) {
            case 1 :
                // Work id 1 comes from runOnWorker(1) in onCreate and fetches item ids for types
                // "03" and "01".
                PurchaseHelper.fetchItemIds("03", "01", itemIdsHandler);
                break;
            case 2 :
                // Work id 2 takes a purchase receipt as its only argument and reports the payment
                // to the server with the receipt's time, item id, receipt id and order id.
                PurchaseReceipt pr = (PurchaseReceipt) args[0];
                Objects.toString(pr);
                Context context = AppContext.context;
                try {
                    String itemId = pr.itemId;
                    String receiptId = pr.receiptId;
                    int result = PurchaseHelper.secondPayment(pr.purchaseTime, itemId, receiptId, pr.orderId);
                    // Result 100 activates the referred group and posts an ApiTask to the app; 112
                    // is only logged; any other result tells the user the purchase finished and
                    // the app should be restarted.
                    if (result == 100) {
                        PurchaseHelper.activateReferredGroupItem(activateObserver);

                        ApiTask task = new ApiTask(2, 3, new Object[0]);
                        postToApp(task);
                    } else if (result == 112) { // invalid receiptId -> nothing
                        SomoimHelper.logError("invalid receiptId(12) error");
                    } else {
                        SomoimHelper.logError("secondPayingToServer error");
                        PurchaseHelper.showConfirmDialog(this, "구매완료 되었습니다.\n앱을 재실행 하세요.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 3 :
                // Work id 3 takes an order id as its only argument and sends it as "rid" to the
                // "purchase/cancel_subs" request.
                String orderId = (String) args[0];
                try {
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("rid", orderId);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("purchase/cancel_subs", params, this));
                    // A response with an error returns here, before the server error dialog at the
                    // end of this case.
                    if (response.hasError) {
                        return;
                    }

                    if (response.resultCode == 100) {
                        String msg = "해당 아이템의 자동결제가 취소되었습니다.\n(취소된 구독의 남은 기간까지 계속 사용하실 수 있습니다.)";
                        PurchaseHelper.showConfirmDialog(this, msg);
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Reached on any result code other than 100 or on an exception, so both end with
                // the server error dialog.
                PurchaseHelper.showServerError(this);
                break;
            default :
        }
    }
}
