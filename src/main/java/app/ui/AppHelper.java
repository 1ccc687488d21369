/*
 * Bundles several unrelated helpers into one class, and the constructor used decides which role an
 * instance plays. The roles are a checkbox overlay on a ToolbarActivity, a TabLayout-to-ViewPager2
 * mediator, a custom tabs intent builder, a DiskLruCache entry editor, a Glide registry supplier,
 * a Firebase Messaging auto-init flag, a reader for one XML element, lock-guarded counters and a
 * cached string preference. Every role shares the untyped fields target, cache and helper plus the
 * flag attached, casting them to its own types. Methods must only be called on an instance set up
 * for their role, because a mismatched cast throws ClassCastException.
 */
package app.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamReader;
import aws.smithy.kotlin.runtime.serde.xml.XmlToken;

import app.base.ToolbarActivity;
import app.util.SomoimHelper;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.dralevel.somoim.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.components.EventBus;
import com.google.firebase.crashlytics.internal.metadata.KeysMap;
import com.google.firebase.events.Subscriber;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import androidx.recyclerview.widget.RecyclerView;

public final class AppHelper implements com.bumptech.glide.util.GlideSuppliers.GlideSupplier<Object> {

    /**
     * target, cache and helper hold different types per role; for example, the XML reader role
     * keeps the start tag in target and the stream reader in cache.
     */
    public Object target;
    public Object cache;
    public Object helper;
    /**
     * Role-specific flag: it marks a mediator already attached, a registry build in progress, init
     * done, a counter crossing zero, a finished XML element or a preference already loaded.
     */
    public boolean attached;

    public AppHelper(ToolbarActivity toolbarActivity, View view) {
        this.target = toolbarActivity;
        try {
            // attached starts true in this role, so revealChecked leaves the footer not selected
            // unless the flag is changed.
            this.attached = true;
            ViewHelper viewHelper = new ViewHelper(0);
            this.cache = viewHelper;
            viewHelper.headerView = view;
            viewHelper.footerView = view.findViewById(R.id.check_box);
            viewHelper.footerView.setOnClickListener(new ClickDispatcher3(7, this));
            viewHelper.titleText = (TextView) view.findViewById(R.id.text);
            viewHelper.titleText.setText("비밀");
            this.helper = view.findViewById(R.id.close_layout);
            ((TextView) view.findViewById(R.id.close_text)).setText("닫기");
            View findViewById = view.findViewById(R.id.background_layout);
            // Alpha 240 out of 255 keeps the background almost opaque.
            findViewById.getBackground().setAlpha(240);
            findViewById.setOnClickListener(new ClickHandler(5));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Completes this editor's edit with success false, so DiskLruCache does not publish the
     * written value.
     */
    public void commitEdit() throws IOException {
        ((DiskLruCache) this.helper).completeEdit(this, false);
    }

    public void attachMediator() {
        TabLayout tabLayout = (TabLayout) this.target;
        ViewPager2 viewPager2 = (ViewPager2) this.cache;
        // attached guards against a second attach; the early return leaves the callbacks
        // registered by the first attach untouched.
        if (this.attached) {
            t2.a_2.q("TabLayoutMediator is already attached");
            return;
        }
        // The adapter is captured into helper here because syncTabs reads it from there; without
        // an adapter nothing is registered and attached stays false, so a later call can retry.
        this.helper = viewPager2.getAdapter();
        if (this.helper == null) {
            t2.a_2.q("TabLayoutMediator attached before ViewPager2 has an adapter");
            return;
        }
        this.attached = true;
        TabLayoutMediator.TabLayoutOnPageChangeCallback tabLayoutMediatorListener = new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabLayout);
        viewPager2.registerOnPageChangeCallback(tabLayoutMediatorListener);
        // The true argument makes tab taps scroll the pager smoothly to the chosen page.
        tabLayout.addOnTabSelectedListener(new TabLayoutMediator.ViewPagerOnTabSelectedListener(viewPager2, true));
        // Any adapter data change rebuilds the tabs through syncTabs; the direct call below builds
        // them once for the data present now.
        TabLayoutMediator.PagerAdapterObserver adapterObserver = new TabLayoutMediator.PagerAdapterObserver(this::syncTabs);
        ((RecyclerView.Adapter) this.helper).registerAdapterDataObserver(adapterObserver);
        syncTabs();
        // Moves the indicator to the current page with zero offset so the strip matches the pager
        // at attach time.
        tabLayout.setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true, true, true);
    }

    /**
     * Fills the intent in target with session, instant-app, share-state and language header
     * extras, adds activity options on newer platforms, and wraps the intent, the number 12 and
     * the options bundle in a t3.v_2.
     */
    public t3.v_2 buildBrowserIntent() {
        Intent intent = (Intent) this.target;
        // A null session binder is added only when no session extra exists, so an existing session
        // is kept.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.attached);
        ((androidx.browser.customtabs.CustomTabColorSchemeParams) this.cache).getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        LocaleList adjustedDefault = LocaleList.getAdjustedDefault();
        // Takes the first locale of the adjusted default list; an empty list gives null, and the
        // header step is skipped.
        String languageTag = adjustedDefault.size() > 0 ? adjustedDefault.get(0).toLanguageTag() : null;
        if (!TextUtils.isEmpty(languageTag)) {
            Bundle headers = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
            // An Accept-Language value already in the intent's header bundle is kept and not
            // overwritten.
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTag);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        // helper is created lazily, so both version blocks share one ActivityOptions and older
        // platforms leave it null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (((ActivityOptions) this.helper) == null) {
                this.helper = ActivityOptions.makeBasic();
            }
            o3.a_2.j((ActivityOptions) this.helper);
        }
        if (Build.VERSION.SDK_INT >= 36) {
            if (((ActivityOptions) this.helper) == null) {
                this.helper = ActivityOptions.makeBasic();
            }
            // Passes the negation of the DISABLE_BACKGROUND_INTERACTION extra, which counts as
            // false when the extra is absent.
            boolean z = !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false);
            r.c_2.a((ActivityOptions) this.helper, z);
        }
        ActivityOptions activityOptions = (ActivityOptions) this.helper;
        // With helper still null, the options bundle argument is null.
        return new t3.v_2(intent, 12, activityOptions != null ? activityOptions.toBundle() : null);
    }

    public void launchOnUi() {
        ((ToolbarActivity) this.target).runOnUiThread(new MainThreadTask(5, this));
    }

    /**
     * Reads and discards tokens until pollNext reports this element's end, leaving the shared
     * reader just past the end tag.
     */
    public void drainQueue() {
        do {
        } while (pollNext() != null);
    }

    public File getOutputFile() {
        File file;
        synchronized (((DiskLruCache) this.helper)) {
            DiskLruCache.Entry diskCacheEntry = (DiskLruCache.Entry) this.target;
            // Only the editor that currently owns the entry may get the file; any other caller
            // gets IllegalStateException.
            if (diskCacheEntry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry that is not yet readable, records that value 0 was written; cache was
            // created as a flag array for exactly this case.
            if (!diskCacheEntry.readable) {
                ((boolean[]) this.cache)[0] = true;
            }
            // Both the dirty file lookup and the directory creation happen under the cache's lock,
            // so the caller can write to the file afterwards.
            file = diskCacheEntry.dirtyFiles[0];
            ((DiskLruCache) this.helper).directory.mkdirs();
        }
        return file;
    }

    public String getUrlString() {
        return ((XmlToken.BeginElement) this.target).getName().toString();
    }

    @Override
    public Object get() {
        // attached marks a registry build in progress; a call made during it reports the recursion
        // and returns null instead of building again.
        if (this.attached) {
            t2.a_2.q("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
            return null;
        }
        Trace.beginSection(g6.b_2.u("Glide registry"));
        this.attached = true;
        try {
            return com.bumptech.glide.RegistryFactory.createAndInitRegistry((com.bumptech.glide.Glide) this.target, (List) this.cache, (com.bumptech.glide.module.AppGlideModule) this.helper);
        } finally {
            this.attached = false;
            Trace.endSection();
        }
    }

    /**
     * Runs its body once per instance: it loads the stored flag into cache, and only when no flag
     * is found does it subscribe a handler on the target's default executor.
     */
    public synchronized void initOnce() {
        if (this.attached) {
            return;
        }
        Boolean readAutoInitFlag = readAutoInitFlag();
        // cache stays null when neither preferences nor the manifest set the flag, and
        // isAutoInitEnabled then falls back to the app default.
        this.cache = readAutoInitFlag;
        if (readAutoInitFlag == null) {
            ng.i_2 handler = new ng.i_2(0);
            EventBus listenerRegistry = (EventBus) ((Subscriber) this.target);
            listenerRegistry.subscribe(listenerRegistry.defaultExecutor, handler);
        }
        this.attached = true;
    }

    /**
     * A stored or manifest flag wins; otherwise the app's data collection default decides.
     */
    public synchronized boolean isAutoInitEnabled() {
        initOnce();
        Boolean bool = (Boolean) this.cache;
        if (bool != null) {
            return bool.booleanValue();
        }
        return ((FirebaseMessaging) this.helper).firebaseApp.isDataCollectionDefaultEnabled();
    }

    /**
     * Drains the previous child first so its elements are consumed. It then skips to the next
     * begin element and returns null at the end.
     */
    public AppHelper nextInterceptor() {
        AppHelper appHelper = (AppHelper) this.helper;
        if (appHelper != null) {
            appHelper.drainQueue();
        }
        XmlToken element = pollNext();
        while (element != null && !(element instanceof XmlToken.BeginElement)) {
            element = pollNext();
        }
        XmlToken.BeginElement key = element instanceof XmlToken.BeginElement ? (XmlToken.BeginElement) element : null;
        // The child reader shares this stream and is remembered in helper so the next call can
        // drain it before moving on.
        AppHelper u = key != null ? new AppHelper(key, (XmlStreamReader) this.cache) : null;
        this.helper = u;
        return u;
    }

    /**
     * Returns null once the end element matching target's depth and name is reached. That element
     * is consumed and the reader then stays finished.
     */
    public XmlToken pollNext() {
        XmlStreamReader reader = (XmlStreamReader) this.cache;
        if (this.attached) {
            return null;
        }
        // peek(1) looks one token ahead without consuming it, so a non-matching end element is
        // still returned by nextToken below.
        XmlToken first = reader.peek(1);
        XmlToken.BeginElement key = (XmlToken.BeginElement) this.target;
        if (first != null && (first instanceof XmlToken.EndElement)) {
            XmlToken.EndElement keyElement = (XmlToken.EndElement) first;
            // Depth and name must both match. Example: for an element a at depth 1, a nested end
            // tag a at depth 2 comes back as an ordinary token, and only the depth 1 end tag
            // finishes this reader.
            if (keyElement.getDepth() == key.getDepth() && keyElement.getName().equals(key.getName())) {
                reader.nextToken();
                this.attached = true;
                return null;
            }
        }
        return reader.nextToken();
    }

    /**
     * Under the lock, adds one to each listed index and returns true if any count went from 0 to
     * 1, also setting attached. Duplicates count twice: indices {3, 3} starting at zero leave 2
     * and return true.
     */
    public boolean incrementCounts(int[] iArr) {
        ReentrantLock reentrantLock = (ReentrantLock) this.target;
        reentrantLock.lock();
        boolean z = false;
        try {
            for (int i : iArr) {
                // Each index must lie inside the long array in cache; an out-of-range index throws
                // after earlier indices were changed, and finally still releases the lock.
                long[] jArr = (long[]) this.cache;
                long j = jArr[i];
                jArr[i] = 1 + j;
                if (j == 0) {
                    z = true;
                    this.attached = true;
                }
            }
            return z;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Mirrors incrementCounts and returns true when any count went from 1 to 0. Counts are not
     * clamped, so decrementing a zero leaves -1 and does not count as a crossing.
     */
    public boolean decrementCounts(int[] iArr) {
        ReentrantLock reentrantLock = (ReentrantLock) this.target;
        reentrantLock.lock();
        boolean z = false;
        try {
            for (int i : iArr) {
                long[] jArr = (long[]) this.cache;
                long j = jArr[i];
                jArr[i] = j - 1;
                if (j == 1) {
                    z = true;
                    this.attached = true;
                }
            }
            return z;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Rebuilds every tab from scratch, adding one blank tab per adapter item without selecting as
     * they are added; with no adapter, the strip is simply left empty.
     */
    public void syncTabs() {
        TabLayout tabLayout = (TabLayout) this.target;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter adapterUpdater = (RecyclerView.Adapter) this.helper;
        if (adapterUpdater != null) {
            int itemCount = adapterUpdater.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                tabLayout.addTab(tabLayout.newTab(), false);
            }
            if (itemCount > 0) {
                int tabCount = tabLayout.getTabCount() - 1;
                // Clamps the pager's current item to the last tab: item 5 with 3 tabs selects tab
                // 2. It selects only when the position differs, which avoids a redundant selection
                // callback.
                int min = Math.min(((ViewPager2) this.cache).getCurrentItem(), tabCount);
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true);
                }
            }
        }
    }

    /**
     * Precedence is the stored preference first, then the manifest meta-data value, else null.
     * Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in.
     */
    public Boolean readAutoInitFlag() {
        com.google.firebase.FirebaseApp appContextProvider = ((FirebaseMessaging) this.helper).firebaseApp;
        appContextProvider.checkNotDeleted();
        Context context = appContextProvider.getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            if (packageManager != null) {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            }
            Bundle bundle;
            if (applicationInfo != null && (bundle = applicationInfo.metaData) != null) {
                if (bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                    return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            // A package that cannot be found is treated like an unset flag.
            return null;
        }
    }

    /**
     * Shows the header view and sets the footer's selection to the opposite of attached; any
     * failure, such as cache not holding a ViewHelper, is only logged.
     */
    public void revealChecked() {
        try {
            ((ViewHelper) this.cache).footerView.setSelected(!this.attached);
            ((ViewHelper) this.cache).headerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public String getStoredString() {
        String str;
        // Preferences are read only on the first call; later calls return the value held in cache.
        if (!this.attached) {
            this.attached = true;
            this.cache = ((dd.u0_2) this.helper).H().getString((String) this.target, null);
        }
        str = (String) this.cache;
        return str;
    }

    /**
     * apply writes in the background, while cache is updated at once so a loaded getStoredString
     * returns the new value immediately.
     */
    public void saveString(String str) {
        SharedPreferences.Editor edit = ((dd.u0_2) this.helper).H().edit();
        edit.putString((String) this.target, str);
        edit.apply();
        this.cache = str;
    }

    /**
     * attached starts false in this role, so attachMediator can run once.
     */
    public AppHelper(TabLayout tabLayout, ViewPager2 viewPager2, TabLayoutMediator.TabConfigurationStrategy tabLayoutMediatorOptions) {
        this.target = tabLayout;
        this.cache = viewPager2;
    }

    /**
     * z is kept in attached and passes 8192 instead of 1024 to the KeysMap.
     */
    public AppHelper(app.dispatch.ConfigProvider configProvider, boolean z) {
        this.helper = configProvider;
        this.cache = new AtomicReference<>(null);
        this.attached = z;
        this.target = new AtomicMarkableReference<>(new KeysMap(z ? 8192 : 1024), false);
    }

    /**
     * cache is null when entry.readable is true; otherwise it holds one flag per diskLruCache.valueCount.
     */
    public AppHelper(DiskLruCache diskLruCache, DiskLruCache.Entry diskCacheEntry) {
        this.helper = diskLruCache;
        this.target = diskCacheEntry;
        this.cache = diskCacheEntry.readable ? null : new boolean[diskLruCache.valueCount];
    }

    public AppHelper() {
    }

    /**
     * A tag reader over reader, from startTag to its matching end element.
     */
    public AppHelper(XmlToken.BeginElement startTag, XmlStreamReader reader) {
        this.target = startTag;
        this.cache = reader;
    }

    /**
     * The key is checked by Preconditions.checkNotEmpty before being stored.
     */
    public AppHelper(dd.u0_2 prefsProvider, String str) {
        this.helper = prefsProvider;
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str);
        this.target = str;
    }
}
