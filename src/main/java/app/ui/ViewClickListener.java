/*
 * Routes a view click to one of many screen-specific actions, chosen by the integer actionId fixed
 * at construction, and casts the shared target to the type that branch expects. Each branch
 * reaches an activity, fragment, adapter or holder through target, then changes its state, opens a
 * screen, shows a dialog, toast or menu, logs analytics, or posts a task. Several branches catch
 * and log exceptions so a failed action does not escape onClick. A wrong pairing of actionId and
 * target type fails with a ClassCastException only when the view is clicked, not when the listener
 * is built.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amplifyframework.devmenu.DevMenuFileIssueFragment;
import com.amplifyframework.devmenu.DevMenuLogsFragment;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFindLessonInCategoryActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCG20sAdminGroupActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCInformServiceWebActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCOnboardingActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.base.FragmentRunnable;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.EmoticonDatabase;
import app.model.Emoticon;
import app.model.Event;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.InterestPagingState;
import app.state.MemberViewHolder;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import app.handlers.DialogClickHandler;
import app.handlers.EventActivityListener;
import app.handlers.EventGroupInfoFragment;
import app.handlers.EventListRefreshTask;
import app.handlers.EventMemberAdapter;
import app.handlers.FeedPhotoEditorFragment;
import app.handlers.FeedSelectTagGroupFragment;
import app.handlers.MultiTypeAdapter;
import app.handlers.PhotoFragment;
import app.handlers.PrivateChatAdapter;
import app.handlers.SearchAdapter;
import app.handlers.SearchMenuItemClickListener;
import app.handlers.ActionTask2;
import app.text.Utils;
import adapter.SettingHolder;

public final class ViewClickListener implements View.OnClickListener
// Unified click listener dispatch class
{
    /**
     * Fixed at construction, so one listener instance performs the same action on every click.
     */
    public final int actionId;
    /**
     * Its required type depends on actionId and it is cast without any check, so the creator must
     * pair each id with the matching object.
     */
    public final Object target;

    /**
     * actionId values 0 to 28 have their own branches. Any other value runs the default branch,
     * which needs a SettingHolder target.
     */
    public ViewClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // FCEventActivity 메뉴 팝업 dismiss 핸들러.
                // exit 애니 시작 후 dismiss.
                ClientHolder ch = (ClientHolder) target;
                Context baseCtx = AppContext.context;
                Animation exitAnim = AnimationUtils.loadAnimation(
                        (FCEventActivity) ch.firstCache, R.anim.menu_popup_exit);
                ((View) ch.thirdCache).startAnimation(exitAnim);
                ((SwipeDismissDialog) ch.secondCache).dismiss();
                break;
            }
            case 1: {
                // target is a ScreenAdapter whose host is a ClientHolder. A null client makes the
                // click do nothing.
                EventActivityListener el = (EventActivityListener) ((ClientHolder) ((ScreenAdapter) target).host).client;
                if (el != null) {
                    BaseActivity ba = el.activity;
                    boolean needsRefresh = FCEventActivity.needsRefresh;
                    // Opens FCKeepGroupActivity through newIntent with the value 56.
                    ba.launch(FCKeepGroupActivity.newIntent(ba, 56));
                }
                break;
            }

            // 이모티콘 즐겨찾기 토글
            case 2: {
                TodayEventPopup2 popup = (TodayEventPopup2) target;
                try {
                    Emoticon currentEmoticon = popup.selectedEmoticon;
                    TaggedHolder favHolder = popup.emoticonSelection;
                    String currentState;
                    // A missing emoticon or favorite button only logs an error, and nothing is
                    // toggled or written.
                    if (currentEmoticon == null) {
                        SomoimHelper.logError("selected emotion is null error");
                    } else if ((View) favHolder.tertiary == null) {
                        SomoimHelper.logError("favorite button is null error");
                    } else {
                        String emoticonId = currentEmoticon.emoticonId;
                        currentState = currentEmoticon.isFavorite;
                        // Only the exact string "Y" counts as a favorite; null or any other value
                        // is treated as not a favorite and becomes "Y".
                        if (currentState != null && currentState.equals("Y")) {
                            currentEmoticon.isFavorite = "N";
                            ContentValues cv = new ContentValues();
                            cv.put("is_favorite", "N");
                            // The in-memory flag and the database rows whose emoticon_id matches
                            // are updated together, so the object and storage hold the same value.
                            EmoticonDatabase.getInstance()
                                    .updateRows(cv, "emoticon_id = ?", new String[]{emoticonId});
                        } else {
                            currentEmoticon.isFavorite = "Y";
                            ContentValues cv = new ContentValues();
                            cv.put("is_favorite", "Y");
                            EmoticonDatabase.getInstance()
                                    .updateRows(cv, "emoticon_id = ?", new String[]{emoticonId});
                        }
                        ((View) favHolder.tertiary).setSelected(
                                MiscUtils.isYesFlag(currentEmoticon.isFavorite));
                        // The panel is refreshed only when the stored position pref is 0, and 0 is
                        // also the default when the pref is absent; a null panel is skipped.
                        if (SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0) == 0) {
                            EmoticonPanel ep = popup.emoticonPanel;
                            if (ep != null) {
                                ep.refresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 3:
                // Actions 3 and 4 hand the fragment and the clicked view to static methods of the
                // dev menu fragments.
                DevMenuFileIssueFragment.j((DevMenuFileIssueFragment) target, view);
                return;
            case 4:
                DevMenuLogsFragment.i((DevMenuLogsFragment) target, view);
                return;
            case 5:
                ((com.google.android.material.datepicker.l_2) target).o();
                throw null;

            // clear text button
            case 6: {
                ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) target;
                EditText input = delegate.editText;
                // A null EditText makes the click do nothing; a null Editable skips the clear, but
                // the icon state is still refreshed.
                if (input != null) {
                    Editable text = input.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.refreshIconState();
                }
                break;
            }

            case 7:
                ((DropdownMenuEndIconDelegate) target).hide();
                return;

            // password toggle
            case 8: {
                PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) target;
                TextView tv = delegate.editText;
                if (tv != null) {
                    // The cursor end is read before the transformation changes and set back
                    // afterwards; a negative value, meaning no selection, is not restored.
                    int selEnd = tv.getSelectionEnd();
                    TextView tv2 = delegate.editText;
                    // The field counts as masked when its transformation is a
                    // PasswordTransformationMethod; masked text becomes plain, and anything else
                    // becomes masked.
                    boolean isPassword = tv2 != null
                            && (tv2.getTransformationMethod() instanceof PasswordTransformationMethod);
                    TextView tv3 = delegate.editText;
                    if (isPassword) {
                        tv3.setTransformationMethod(null);
                    } else {
                        tv3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selEnd >= 0) {
                        delegate.editText.setSelection(selEnd);
                    }
                    delegate.refreshIconState();
                }
                break;
            }
            // forward the click to the switch
            case 9: {
                MemberViewHolder mvh = (MemberViewHolder) target;
                int lkLoginType = FCArticleActivity.NO_FLAGS;
                // A disabled switch ignores taps forwarded from the row; performClick runs the
                // switch's own toggle and listener as if it had been tapped.
                if (mvh.notifySwitch.isEnabled()) {
                    mvh.notifySwitch.performClick();
                }
                break;
            }
            // 참석 취소 확인 다이얼로그 표시
            case 10: {
                FCEventAttendingMembersActivity eventAttendingMembersActivity = (FCEventAttendingMembersActivity) ((ScreenAdapter) target).host;
                boolean useDoubleQuote = eventAttendingMembersActivity.isLesson;
                String append = eventAttendingMembersActivity.eventName;
                String quote;
                String suffix;
                // Lessons wrap the event name in double quotes and put the question on a new line,
                // while other events use single quotes on one line.
                if (useDoubleQuote) {
                    quote = "\"";
                    suffix = "\"\n참석을 취소 하시겠습니까?";
                } else {
                    quote = "'";
                    suffix = "' 정모 참석을 취소하시겠습니까?";
                }
                // The confirmation's OK button is handled by a DialogClickHandler built with code
                // 0 on the same activity.
                PurchaseHelper.showOkDialog(eventAttendingMembersActivity, Utils.concat(quote, append, suffix), new DialogClickHandler(eventAttendingMembersActivity, 0));
                return;
            }
            // 첫 일정의 날짜/시간으로 참석자 갱신
            case 11: {
                EventGroupInfoFragment egif = (EventGroupInfoFragment) ((MultiTypeAdapter) target).host;
                // The event at index 0 supplies the date and time that openAttendingMembers uses.
                Event event = egif.getGroupInfo().getEventAt(0);
                EventGroupInfoFragment.openAttendingMembers(egif, event.eventDate, event.eventTime);
                return;
            }
            // 토글 후 목록 갱신
            case 12: {
                FCEventMemberActivity activity = ((EventMemberAdapter) target).activity;
                // pageSize toggles between 0 and 1, and any nonzero value goes to 0;
                // refreshMemberList, filterVisibleMembers and reloadData then run in that order.
                if (activity.pageSize == 0) {
                    activity.pageSize = 1;
                } else {
                    activity.pageSize = 0;
                }
                activity.refreshMemberList();
                activity.filterVisibleMembers();
                activity.reloadData();
                break;
            }

            // refresh
            case 13: {
                FCEventActivity ba = (FCEventActivity) ((PhotoFragment) target).activity;
                // A null activity makes the click do nothing.
                if (ba != null) {
                    ba.refreshEvent();
                }
                break;
            }

            // 색상 선택 → applyTextColor
            case 14: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                // The view's tag holds the row position, which indexes the adapter's Integer list;
                // for tag 2, the value at data index 2 is passed to applyTextColor.
                int pos = (Integer) view.getTag();
                int colorIdx = ((ArrayList<Integer>) adapter.data).get(pos);
                ((FeedPhotoEditorFragment) adapter.host).applyTextColor(colorIdx);
                break;
            }

            // 상태에 따라 runnable 실행
            case 15: {
                FeedSelectTagGroupFragment fstg = (FeedSelectTagGroupFragment) target;
                ((Integer) view.getTag()).getClass();
                // initialized selects FragmentRunnable mode 0, otherwise mode 1; either is posted
                // to the UI thread only while the fragment has an activity, and otherwise nothing
                // runs.
                if (fstg.initialized) {
                    FragmentRunnable run = new FragmentRunnable(fstg, 0);
                    try {
                        if (fstg.getActivity() != null) {
                            fstg.getActivity().runOnUiThread(run);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
                FragmentRunnable dismiss = new FragmentRunnable(fstg, 1);
                try {
                    if (fstg.getActivity() != null) {
                        fstg.getActivity().runOnUiThread(dismiss);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            // 선택한 그룹으로 업로드 시작
            case 16: {
                FeedSelectTagGroupFragment fstg = (FeedSelectTagGroupFragment) ((MultiTypeAdapter) target).host;
                FCFeedPhotoEditorActivity photoEditorActivity = (FCFeedPhotoEditorActivity) fstg.activity;
                if (photoEditorActivity != null) {
                    // The chosen group is stored on the editor before the photo check, so it is
                    // set even when the toast blocks the upload.
                    photoEditorActivity.targetGroup = fstg.group;
                    try {
                        boolean hasPhoto = photoEditorActivity.photoCount() > 0;
                        if (!hasPhoto) {
                            PurchaseHelper.showToastOnUi(0, photoEditorActivity, "이미지를 선택해 주세요.");
                        } else {
                            photoEditorActivity.startUpload();
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                // The fragment is dismissed on every path, including a null editor activity or a
                // caught exception.
                fstg.dismiss();
                return;
            }

            // 레슨 만들기
            case 17: {
                FCFindLessonInCategoryActivity activity = (FCFindLessonInCategoryActivity) target;
                boolean active = FCFindLessonInCategoryActivity.shouldFinish;
                try {
                    // Actions 19, 21 and 26 use the same creation gate: when creation is
                    // unavailable, non-premium users get a login dialog and premium users an error
                    // dialog, both with the join-limit message; otherwise the creation screen
                    // opens.
                    boolean canCreate = SomoimUtil.availableForCreateGroup();
                    if (!canCreate) {
                        boolean isPremium = UserInfo.isPremiumUser();
                        if (!isPremium) {
                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                        }
                    } else {
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/createLessonBtn_findLessonInCategory"));
                        activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/createLessonBtn_findLessonInCategory"));
                        // This path also sets groupType to 2 on the intent, which the other
                        // creation branches do not.
                        Intent intent = FCMakeEventActivity.createIntent(activity, 0);
                        intent.putExtra("groupType", 2);
                        activity.launch(intent);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // 다음 버튼
            case 18: {
                FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) target;
                int lkLoginType3 = FCFirstRegistrationActivity.INITIAL_STATE;
                try {
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInFirstR"));
                    // onCleanup runs on every click before validation, and task 1 runs only
                    // for valid input.
                    activity.onCleanup();
                    boolean valid = activity.validateInputs();
                    if (valid) {
                        activity.executeWithSpinner(1);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // 소모임 만들기
            case 19: {
                FCG20sAdminGroupActivity activity = (FCG20sAdminGroupActivity) target;
                boolean active = FCG20sAdminGroupActivity.finishRequested;
                try {
                    boolean canCreate = SomoimUtil.availableForCreateGroup();
                    if (!canCreate) {
                        boolean isPremium = UserInfo.isPremiumUser();
                        if (!isPremium) {
                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                        }
                    } else {
                        // Passes 230 to createIntent; the other creation branches pass 0, 31 and
                        // 16.
                        activity.launch(FCMakeEventActivity.createIntent(activity, 230));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // 날짜 선택 변경
            case 20: {
                FCGDiscoveryEventListActivity activity = (FCGDiscoveryEventListActivity) target;
                int lkLoginType5 = FCGDiscoveryEventListActivity.NONE;
                // The tapped view's tag carries the selected date as an Integer. A new paging
                // state replaces the old one before EventListRefreshTask is posted, so the task
                // does not reuse earlier paging progress, and updateDateSelection then redraws the
                // date row.
                activity.selectedDate = (Integer) view.getTag();
                InterestPagingState lastPaging = new InterestPagingState();
                activity.pagingState = lastPaging;
                EventListRefreshTask eventListRefreshTask = new EventListRefreshTask(activity, 1);
                activity.postToApp(eventListRefreshTask);
                activity.updateDateSelection();
                return;
            }
            // 모임 만들기 버튼
            case 21: {
                FCJoinGroupNowActivity activity = (FCJoinGroupNowActivity) target;
                boolean active = FCJoinGroupNowActivity.finishOnResume;
                try {
                    boolean canCreate = SomoimUtil.availableForCreateGroup();
                    if (!canCreate) {
                        boolean isPremium = UserInfo.isPremiumUser();
                        if (!isPremium) {
                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                        }
                    } else {
                        activity.launch(FCMakeEventActivity.createIntent(activity, 31));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // 온보딩 시작 버튼
            case 22: {
                FCOnboardingActivity activity = (FCOnboardingActivity) target;
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickOnboardingStartBtn"));
                SomoimUtil.putPrefBoolean("didShowOnboarding", true);
                Intent intent = new Intent((Context) activity, (Class<?>) FCSMSVerificationActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a verification activity already in the task and
                // removes activities above it instead of stacking a new copy; finish then takes
                // onboarding off the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.launch(intent);
                activity.finish();
                return;
            }
            // 모임 화면 열기
            case 23: {
                FCPrivateChatActivity ba = ((PrivateChatAdapter) target).activity;
                WeakReference weakReference = FCPrivateChatActivity.instance;
                // Opens the event screen for the chat's group, passing 261 to createIntent.
                ba.launch(FCEventActivity.createIntent(ba, ba.group, 261));
                return;
            }
            // 인증 버튼 (단계별 분기)
            case 24: {
                FCSMSVerificationActivity activity = (FCSMSVerificationActivity) target;
                int lkLoginType8 = FCSMSVerificationActivity.DEFAULT_STATE;
                try {
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickVerifyBtnInSMSV"));
                    // hide IME regardless of step
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(activity.codeInput.getWindowToken(), 0);
                    // Step 2 shows the rejoin dialog and step 3 the terms dialog; any other step
                    // checks the inputs before verifying.
                    int step = activity.step;
                    if (step == 2) {
                        activity.showRejoinDialog();
                    } else if (step == 3) {
                        activity.showTermsDialog();
                    } else {
                        // 인증문자 요청 여부와 전화번호, 인증번호 검사
                        if (activity.smsSent) {
                            String phone = activity.phoneNum;
                            // The phone number must be 7 to 13 characters inclusive and the
                            // trimmed code at least 4. A 6-character number, or smsSent being
                            // false, falls through to the request-SMS toast, while a valid number
                            // with a short code gets the code toast.
                            if (phone != null && phone.length() >= 7 && activity.phoneNum.length() <= 13) {
                                String code = ViewHelper.getTrimmedText(activity.codeInput);
                                if (!TextHelper.isEmpty(code) && code.length() >= 4) {
                                    // The code is stored on the activity before
                                    // executeWithSpinner(4) is called.
                                    activity.verifyCode = code;
                                    activity.executeWithSpinner(4);
                                    return;
                                }
                                PurchaseHelper.showToastOnUi(0, activity, "인증번호를 정확히\n입력해주시기 바랍니다.");
                                PurchaseHelper.showViewFadeIn(activity.codeInput, activity);
                                return;
                            }
                        }
                        PurchaseHelper.showToastOnUi(0, activity, "인증문자를 먼저\n요청해주시기 바랍니다.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            // 전화번호 입력 후 인증문자 요청 버튼
            case 25: {
                FCSMSVerificationActivity ba = (FCSMSVerificationActivity) ((ScreenAdapter) target).host;
                int lkLoginType9 = FCSMSVerificationActivity.DEFAULT_STATE;
                try {
                    ba.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickPhoneNumBtnInSMSV"));
                    ((InputMethodManager) ba.getSystemService("input_method"))
                            .hideSoftInputFromWindow(ba.phoneInput.getWindowToken(), 0);
                    String phone = ViewHelper.getTrimmedText(ba.phoneInput);
                    // Uses the same 7 to 13 character range as action 24; an empty or out-of-range
                    // number shows a toast and fades in the input without being stored.
                    if (TextHelper.isEmpty(phone) || phone.length() < 7 || phone.length() > 13) {
                        PurchaseHelper.showToastOnUi(0, ba, "올바른 전화번호를 입력해주세요.");
                        PurchaseHelper.showViewFadeIn(ba.phoneInput, ba);
                        return;
                    }
                    ba.phoneNum = phone;
                    String text = UserInfo.getInstance().phoneNum;
                    // If the entered number equals the stored user's number at step 2, the rejoin
                    // dialog opens instead and no SMS is requested, leaving step at 2.
                    if (text != null) {
                        String text2 = ba.phoneNum;
                        if (text2 != null && text2.equals(text) && ba.step == 2) {
                            ba.showRejoinDialog();
                            return;
                        }
                    }
                    SharedPreferences prefs = SomoimUtil.getPrefs();
                    SharedPreferences.Editor edt = prefs.edit();
                    // commit writes stepContacts synchronously, and both it and step are set to 1
                    // before the rate check, so a blocked request still leaves the screen at step
                    // 1.
                    edt.putInt("stepContacts", 1);
                    edt.commit();
                    ba.step = 1;
                    // More than 5 tries starts an 86400 window counted from smsLastTime with
                    // nowTimeInt. Inside the window the toast shows whole hours left: with 10000
                    // elapsed, (86400 - 10000) / 3600 = 21 after integer division. Once the window
                    // has passed, the count and the smsTry pref reset to 0 and the request goes
                    // ahead.
                    if (ba.smsTryCount > 5) {
                        int now = SomoimUtil.nowTimeInt() - ba.smsLastTime;
                        if (now < 86400) {
                            PurchaseHelper.showToastOnUi(0, ba,
                                    "인증최대 횟수를 초과하셨습니다.\n회원가입은 "
                                            + ((86400 - now) / 3600) + "시간 이후부터\n가능합니다.");
                            return;
                        }
                        ba.smsTryCount = 0;
                        SomoimUtil.putPrefInt(0, "smsTry");
                    }
                    // Reached only after the number check, the rejoin check and the rate limit all
                    // pass.
                    ba.executeWithSpinner(3);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            // 모임 만들기 (검색어로 모임 이름 채움)
            case 26: {
                FCSearchMoimActivity ba = (FCSearchMoimActivity) target;
                boolean active = FCSearchMoimActivity.finishOnResume;
                try {
                    boolean canCreate = SomoimUtil.availableForCreateGroup();
                    if (!canCreate) {
                        boolean isPremium = UserInfo.isPremiumUser();
                        if (!isPremium) {
                            ba.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(ba, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(ba, SomoimUtil.getJoinLimitMessage());
                        }
                    } else {
                        // With a search word present, a MoimGroup named after it is sent as the
                        // group extra; for the word X the name becomes X followed by " 모임".
                        // Without a word, no extra is added.
                        MoimGroup preset = null;
                        String sw = ba.searchWord;
                        if (sw != null) {
                            preset = new MoimGroup();
                            preset.groupName = ba.searchWord + " 모임";
                        }
                        Intent intent = FCMakeEventActivity.createIntent(ba, 16);
                        if (preset != null) {
                            intent.putExtra("group", preset);
                        }
                        ba.launch(intent);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            // 최근 검색어 메뉴
            case 27: {
                SearchAdapter sadApter = (SearchAdapter) target;
                FCSearchMoimActivity ba = (FCSearchMoimActivity) sadApter.host;
                String[] menuItems;
                // Both menus put the delete-all item first, and only the second label depends on
                // autoSaveEnabled; the chosen item goes to a SearchMenuItemClickListener built
                // with code 0.
                if (ba.autoSaveEnabled) {
                    menuItems = new String[]{"전체 삭제", "자동저장 켜기"};
                } else {
                    menuItems = new String[]{"전체 삭제", "자동저장 끄기"};
                }
                SearchMenuItemClickListener smicl = new SearchMenuItemClickListener(sadApter, 0);
                PurchaseHelper.showPopupMenu(view, ba, menuItems, smicl);
                return;
            }
            // 다음 버튼
            case 28: {
                FCSelectInterest1Activity activity = (FCSelectInterest1Activity) target;
                int lkLoginType10 = FCSelectInterest1Activity.DEFAULT_MODE;
                // All validation and navigation for this step happen inside onNextClicked.
                activity.onNextClicked();
                return;
            }
            default: {
                // 서비스 안내 웹 화면 열기
                SettingHolder sadAdapter = (SettingHolder) target;
                FCSettingActivity ba = (FCSettingActivity) sadAdapter.owner;
                // The task is posted before pendingRefresh is set and the web screen launched.
                // Only the flag and the launch sit inside the try, so a failure while posting the
                // task is not caught here.
                ActionTask2 runTask = new ActionTask2(26, sadAdapter);
                ba.postToApp(runTask);
                try {
                    ba.pendingRefresh = true;
                    ba.launch(new Intent((Context) ba, (Class<?>) FCInformServiceWebActivity.class));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
        }
    }
}
