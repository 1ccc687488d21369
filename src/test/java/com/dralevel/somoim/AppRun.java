package com.dralevel.somoim;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/**
 * The program as the host runs it: the backend stand-in on loopback with the app's setting pointed
 * at it, the launcher started by its intent, and every activity that the app itself starts after
 * that started the same way. Tests drive the screens only through the views the app shows.
 */
final class AppRun {
    static BackendServer server;
    /** The host's handle on each screen started, to take it through its lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    private AppRun() {
    }

    static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("fc.server.url", server.getBaseUrl());
    }

    static void stopBackend() {
        server.stop();
    }

    /** Taps the shown notification with that text: the host starts its intent. Returns the screen of that kind the app opens from it. */
    static Activity tapNotification(Activity screen, String text, Class<? extends Activity> kind) throws Exception {
        StatusBarNotification[] tapped = new StatusBarNotification[1];
        waitUntil(() -> (tapped[0] = notificationShowing(screen, text)) != null, 3000);
        return opened(shadowOf(tapped[0].getNotification().contentIntent).getSavedIntent(), kind);
    }

    /** The shown notification with that text, or null. */
    static StatusBarNotification notificationShowing(Activity screen, String text) {
        StatusBarNotification found = null;
        for (StatusBarNotification shown : screen.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (text.equals(String.valueOf(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                found = shown;
            }
        }
        return found;
    }

    /**
     * Starts the intent as the host does, then each screen the app opens (the my-groups tab also asks
     * for a work neighbourhood, left for later), until a screen of that kind opens; returns it.
     */
    static Activity opened(Intent intent, Class<? extends Activity> kind) throws Exception {
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Activity screen = startScreen(intent);
            if (kind.isInstance(screen)) {
                return screen;
            }
            intent = waitForNextActivity(3000);
        }
        throw new AssertionError(kind.getName() + " not opened");
    }

    /** Runs the main looper (its clock too) and the app's workers until the condition holds, for up to 5 s. */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 5000);
    }

    /** Runs the main looper and lets worker threads finish, until an activity is started or time is up. */
    static Intent waitForNextActivity(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Starts the screen an intent names, as the host does. */
    static Activity startScreen(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts each activity the app asks for, from the given intent on, and returns the one it settles on. */
    static Activity follow(Intent intent, Activity top) throws Exception {
        for (int hop = 0; intent != null && hop < 8; hop++) {
            top = startScreen(intent);
            intent = waitForNextActivity(3000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    /** Starts the launcher and follows the app to the screen it settles on. */
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
    }

    /** Taps a view as a user would, then follows the app to the screen it opens (or stays on). */
    static Activity tap(Activity current, View view) throws Exception {
        view.performClick();
        return follow(waitForNextActivity(3000), current);
    }

    /** Runs the main looper and lets worker threads work until the condition holds or time is up. */
    static boolean waitUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** Waits until the app has stored at least count notifications of that type (its notification list reads them). */
    static boolean waitForNotifications(int type, int count) throws InterruptedException {
        return waitUntil(() -> app.db.NotificationsDbHelper.getInstance().queryInt(
                "SELECT COUNT(*) AS count FROM notifications WHERE type = ?", new String[] { String.valueOf(type) }) >= count, 5000);
    }

    /**
     * A new member signs up from the app's start as a user would: the onboarding's start button, the
     * phone number and the code the backend "sent", the terms sheet, then name, sex, birth and home
     * neighbourhood on the first registration form. Returns the screen the app settles on.
     */
    static Activity registerNewMember(String phone, String name) throws Exception {
        // The member allows notifications when the sign-up screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity screen = start();
        screen = open(screen.findViewById(R.id.btnStart));
        ((EditText) screen.findViewById(R.id.sms_verify_edit)).setText(phone);
        screen.findViewById(R.id.sms_verify_button).performClick();
        waitUntil(() -> server.getVerifyCode(phone) != null, 3000);
        ((EditText) screen.findViewById(R.id.sms_verify_edit2)).setText(server.getVerifyCode(phone));
        screen.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.layout_terms_all).performClick();
        Activity form = open(terms.findViewById(R.id.btn_terms_next));

        ((EditText) form.findViewById(R.id.name_edittext)).setText(name);
        form.findViewById(R.id.sex_text1).performClick();
        form.findViewById(R.id.birth_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birth.updateDate(1990, 2, 15);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The home neighbourhood: the location screen's home row, a search, the place found.
        Activity places = open(form.findViewById(R.id.location_layout));
        Activity search = open(places.findViewById(R.id.location_button1));
        ((EditText) search.findViewById(R.id.search_searchedit)).setText("역삼1동");
        shadowOf(Looper.getMainLooper()).idle();
        tapText(search.getWindow().getDecorView(), "역삼1동");
        waitUntil(search::isFinishing, 3000);
        returnTo(places, search);
        shadowOf(places).clickMenuItem(Menu.FIRST);
        shadowOf(Looper.getMainLooper()).idle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "다음에하기");
        returnTo(form, places);

        return open(form.findViewById(R.id.register_button));
    }

    /**
     * The interests the onboarding asks for after sign-up (the screen registerNewMember returns): an
     * interest, one of its detailed interests, then an occupation. Returns the main screen it opens.
     */
    static Activity chooseInterests(Activity interests, String interest, String detail, String occupation) throws Exception {
        tapText(interests.getWindow().getDecorView(), interest);
        Activity details = open(interests.findViewById(R.id.btn_next));
        tapText(details.getWindow().getDecorView(), detail);
        waitUntil(() -> details.findViewById(R.id.btn_next).isEnabled(), 3000);
        Activity occupations = open(details.findViewById(R.id.btn_next));
        tapText(occupations.getWindow().getDecorView(), occupation);
        waitUntil(() -> occupations.findViewById(R.id.btn_next).isEnabled(), 3000);
        return tap(occupations, occupations.findViewById(R.id.btn_next));
    }

    /** Taps a view that opens one screen, and starts that screen (without waiting for it to open more). */
    static Activity open(View view) throws Exception {
        view.performClick();
        return openAsked();
    }

    /** Searches groups from the main screen for the word and returns the search screen once it lists the named group. */
    static Activity searchGroups(Activity main, String word, String name) throws Exception {
        Activity search = open(main.findViewById(R.id.search_btn_layout));
        ((EditText) search.findViewById(R.id.search_searchedit)).setText(word);
        search.findViewById(R.id.search_btn_layout).performClick();
        if (!waitUntil(() -> texts(search).contains(name), 3000)) {
            throw new AssertionError(texts(search).toString());
        }
        return search;
    }

    /** Taps the date field and sets its date picker, then the time picker that follows it, to that day and time. */
    static void pickDateTime(View dateField, LocalDate day, int hour, int minute) {
        dateField.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog showing whose message is the text (another may have come up above it), or null. */
    static Dialog dialogAsking(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(String.valueOf(text.getText()))) {
                return dialog;
            }
        }
        return null;
    }

    /** The member answers 확인 to the dialog that asks the question. */
    static void confirm(String question) {
        Dialog dialog = dialogAsking(question);
        if (dialog == null) {
            throw new AssertionError("Not asked: " + question);
        }
        tapText(dialog.getWindow().getDecorView(), "확인");
    }

    /** Billing's answer for the subscription product: this test's own purchase of it, paid (order GPA.<order>). */
    static void paidSubscription(String productId, String order) throws Exception {
        BillingClient.setTestPurchases(productId, BillingClient.ProductType.SUBS, Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA." + order + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseToken\":\"token-" + order + "\",\"purchaseState\":1,\"autoRenewing\":true}", "")));
    }

    /** Taps the view that shows the given text (no input field), or the nearest of its parents that takes taps. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone is turned while the screen shows: the host makes the screen again for the new orientation. Returns the new screen. */
    static Activity rotate(Activity screen) {
        ActivityController<? extends Activity> controller = screens.remove(screen);
        Configuration turned = new Configuration(screen.getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        controller.visible();
        screens.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The user is back on a screen after the one it opened finished: the finished screen pauses, the
     * previous one gets its result, if any, and resumes; then the finished screen stops and is destroyed.
     */
    static void returnTo(Activity previous, Activity finished) {
        ActivityController<? extends Activity> closing = screens.remove(finished);
        closing.pause();
        if (shadowOf(finished).getResultCode() != Activity.RESULT_CANCELED || shadowOf(finished).getResultIntent() != null) {
            shadowOf(previous).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (previous instanceof androidx.fragment.app.FragmentActivity) {
            // Its fragments were paused while the other screen was on top; they resume with it.
            ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(previous, "mFragments"), "dispatchPause");
        }
        Instrumentation instrumentation = ReflectionHelpers.getField(previous, "mInstrumentation");
        instrumentation.callActivityOnResume(previous);
        ReflectionHelpers.callInstanceMethod(previous, "onPostResume");
        closing.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A member makes a group from the main screen as a user would: the make button, the interest that
     * the make screen asks for, the neighbourhood, a profile photo from the gallery when the app asks
     * for one, the name and goal, the pledge; then past the premium offer, back on the main screen, the
     * group from the "내모임" tab. Returns the group screen.
     */
    static Activity createGroup(Activity mainScreen, String name) throws Exception {
        return createGroup(mainScreen, name, false, Activity::onBackPressed);
    }

    /** What a test does on a screen the app opened (the store offered after a group is made). */
    interface ScreenStep {
        void run(Activity screen) throws Exception;
    }

    /**
     * As createGroup above; a class group when asked (the make screen's "클래스 모임 만들기" first),
     * and the store that the app offers for the new group handled by the given step.
     */
    static Activity createGroup(Activity mainScreen, String name, boolean classGroup, ScreenStep atOffer) throws Exception {
        Activity make = open(mainScreen.findViewById(R.id.fab));
        // The make screen opens the interest list by itself a second later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Activity interests = openAsked();
        Thread.sleep(250);
        tapText(interests.getWindow().getDecorView(), "사교/인맥");
        returnTo(make, interests);
        if (classGroup) {
            make.findViewById(R.id.change_to_lessongroup_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity places = open(make.findViewById(R.id.location_layout));
        ((EditText) places.findViewById(R.id.search_searchedit)).setText("역삼1동");
        shadowOf(Looper.getMainLooper()).idle();
        tapText(places.getWindow().getDecorView(), "역삼1동");
        waitUntil(places::isFinishing, 3000);
        returnTo(make, places);
        ((EditText) make.findViewById(R.id.groupname_edit)).setText(name);
        ((EditText) make.findViewById(R.id.explain_edit)).setText("함께 모여 즐겁게 활동해요.");
        make.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        if (findText(asked.getWindow().getDecorView(), "프로필 사진을 등록해주세요.") != null) {
            // The app asks for a profile photo first: the gallery hands one back, the crop screen takes it.
            tapText(asked.getWindow().getDecorView(), "확인");
            pickGalleryPhoto(make);
            // Once the photo is stored, the app goes on to the pledge by itself.
            String pledge = classGroup ? "유료회원을 모집하는, 클래스 모임을 개설합니다." : "정모 중심의 모임을 만들 것을 약속합니다.";
            if (!waitUntil(() -> dialogAsking(pledge) != null, 5000)) {
                throw new AssertionError("Not asked: " + pledge);
            }
            asked = dialogAsking(pledge);
        }
        tapText(asked.getWindow().getDecorView(), "확인");
        waitUntil(make::isFinishing, 5000);
        // The premium offer comes up for the new group; the member goes back.
        Activity offer = openAsked();
        atOffer.run(offer);
        returnTo(mainScreen, make);
        tapText(mainScreen.findViewById(R.id.fc_bottom_tabs), "내모임");
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            // The tab asks for the member's neighbourhoods first; the member leaves that for later.
            Activity neighbourhoods = openAsked();
            neighbourhoods.onBackPressed();
            returnTo(mainScreen, neighbourhoods);
        }
        // The tab's list can start with its strip of new groups nearby: the member scrolls down to the group.
        androidx.recyclerview.widget.RecyclerView tabList = (androidx.recyclerview.widget.RecyclerView) shown(mainScreen.getWindow().getDecorView(), R.id.main_recyclerview);
        for (int frame = 0; frame < 20 && scrollToText(tabList, name) == null; frame++) {
            tabList.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        tapText(tabList, name);
        return openAsked();
    }

    /**
     * Another member (not the app's user) signs up and joins the group of that name, through the
     * backend stand-in's own path handlers as that member's app would call them. Returns their fcid.
     */
    static String otherMemberJoins(String phone, String name, String groupName) throws Exception {
        String fcid = otherMemberSignsUp(phone, "{\"n\":\"" + name + "\",\"p\":\"" + phone + "\"}");
        String gid = com.google.gson.JsonParser.parseString(server.getGroupByName(groupName)).getAsJsonObject().get("gid").getAsString();
        server.request("join_groups/join_group", fcid, "{\"gid\":\"" + gid + "\"}");
        return fcid;
    }

    /**
     * Another member signs up on their own phone (SMS code, then the registration form's fields, m_i),
     * through the backend stand-in's own path handlers. Returns their fcid.
     */
    static String otherMemberSignsUp(String phone, String memberInfo) throws Exception {
        server.request("phone_ids/pre_verify", null, "{\"p\":\"" + phone + "\"}");
        String fcid = server.request("phone_ids/verify", null, "{\"p\":\"" + phone + "\",\"v\":\"" + server.getVerifyCode(phone) + "\"}").get("id").getAsString();
        server.request("members/join", fcid, "{\"m_i\":" + memberInfo + "}");
        return fcid;
    }

    /**
     * The push service hands a data message (key, value, key, value ...) to the app's messaging
     * service, as it does when the backend notifies a member (pt 400: a private chat line waits).
     */
    static void push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(com.dralevel.somoim.libs.gcm.FCFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** Scrolls a list down as a user would, a screen part at a time, until the text shows; returns its view. */
    static View scrollToText(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int step = 0; step < 30 && findText(list, text) == null; step++) {
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return findText(list, text);
    }

    /** The row of the screen's main list that shows the text, scrolled to as a user would. */
    static View rowShowing(Activity screen, String text) {
        return rowShowing((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.main_recyclerview), text);
    }

    /** The row of the list that shows the text, scrolled to as a user would. */
    static View rowShowing(androidx.recyclerview.widget.RecyclerView list, String text) {
        return rowOf(list, scrollToText(list, text));
    }

    /** The row of the list that holds the view. */
    static View rowOf(androidx.recyclerview.widget.RecyclerView list, View view) {
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The screen's toolbar menu item of that title, chosen as a user would. */
    static void tapMenu(Activity screen, String title) {
        android.view.Menu menu = ((android.widget.Toolbar) screen.findViewById(R.id.fc_toolbar)).getMenu();
        android.view.MenuItem item = null;
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                item = menu.getItem(i);
            }
        }
        org.junit.Assert.assertNotNull(title, item);
        menu.performIdentifierAction(item.getItemId(), 0);
    }

    /**
     * The member joins the group the screen shows: "가입하기" and the greeting; the app asks for a
     * profile photo first, which the gallery hands back and the backend stores; then "가입하기" and
     * the greeting again.
     */
    static void joinWithProfilePhoto(Activity group, String phone, String greeting) throws Exception {
        tapText(group.getWindow().getDecorView(), "가입하기");
        greet(greeting);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "확인");
        pickGalleryPhoto(group);
        // The upload's progress dialog closes when the photo is stored.
        waitUntil(() -> server.getMemberRecord(phone).get("i_t") != null && !ShadowDialog.getLatestDialog().isShowing(), 5000);
        tapText(group.getWindow().getDecorView(), "가입하기");
        greet(greeting);
    }

    /** The join greeting dialog the app shows: the greeting typed, then 확인. */
    static void greet(String greeting) throws InterruptedException {
        Dialog hello = ShadowDialog.getLatestDialog();
        ((EditText) hello.findViewById(R.id.edittext)).setText(greeting);
        tapText(hello.getWindow().getDecorView(), "확인");
        waitUntil(() -> ShadowDialog.getLatestDialog() != hello, 3000);
    }

    /** The first view under root with that id that the screen shows (ids the app gives a list's cells repeat). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The gallery the screen has opened hands back a photo, and the crop screen that follows takes it. */
    static void pickGalleryPhoto(Activity screen) throws Exception {
        Intent gallery = waitForNextActivity(3000);
        java.io.File photo = new java.io.File(screen.getCacheDir(), "gallery_photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        Activity crop = openAsked();
        returnTo(screen, crop);
    }

    /** Starts the screen the app has asked for by itself (not by a tap), as Android would. */
    static Activity openAsked() throws Exception {
        Intent intent = waitForNextActivity(5000);
        if (intent == null) {
            throw new AssertionError("Nothing opened");
        }
        Activity opened = startScreen(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** The visible texts of a window, top to bottom, left to right. */
    static List<String> texts(Activity activity) {
        List<int[]> places = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), places, texts);
        return texts;
    }

    private static void collectTexts(View view, List<int[]> places, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                int[] place = new int[2];
                view.getLocationOnScreen(place);
                int i = 0;
                while (i < places.size() && (places.get(i)[1] < place[1] || (places.get(i)[1] == place[1] && places.get(i)[0] <= place[0]))) {
                    i++;
                }
                places.add(i, place);
                texts.add(i, text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), places, texts);
            }
        }
    }
}
