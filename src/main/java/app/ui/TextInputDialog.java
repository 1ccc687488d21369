/*
 * Builds a text-entry dialog whose behaviour depends on kind, which each constructor sets to a
 * value from 0 to 8. Constructors for kinds 1 to 8 also store the matching listener in listener2.
 * Each of those constructors inflates its own layout, usually keeps its EditText in the inherited
 * editText field, and creates the dialog with the inherited callbacks object on the positive
 * button. The overridden cancel() is where input is acted on: for kinds 1 to 8 it usually reads
 * the trimmed text, checks it, casts listener2 back to that kind's listener type, hands the text
 * on, then calls dismiss2(). Kind 0 builds no view here and instead changes show2() and
 * onCodeChanged().
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;

import app.core.AppContext;
import app.base.ToolbarActivity;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.permission.SplashController;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimHelper;
import app.util.TextHelper;
import app.handlers.AdNativeListener;
import app.handlers.CallbackDispatcher;
import app.handlers.EventActivityCallbacks;
import app.handlers.EventGroupInfoFragment;
import app.handlers.MultiListener;

public final class TextInputDialog extends DialogBase {
    /**
     * Selects the branch taken in show2, cancel and onCodeChanged; it is set only by the
     * constructors and never changed.
     */
    public final int kind;
    /**
     * Listener passed to the constructor, held as Object and cast back to the type each kind
     * expects.
     */
    public Object listener2;

    /**
     * Static entry point that finishes input through the event screen. The text becomes the
     * fragment's keyword, and a new SplashController, stored as the activity's joinController,
     * starts its upload. The dialog is dismissed whether or not listener2 is set or the upload
     * throws.
     */
    public static void completeInput(TextInputDialog dialog) {
        // The keyboard is hidden before the text is read and the dialog dismissed.
        dialog.hideKeyboard();
        String text = ViewHelper.getTrimmedText((EditText) dialog.editText);
        AdNativeListener listener = (AdNativeListener) dialog.listener2;
        if (listener != null) {
            EventGroupInfoFragment fragment = listener.owner;
            fragment.keyword = text;
            // fragment.activity must be an FCEventActivity; this cast sits outside the try block
            // below.
            FCEventActivity eventActivity = (FCEventActivity) fragment.activity;
            // The controller is assigned to the activity before startUpload runs, so the activity
            // holds it even if the upload throws.
            try {
                (eventActivity.joinController = new SplashController(eventActivity, "EA", eventActivity.eventId)).startUpload();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        dialog.dismiss2();
    }

    @Override
    public final void show2() {
        // Kind 0 shows itself by posting DispatchRunnable to the activity's UI thread instead of
        // using the base show2; a failure to post is only logged.
        switch (this.kind) {
            case 0:
                try {
                    ((Activity) this.activity).runOnUiThread(new DispatchRunnable(0, this));
                    return;
                } catch (Exception e) {
                    FCLog.exLog(e);
                    return;
                }
            default:
                super.show2();
                return;
        }
    }

    @Override
    public final void cancel() {
        // Index for the kind 5 keyword loop, declared here so it starts at 0 for that case.
        int i = 0;
        switch (this.kind) {
            case 1:
                Activity activity = (Activity) this.activity;
                try {
                    // Kind 1 requires a profile photo first. Without one, a photo registration
                    // prompt appears and the typed text is left unread.
                    if (!UserInfo.hasImage()) {
                        SplashController.showRegisterPhotoDialog(activity, new ClickDispatcher(2, this));
                        return;
                    }
                    String text = ViewHelper.getTrimmedText((EditText) this.editText);
                    // Blank text shows an error dialog and keeps this dialog open.
                    if (TextHelper.isBlank(text)) {
                        PurchaseHelper.showPurchaseError((Activity) this.activity, "가입인사를 작성해주세요.");
                        return;
                    }
                    if (this.listener2 != null) {
                        try {
                            // The text is stored as the fragment's keyword before
                            // ProfileImageUploadTask runs with the arguments 2 and false.
                            EventGroupInfoFragment fragment =
                                    ((AdNativeListener) this.listener2)
                                            .owner;
                            fragment.keyword = text;
                            (new ProfileImageUploadTask(fragment, 2, false))
                                    .execute();
                        } catch (Exception e2) {
                            // A failing handoff is logged and returns before dismiss2, so the
                            // dialog stays up for another attempt.
                            FCLog.exLog(e2);
                            FCLog.eLog("mListener onComplete return false");
                            return;
                        }
                    }
                    // Also reached when listener2 is null, so the dialog closes even when nothing
                    // receives the text.
                    dismiss2();
                    return;
                } catch (Exception e3) {
                    FCLog.exLog(e3);
                    return;
                }
            case 2:
                try {
                    String text = ViewHelper.getTrimmedText((EditText) this.editText);
                    if (TextHelper.isBlank(text)) {
                        PurchaseHelper.showPurchaseError((Activity) this.activity, "참석인사를 작성해주세요.");
                        return;
                    }
                    if (this.listener2 != null) {
                        // The text is stored in the screen's pendingTargetId, then setPushAlarm
                        // runs on that same screen with "Y".
                        try {
                            ((ImageLoadCallback) this.listener2)
                                    .screen.pendingTargetId = text;
                            TodayEventPopup2.setPushAlarm(
                                    ((ImageLoadCallback)
                                            this.listener2).screen, "Y");
                        } catch (Exception e2) {
                            FCLog.exLog(e2);
                            FCLog.eLog("mListener onComplete return false");
                            return;
                        }
                    }
                    dismiss2();
                    return;
                } catch (Exception e3) {
                    FCLog.exLog(e3);
                    return;
                }
            case 3:
                String tripText = ViewHelper.getTrimmedText((EditText) this.editText);
                if (TextHelper.isBlank(tripText)) {
                    // Kind 3 reports blank input with a toast rather than an error dialog. This
                    // case has no try block, so exceptions from the listener call reach the
                    // caller.
                    PurchaseHelper.showToastOnUi(0, (Activity) this.activity, "가입인사를 작성해주세요.");
                } else {
                    // The trip activity behind the CallbackDispatcher receives the text through
                    // runOnWorker with code 10.
                    if (this.listener2 != null) {
                        ((FCTripArticleActivity) ((CallbackDispatcher)
                                        this.listener2).target)
                                .runOnWorker(10, tripText);
                    }
                    dismiss2();
                }
                return;
            case 4:
                // Kind 4 reads no text. It opens FCMakeEventActivity, created with argument 56,
                // passing the current group's id as otherGroupIdForTogether, then dismisses even
                // if that launch failed.
                if (this.listener2 != null) {
                    EventGroupInfoFragment fragment =
                            ((AdNativeListener) this.listener2)
                                    .owner;
                    try {
                        MoimGroup groupInfo = fragment.getGroupInfo();
                        Intent obj = FCMakeEventActivity.createIntent(fragment.getActivity(), 56);
                        obj.putExtra("otherGroupIdForTogether", groupInfo.groupId);
                        fragment.launch(obj);
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
                dismiss2();
                return;
            case 5:
                try {
                    // Kind 5 accepts only a map link found somewhere inside the typed text.
                    String text = ViewHelper.getTrimmedText((EditText) this.editText);
                    Charset charset = IntentHelper.UTF8_CHARSET;
                    String url;
                    try {
                        ArrayList arrayList = new ArrayList();
                        if (text != null) {
                            try {
                                Matcher matcher =
                                        Patterns.WEB_URL.matcher(text);
                                while (matcher.find()) {
                                    String found =
                                            matcher.group();
                                    Context appContext = AppContext.context;
                                    arrayList.add(found);
                                }
                            } catch (Exception e) {
                                FCLog.exLog(e);
                            }
                        }
                        String url2 = null;
                        if (arrayList.size() > 0) {
                            url2 = (String) arrayList.get(0);
                        }
                        url = url2;
                    } catch (Exception e) {
                        FCLog.exLog(e);
                        url = null;
                    }
                    Context appContext = AppContext.context;
                    if (url != null) {
                        // the URL must contain one of the known map service keywords
                        boolean matched = false;
                        try {
                            String lowerCase = url.toLowerCase();
                            if (IntentHelper.isHttpUrl(lowerCase) &&
                                    !GroupLinkHelper.isKnownLink(
                                            lowerCase)) {
                                String[] keywords = new String[]{"map", "kko", "naver.me"};
                                while (i < 3) {
                                    if (lowerCase.contains(keywords[i])) {
                                        matched = true;
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        // If listener2 rejects the URL, the dialog stays open. Only the extracted
                        // URL is passed to it, not the whole input.
                        if (matched) {
                            if (this.listener2 != null &&
                                    !((TextMatcher) this.listener2)
                                            .accepts(
                                                    url)) {
                                FCLog.eLog("mListener onComplete return false");
                                return;
                            }
                            dismiss2();
                            return;
                        }
                    }
                    // Reached when no URL was found or the URL failed the checks; the dialog stays
                    // open.
                    PurchaseHelper.showPurchaseError((Activity) this.activity, "올바른 지도URL을 입력해주세요.\n(구글맵, 네이버맵, 카카오맵)");
                    return;
                } catch (Exception e2) {
                    FCLog.exLog(e2);
                    return;
                }
            case 6:
                try {
                    String text = ViewHelper.getTrimmedText((EditText) this.editText);
                    // Kinds 6 to 8 ignore blank input silently: no message is shown and the dialog
                    // stays open.
                    if (!TextHelper.isBlank(text)) {
                        if (this.listener2 != null) {
                            try {
                                // The report text goes to the FCReportContentActivity held by the
                                // MultiListener.
                                FCReportContentActivity.reportByType((FCReportContentActivity)
                                        ((MultiListener) this.listener2).target, text);
                            } catch (Exception e2) {
                                FCLog.exLog(e2);
                                FCLog.eLog("mListener onComplete return false");
                                return;
                            }
                        }
                        dismiss2();
                    }
                    return;
                } catch (Exception e) {
                    FCLog.exLog(e);
                    return;
                }
            case 7:
                try {
                    String text = ViewHelper.getTrimmedText((EditText) this.editText);
                    if (!TextHelper.isBlank(text)) {
                        if (this.listener2 != null) {
                            // The event activity behind the callbacks receives the text through
                            // startRequest with code 8.
                            try {
                                ((EventActivityCallbacks) this.listener2)
                                        .activity.startRequest(8, text);
                            } catch (Exception e2) {
                                FCLog.exLog(e2);
                                FCLog.eLog("mListener onComplete return false");
                                return;
                            }
                        }
                        dismiss2();
                    }
                    return;
                } catch (Exception e) {
                    FCLog.exLog(e);
                    return;
                }
            case 8:
                String message = ViewHelper.getTrimmedText((EditText) this.editText);
                if (!TextHelper.isBlank(message)) {
                    // Kind 8 hands the message to TextCallback.onValue outside any try block, so
                    // its exceptions propagate.
                    if (this.listener2 != null) {
                        ((TextCallback) this.listener2).onValue(message);
                    }
                    dismiss2();
                }
                return;
            default:
                // Kind 0 and any unlisted kind keep the base cancel behaviour.
                super.cancel();
                return;
        }
    }

    @Override
    public final void onCodeChanged(int code) {
        switch (this.kind) {
            case 0:
                // Only kind 0 reacts, and only to code 1; every other code or kind is ignored.
                if (code == 1) {
                    // In order: an analytics event is logged through listener2 as
                    // FirebaseAnalytics, local data is cleared, a new UserInfo instance is created
                    // and the app's main screen is opened. A failure at any step is logged and
                    // skips the steps after it.
                    try {
                        ((FirebaseAnalytics) this.listener2)
                                .logEvent(
                                        "somoim_android_2022",
                                        SomoimHelper.buildSingleParamBundle(
                                                "app", "returnSMSUIAfterAutoBackup"));
                        FCSettingActivity.clearAllLocalData();
                        UserInfo.createInstance();
                        IntentHelper.openAppMain((Activity) this.activity);
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Kind 8 dialog: the given name goes into the heading text, and cancel() later delivers the
     * typed message to textCallback.onValue.
     */
    public TextInputDialog(Activity activity, TextCallback textCallback, String str) {
        super(activity, textCallback);
        this.kind = 8;
        this.listener2 = textCallback;
        try {
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.view_alertdialog_whisperchat, null);
            ((TextView) inflate.findViewById(R.id.text)).setText(
                    str + "님에게 귓속말 보내기");
            EditText editText = (EditText) inflate.findViewById(R.id.edit);
            this.editText = editText;
            editText.setHint("메시지를 작성해주세요.");
            ((EditText) this.editText).setHintTextColor(
                    ColorPalette.dividerColor);
            // Built with the plain builder, so it gets an explicit confirm and cancel button pair;
            // the cancel button is given a null listener.
            this.dialog =
                    PurchaseHelper.createDialogBuilder(activity)
                            .setTitle(null)
                            .setView(inflate)
                            .setPositiveButton("확인", (BlackContentAlertListener) this.callbacks)
                            .setNegativeButton("취소", null)
                            .setCancelable(true)
                            .create();
            ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Kind 3 constructor for the trip join greeting. Unlike the other constructors it has no try
     * block, so inflation or view lookup errors reach the caller.
     */
    public TextInputDialog(Activity activity, CallbackDispatcher callbackDispatcher) {
        super(activity, callbackDispatcher);
        this.kind = 3;
        this.listener2 = callbackDispatcher;
        View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.view_alertdialog_jointrip, null);
        ((TextView) inflate.findViewById(R.id.text)).setText(
                "가입인사를 작성해주세요.");
        this.editText = (EditText) inflate.findViewById(R.id.edittext);
        this.dialog =
                PurchaseHelper.createDialogBuilder(activity)
                        .setTitle(null)
                        .setView(inflate)
                        .setPositiveButton("확인", (BlackContentAlertListener) this.callbacks)
                        .setNegativeButton("취소", null)
                        .setCancelable(true)
                        .create();
        ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
        setListeners();
    }

    /**
     * Kind 0 builds no layout or dialog here; its behaviour lives in show2 and onCodeChanged.
     */
    public TextInputDialog(Activity activity, DismissListener dismissListener3) {
        super(activity, dismissListener3);
        this.kind = 0;
    }

    /**
     * Kind 2 dialog for the event attendance greeting. The text watcher and the editor action
     * handler are created with codes 3 and 1, and both receive this dialog.
     */
    public TextInputDialog(FragmentActivity activity, ImageLoadCallback imageLoadCallback) {
        super(activity, imageLoadCallback);
        this.kind = 2;
        ActivityTextWatcher watcher = new ActivityTextWatcher(3, this);
        this.listener2 = imageLoadCallback;
        try {
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.view_alertdialog_jointodayevent, null);
            EditText editText = (EditText) inflate.findViewById(R.id.edit);
            this.editText = editText;
            editText.setHintTextColor(ColorPalette.dividerColor);
            ((EditText) this.editText).addTextChangedListener(watcher);
            EditText editText2 = (EditText) this.editText;
            if (editText2 != null) {
                editText2.setHint("참석인사를 작성해주세요.");
            }
            ((EditText) this.editText).setOnEditorActionListener(
                    new EditorActionHandler(1, this));
            this.dialog =
                    PurchaseHelper.createViewDialog(
                            activity, "벙개 참석", inflate, (BlackContentAlertListener) this.callbacks);
            ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Kind 1 dialog for the group join greeting. It has no title, and its layout also shows the
     * user's face image, which handles clicks through ClickDispatcher3 with code 3.
     */
    public TextInputDialog(
            FragmentActivity activity, AdNativeListener adNativeListener) {
        super(activity, adNativeListener);
        this.kind = 1;
        // Watcher code 2 and editor handler code 0 distinguish this kind from the kind 2 dialog,
        // which uses 3 and 1.
        ActivityTextWatcher watcher = new ActivityTextWatcher(2, this);
        this.listener2 = adNativeListener;
        try {
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.view_alertdialog_joingroup, null);
            EditText editText = (EditText) inflate.findViewById(R.id.edittext);
            this.editText = editText;
            editText.setHintTextColor(ColorPalette.dividerColor);
            ((EditText) this.editText).addTextChangedListener(watcher);
            EditText editText2 = (EditText) this.editText;
            if (editText2 != null) {
                editText2.setHint("가입인사를 작성해주세요!");
            }
            ((EditText) this.editText).setOnEditorActionListener(new EditorActionHandler(0, this));
            this.dialog =
                    PurchaseHelper.createViewDialog(
                            activity, null, inflate, (BlackContentAlertListener) this.callbacks);
            ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
            setListeners();
            ImageView imageView = (ImageView) inflate.findViewById(R.id.face_image);
            imageView.setImageDrawable(AppContext.getFaceDrawable());
            imageView.setOnClickListener(new ClickDispatcher3(3, this));
            ((TextView) inflate.findViewById(R.id.text))
                    .setText("가입인사를 작성해주세요.");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Kind 4 dialog: the byte parameter only separates this overload from the kind 1 constructor
     * and is never read. No EditText is kept, matching cancel(), which reads no text for this
     * kind, and outside touches are not disabled here.
     */
    public TextInputDialog(FragmentActivity activity, AdNativeListener adNativeListener, byte b) {
        super(activity, adNativeListener);
        this.kind = 4;
        this.listener2 = adNativeListener;
        try {
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.view_alertdialog_makegroupfortogether, null);
            ((TextView) inflate.findViewById(R.id.text1)).setText(
                    "합력모임을 만들어 보세요!");
            ((TextView) inflate.findViewById(R.id.text2)).setText(
                    "Work together for good");
            ((TextView) inflate.findViewById(R.id.text3)).setText(
                    "베타기능으로 기능제공이 중단될 수 있습니다.\n(상업적 이용은 허용되지 않습니다.)");
            this.dialog =
                    PurchaseHelper.createViewDialog(
                            activity, null, inflate, (BlackContentAlertListener) this.callbacks);
            setListeners();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Kind 6 dialog for reporting content, built with the plain builder so it has its own title
     * and two buttons.
     */
    public TextInputDialog(Activity activity, MultiListener multiListener) {
        super(activity, multiListener);
        this.kind = 6;
        this.listener2 = multiListener;
        try {
            View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.view_alertdialog_reportcontent, null);
            EditText editText = (EditText) inflate.findViewById(R.id.edittext);
            this.editText = editText;
            editText.setHint("신고는 이용약관 및 정책에 의해 처리되며, 허위신고 시 이용이 제한될 수 있습니다.");
            editText.setHintTextColor(
                    ColorPalette.dividerColor);
            this.dialog =
                    PurchaseHelper.createDialogBuilder(activity)
                            .setTitle("신고내용을 기재해주세요.")
                            .setView(inflate)
                            .setPositiveButton("신고하기", (BlackContentAlertListener) this.callbacks)
                            .setNegativeButton("취소", null)
                            .setCancelable(true)
                            .create();
            ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Kind 7 dialog for reporting from the event screen; cancel() passes its text on through the
     * activity's startRequest.
     */
    public TextInputDialog(FCEventActivity fCEventActivity, EventActivityCallbacks eventActivityCallbacks) {
        super(fCEventActivity, eventActivityCallbacks);
        this.kind = 7;
        this.listener2 = eventActivityCallbacks;
        try {
            View inflate =
                    ((LayoutInflater) fCEventActivity.getSystemService("layout_inflater"))
                            .inflate(R.layout.view_alertdialog_reportgroup, null);
            EditText editText = (EditText) inflate.findViewById(R.id.edittext);
            this.editText = editText;
            editText.setHint("허위신고 시 이용이 제한될 수 있습니다.");
            editText.setHintTextColor(
                    ColorPalette.dividerColor);
            this.dialog =
                    PurchaseHelper.createViewDialog(
                            fCEventActivity,
                            "신고내용을 기재해주세요.",
                            inflate,
                            (BlackContentAlertListener) this.callbacks);
            ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Kind 5 dialog that collects a map URL; cancel() later extracts the first URL in the input
     * and checks it.
     */
    public TextInputDialog(ToolbarActivity toolbarActivity, TextMatcher textMatcher) {
        super(toolbarActivity, textMatcher);
        this.kind = 5;
        this.listener2 = textMatcher;
        try {
            View inflate = ((LayoutInflater) toolbarActivity.getSystemService("layout_inflater"))
                    .inflate(R.layout.view_alertdialog_mapinsert, null);
            EditText editText = (EditText) inflate.findViewById(R.id.edittext);
            this.editText = editText;
            editText.setHint("예시) https://maps.app.goo.gl/ywfN9WonaMTqT2Bu9");
            editText.setHintTextColor(
                    ColorPalette.dividerColor);
            this.dialog =
                    PurchaseHelper.createViewDialog(
                            toolbarActivity,
                            "지도URL을 입력해주세요.\n(구글맵, 네이버맵, 카카오맵)",
                            inflate,
                            (BlackContentAlertListener) this.callbacks);
            ((Dialog) this.dialog).setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
