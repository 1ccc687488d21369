/*
 * One View.OnClickListener shared by many unrelated screens. kind, set at construction, selects
 * one branch of onClick, and target is cast to whatever type that branch expects, so a kind paired
 * with the wrong target fails with a ClassCastException. Branches read the clicked view's tag as
 * an Integer position or a model object, or use the view's id or identity. Some branches catch and
 * log exceptions through SomoimHelper, while others let them reach the caller. The two-argument
 * navigation constructor always sets kind 14, the up-navigation branch.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;

import app.base.NavigationActivity;
import app.base.ToolbarActivity;
import app.core.AppContext;
import app.model.Emoticon;
import app.model.Event;
import app.model.GroupMember;
import app.model.ItemList;
import app.model.MemberSummary;
import app.model.MoimGroup;
import app.device.JsonParsingHolder;
import app.support.TaggedHelper;
import editor.EditorView;
import app.handlers.EventArticleFragment;
import app.handlers.ItemAdapter;
import app.handlers.PhotoFolderAdapter;
import app.state.PagingState;
import app.sync.support.ItemClickCallback;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TimePickerDialogHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCTestActivity;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCBlockMemberActivity;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.view.EmoticonPanel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Values 0 to 28 pick a numbered case; any other value runs the default event-share branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Fixes kind to 14; the configuration argument is neither stored nor read.
     */
    public ClickDispatcher3(f2.p_2 navController, androidx.navigation.ui.AppBarConfiguration configuration) {
        this.kind = 14;
        this.target = navController;
    }

    public ClickDispatcher3(int i_kind, Object owner) {
        this.target = owner;
        this.kind = i_kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The tag must be an Integer; a missing tag throws here, since this branch has no
                // try.
                int emoticonIndex = (Integer) v.getTag();
                ((EmoticonPanel) target).handleEmoticonClick(emoticonIndex);
                return;
            case 1:
                MixedViewAdapter mixedViewAdapter = (MixedViewAdapter) target;
                try {
                    // The tag indexes primaryData, and the listener comes from the adapter's host
                    // panel. An out-of-range index or a non-Emoticon entry is caught and logged,
                    // and a null callbacks field skips the call.
                    int emoticonPosition = (Integer) v.getTag();
                    Emoticon emoticon = (Emoticon) ((ArrayList) mixedViewAdapter.primaryData).get(emoticonPosition);
                    ListenerCallbacks emoticonListener = ((EmoticonPanel) mixedViewAdapter.host).callbacks;
                    if (emoticonListener != null) {
                        emoticonListener.onLoaded(emoticon);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 2:
                ((PopupHost) target).notifyOnUiThread();
                return;
            case 3:
                TextInputDialog.completeInput((TextInputDialog) target);
                return;
            case 4:
                // The activity comes from the ClientHolder's firstCache, and the clicked view's
                // tag must be a MoimGroup.
                FCEventActivity eventActivity = (FCEventActivity) ((ClientHolder) target).firstCache;
                try {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(eventActivity);
                    MoimGroup moimGroup = (MoimGroup) v.getTag();
                    // A group id already in the primary id cache goes to showActivityMessage and
                    // logs /unKeepGroup. Otherwise the group is submitted with action code 304,
                    // and both /keepGroup and fc_keepGroup events are logged.
                    if (PurchaseHelper.isInPrimaryIdCache(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(eventActivity, moimGroup.groupId);
                        firebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(eventActivity, moimGroup, 304);
                        firebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        firebaseAnalytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(304, moimGroup));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 5:
                Context appContext = AppContext.context;
                MultiTypeHolder holder = (MultiTypeHolder) target;
                ((View) holder.view).startAnimation(AnimationUtils.loadAnimation((Context) holder.context, R.anim.menu_popup_exit));
                ((SwipeDismissDialog) holder.state).dismiss();
                return;
            case 6:
                int position = ((Integer) v.getTag());
                MultiTypeHolder holder2 = (MultiTypeHolder) ((ScreenAdapter) target).host;
                ((IndexCallback) holder2.payload).onIndexChanged(position);
                ((View) holder2.view).startAnimation(AnimationUtils.loadAnimation((Context) holder2.context, R.anim.menu_popup_exit));
                ((SwipeDismissDialog) holder2.state).dismiss();
                return;
            case 7:
                AppHelper signupActivity = (AppHelper) target;
                boolean z = signupActivity.attached;
                signupActivity.attached = !z;
                ((ViewHelper) signupActivity.cache).footerView.setSelected(z);
                return;
            case 8:
                GroupSearchAdapter adapter = (GroupSearchAdapter) target;
                try {
                    // The tag is the row position into adapter.items; any exception, such as a
                    // non-Integer tag, is caught and logged.
                    int position2 = ((Integer) v.getTag());
                    GroupMember groupMember = null;
                    // The position is checked against items.size(), so a tag beyond the list
                    // yields no member and the click does nothing.
                    if (adapter.items != null && adapter.items.size() > position2) {
                        groupMember = (GroupMember) adapter.items.get(position2);
                    }
                    if (groupMember != null) {
                        TaggingPopup popup = (TaggingPopup) adapter.host;
                        TaggingCallback taggingCallback = (TaggingCallback) popup.listener;

                        if (taggingCallback != null) {
                            // Mode 1 reports the member as added and mode 2 as removed, and both
                            // return without dismissing. Any other mode, or a null callback,
                            // dismisses the popup instead.
                            if (popup.mode == 1) {
                                taggingCallback.onItemAdded(groupMember);
                                return;
                            } else if (popup.mode == 2) {
                                taggingCallback.onItemRemoved(groupMember);
                                return;
                            }
                        }
                        popup.dismissPopup();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 9:
                // listener3 and screen.listener are each null-checked, so onRetry() runs only when
                // both are set.
                RequestHandler replyTask = (RequestHandler) ((MessageDialog) target).listener3;

                if (replyTask != null) {
                    DialogListener dialogListener = replyTask.screen.listener;

                    if (dialogListener != null) {
                        dialogListener.onRetry();
                    }
                }
                return;
            case 10:
                Context appContext2 = AppContext.context;
                ((ImageZoomDialog) target).dialog.dismiss();
                return;
            case 11:
                com.google.android.material.datepicker.MaterialCalendar materialCalendar = (com.google.android.material.datepicker.MaterialCalendar) target;
                com.google.android.material.datepicker.MaterialCalendar.CalendarSelector selectorMode = materialCalendar.calendarSelector;

                // Toggles between the year and day selectors; any other selector value is left
                // unchanged.
                if (selectorMode == com.google.android.material.datepicker.MaterialCalendar.CalendarSelector.YEAR) {
                    materialCalendar.setSelector(com.google.android.material.datepicker.MaterialCalendar.CalendarSelector.DAY);
                } else if (selectorMode == com.google.android.material.datepicker.MaterialCalendar.CalendarSelector.DAY) {
                    materialCalendar.setSelector(com.google.android.material.datepicker.MaterialCalendar.CalendarSelector.YEAR);
                }
                return;
            case 12:
                TrackSelectionView trackSelectionView = (TrackSelectionView) target;
                // Every edit below reads and writes the entry stored under the null key of this
                // map.
                java.util.Map override = trackSelectionView.overrides;

                // The disable and default views each set isDisabled their own way and clear every
                // override. Any other view is treated as a track row.
                if (v == trackSelectionView.disableView) {
                    trackSelectionView.isDisabled = true;
                    override.clear();
                } else if (v == trackSelectionView.defaultView) {
                    trackSelectionView.isDisabled = false;
                    override.clear();
                } else {
                    trackSelectionView.isDisabled = false;
                    Object tag = v.getTag();
                    // getClass() throws NullPointerException when the row has no tag, before the
                    // cast is tried.
                    tag.getClass();
                    TrackSelectionView.TrackInfo trackInfo = (TrackSelectionView.TrackInfo) tag;
                    int trackIndex = trackInfo.trackIndex;
                    androidx.media3.common.TrackSelectionOverride override2 = (androidx.media3.common.TrackSelectionOverride) override.get(null);

                    if (override2 == null) {
                        // If there is no entry under the null key and multiple overrides are not
                        // allowed, earlier entries are cleared so only the new single-index entry
                        // remains.
                        if (!trackSelectionView.allowMultipleOverrides && override.size() > 0) {
                            override.clear();
                        }
                        // A fresh entry always holds just the clicked index.
                        override.put(null, new androidx.media3.common.TrackSelectionOverride(null, java.util.Collections.singletonList(trackIndex)));
                    } else {
                        // Example with multiple overrides allowed and two track groups: for entry
                        // [0, 2], clicking checked row 2 leaves [0], and clicking checked row 0
                        // then empties the list and removes the null-key entry. Clicking an
                        // unchecked row replaces the entry with that single index rather than
                        // adding to it.
                        boolean checked = ((CheckedTextView) v).isChecked();
                        boolean allowRemove = true;
                        // A checked track can be removed only when multiple overrides are allowed and
                        // the view holds more than one track group.
                        if (!(trackSelectionView.allowMultipleOverrides && trackSelectionView.trackGroups.size() > 1)) {
                            allowRemove = false;
                        }
                        ArrayList<Integer> trackIndices = new ArrayList<>(override2.trackIndices);
                        // A checked row that may not be removed falls through, leaving the entry
                        // unchanged.
                        if (!checked || !allowRemove) {
                            if (!checked) {
                                override.put(null, new androidx.media3.common.TrackSelectionOverride(null, java.util.Collections.singletonList(trackIndex)));
                            }
                        } else {
                            // Removes by value through Integer.valueOf; remove(int) would treat
                            // trackIndex as a list position.
                            trackIndices.remove(Integer.valueOf(trackIndex));
                            if (trackIndices.isEmpty()) {
                                override.remove(null);
                            } else {
                                override.put(null, new androidx.media3.common.TrackSelectionOverride(null, trackIndices));
                            }
                        }
                    }
                }
                // Runs on every path, including those that leave the map unchanged.
                trackSelectionView.updateViewStates();
                return;
            case 13:
                androidx.appcompat.app.AlertController alreadyRegisteredMessage = (androidx.appcompat.app.AlertController) target;
                Message returnMessage = (Message) null;
                Message buttonMessage = alreadyRegisteredMessage.mButtonPositiveMessage;

                // Views are compared in order positive, negative, neutral and the first match with a non-null
                // message wins. Message.obtain sends a copy, so the stored message can be sent
                // again on a later click.
                if (v == alreadyRegisteredMessage.mButtonPositive && buttonMessage != null) {
                    returnMessage = Message.obtain(buttonMessage);
                } else {
                    buttonMessage = alreadyRegisteredMessage.mButtonNegativeMessage;
                    if (v == alreadyRegisteredMessage.mButtonNegative && buttonMessage != null) {
                        returnMessage = Message.obtain(buttonMessage);
                    } else {
                        buttonMessage = alreadyRegisteredMessage.mButtonNeutralMessage;
                        if (v == alreadyRegisteredMessage.mButtonNeutral && buttonMessage != null) {
                            returnMessage = Message.obtain(buttonMessage);
                        }
                    }
                }
                if (returnMessage != null) {
                    returnMessage.sendToTarget();
                }
                // Message 1 with the dialog goes to the handler on every click, whether or not a
                // button message was found and sent.
                alreadyRegisteredMessage.mHandler.obtainMessage(1, alreadyRegisteredMessage.mDialog).sendToTarget();
                return;
            case 14:
                // Navigate up; when opened from a deep link, rebuild the task stack for the parent destination
                f2.p_2 navControllerHolder = (f2.p_2) target;
                // The result of this first c() call is discarded. c() is called again below when
                // d() returns 1, and any other value of d() goes straight to g().
                navControllerHolder.c();

                // activity is read from field b and may be null; the finish at the end checks for
                // that.
                Activity activity = navControllerHolder.b;
                int lastDepth = navControllerHolder.d();
                if (lastDepth == 1) {
                    f2.l_2 currentDest = navControllerHolder.c();
                    int destinationId = currentDest.c;
                    // Walks up the chain of b parents. A parent whose j equals destinationId only
                    // moves destinationId to that parent's c, and the loop continues. The first
                    // parent whose j differs starts the deep-link build, and every path from there
                    // returns. If no parent differs, the click ends with nothing more done.
                    for (f2.n_2 parent = currentDest.b; parent != null; parent = parent.b) {
                        if (parent.j != destinationId) {
                            Bundle bundle = new Bundle();

                            // Deep-link extras are collected only when the activity's current
                            // intent carries data; a non-null match from p() adds its f(b) bundle.
                            if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                                bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                                f2.k_2 deepLinkMatch = navControllerHolder.d.p(new TaggedHolder(activity.getIntent()));
                                if (deepLinkMatch != null) {
                                    bundle.putAll(deepLinkMatch.a.f(deepLinkMatch.b));
                                }
                            }
                            Context context = navControllerHolder.a;
                            // An Activity context relaunches its own class, while any other
                            // context uses the package launch intent. A plain empty Intent is the
                            // last fallback.
                            Intent intent = context instanceof Activity ? new Intent(context, context.getClass()) : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            if (intent == null) {
                                intent = new Intent();
                            }
                            // NEW_TASK together with CLEAR_TASK makes the started stack replace
                            // the existing task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            f2.n_2 graph = navControllerHolder.d;
                            if (graph != null) {
                                int destinationId2 = parent.c;
                                // Breadth-first search from the graph for the node whose c equals
                                // the parent's c. Nested f2.n_2 nodes enqueue their children
                                // through f2.m_2, and the loop stops when a match is found or the
                                // queue runs empty.
                                ArrayDeque<f2.l_2> arrayDeque = new ArrayDeque<>();
                                arrayDeque.add(graph);
                                f2.l_2 currentDest2 = null;
                                while (true) {
                                    if (!arrayDeque.isEmpty() && currentDest2 == null) {
                                        f2.l_2 node = arrayDeque.poll();
                                        if (node.c == destinationId2) {
                                            currentDest2 = node;
                                        } else if (node instanceof f2.n_2) {
                                            f2.n_2 navGraph = (f2.n_2) node;
                                            f2.m_2 it = new f2.m_2(navGraph);

                                            while (it.hasNext()) {
                                                arrayDeque.add(it.next());
                                            }
                                        }
                                    } else {
                                        // On a match, the node's h() result and the collected
                                        // bundle go on the intent under the deepLinkIds and
                                        // deepLinkExtras keys.
                                        if (currentDest2 != null) {
                                            intent.putExtra("android-support-nav:controller:deepLinkIds", currentDest2.h());
                                            intent.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                                            // If the ids extra is absent after the put, nothing is
                                            // started and the message goes to t2.a_2.q.
                                            if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") != null) {
                                                androidx.core.app.TaskStackBuilder stackBuilder = new androidx.core.app.TaskStackBuilder(context);
                                                ArrayList arrayList = stackBuilder.mIntents;
                                                // The stack is built from a copy, and intent itself
                                                // is the value later stored as the deepLinkIntent
                                                // extra.
                                                Intent intent2 = new Intent(intent);
                                                // When the intent names no component, the package
                                                // manager resolves one. If none resolves, addParentStack() is
                                                // skipped but the intent is still added.
                                                ComponentName component = intent2.getComponent();
                                                if (component == null) {
                                                    component = intent2.resolveActivity(stackBuilder.mSourceContext.getPackageManager());
                                                }
                                                if (component != null) {
                                                    stackBuilder.addParentStack(component);
                                                }
                                                arrayList.add(intent2);
                                                // Every intent in the builder, including the
                                                // parent-stack entries, gets the same deepLinkIntent
                                                // extra.
                                                for (int i8 = 0; i8 < arrayList.size(); i8++) {
                                                    ((Intent) arrayList.get(i8)).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                                                }
                                                stackBuilder.startActivities();
                                                // The current activity is finished only after startActivities()
                                                // has run.
                                                if (activity != null) {
                                                    activity.finish();
                                                    return;
                                                }
                                                return;
                                            }
                                            t2.a_2.q("You must call setDestination() before constructing the deep link");
                                            return;
                                        }

                                        // Reached when the search empties the queue without a
                                        // match; the message and graph go to yc.s0_2.j and the
                                        // click returns.
                                        yc.s0_2.j("Navigation destination ", f2.l_2.o(context, destinationId2),
                                                " cannot be found in the navigation graph ", graph);
                                        return;
                                    }
                                }
                            } else {
                                // Reached when field d is null; the message goes to t2.a_2.q.
                                t2.a_2.q("You must call setGraph() before calling getGraph()");
                                return;
                            }
                        } else {
                            destinationId = parent.c;
                        }
                    }
                } else {
                    navControllerHolder.g();
                }
                return;
            case 15:
                ((ToolbarActivity) target).onHomeSelected();
                return;
            case 16:
                NavigationActivity navigationActivity = (NavigationActivity) target;
                try {
                    // Exceptions from handleBack() are logged rather than passed on.
                    navigationActivity.handleBack();
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            case 17:
                ((androidx.appcompat.view.ActionMode) target).finish();
                return;
            case 18:
                Toolbar.ExpandedActionViewMenuPresenter expandedHolder = ((Toolbar) target).mExpandedMenuPresenter;

                // Only an expanded action view is collapsed; with no presenter or no expanded item
                // the click does nothing.
                android.view.MenuItem collapseTarget = expandedHolder != null ? expandedHolder.mCurrentExpandedItem : null;
                if (collapseTarget != null) {
                    collapseTarget.collapseActionView();
                    return;
                }
                return;
            case 19:
                FCTestActivity testActivity = (FCTestActivity) target;
                int i = FCTestActivity.DEFAULT_MODE;

                try {
                    int i_1 = Integer.parseInt((testActivity.editText.getText().toString()));

                    if (i_1 != 1 && i_1 != 2 && i_1 != 3 && i_1 != 4) {
                        appContext = AppContext.context;
                    }
                } catch (Exception e4) {
                    try {
                        SomoimHelper.logException(e4);
                    } catch (Exception e5) {
                        SomoimHelper.logException(e5);
                    }
                }
                return;
            case 20:
                // confirmSelection() runs on the TimePickerDialogHelper held in the
                // DialogShowListener's target field.
                TimePickerDialogHelper timePickerDialogHelper = (TimePickerDialogHelper) ((DialogShowListener) target).target;
                timePickerDialogHelper.confirmSelection();
                return;
            case 21:
                com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                // Cancels only when it is cancelable and the dialog is showing.
                if (sheetDialog.mCancelable && sheetDialog.isShowing()) {
                    // The windowCloseOnTouchOutside attribute is read from the theme once,
                    // defaulting to true. It is cached in mCanceledOnTouchOutside, with
                    // mCanceledOnTouchOutsideSet marking it read, so later clicks reuse it.
                    if (!sheetDialog.mCanceledOnTouchOutsideSet) {
                        TypedArray findValue = sheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        sheetDialog.mCanceledOnTouchOutside = findValue.getBoolean(0, true);
                        findValue.recycle();
                        sheetDialog.mCanceledOnTouchOutsideSet = true;
                    }
                    if (sheetDialog.mCanceledOnTouchOutside) {
                        sheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 22:
                MultiTypeHolder holder3 = (MultiTypeHolder) target;
                // holder3.context is cast to TaggedHelper, whose primary field gives the
                // EditorView and whose secondary field gives the ViewGroup holding the view.
                TaggedHelper itemClickCallback = (TaggedHelper) holder3.context;

                View view = (View) holder3.view;

                EditorView itemList = (EditorView) itemClickCallback.primary;
                ArrayList arrayList2 = itemList.views;

                // The view is removed from its container and from the views list, then pushed onto
                // nodes, only while the list still contains it. A second click on the same view
                // therefore does nothing.
                if (arrayList2.contains(view)) {
                    ((ViewGroup) itemClickCallback.secondary).removeView(view);
                    arrayList2.remove(view);
                    itemList.nodes.push(view);
                    return;
                }
                return;
            case 23:
                ItemAdapter adapter1 = (ItemAdapter) target;
                FCArticleActivity articleActivity1 = (FCArticleActivity) adapter1.host;
                int flag1 = FCArticleActivity.NO_FLAGS;
                PagingState state1 = articleActivity1.dataModel;
                // Clears shouldStopAutoGetMore and records the last adapter index as
                // latestGetMorePosition before runOnWorker(1); for example, 20 items give position
                // 19.
                state1.shouldStopAutoGetMore = false;
                state1.latestGetMorePosition = adapter1.itemCount - 1;
                articleActivity1.runOnWorker(1);
                return;
            case 24:
                // The position is read outside the try, so a missing tag is not caught here.
                int position3 = ((Integer) v.getTag());
                FCBlockMemberActivity blockMemberActivity = (FCBlockMemberActivity) target;
                int requestCode = FCBlockMemberActivity.DEFAULT_CODE;
                try {
                    MemberSummary memberSummary = (MemberSummary) blockMemberActivity.blockMembers.get(position3);
                    // The member at that position gets a BlockMemberTask with flag "N", and its
                    // show2() displays the unblock message. A bad position is caught and logged.
                    new BlockMemberTask(blockMemberActivity, blockMemberActivity.loader, memberSummary.memberId, memberSummary.memberName, "N").show2();
                    return;
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                    return;
                }
            case 25:
                // The folder index comes from the view id, not the tag.
                int index = v.getId();
                FCChatSelectPhotoFolderActivity folderActivity = (FCChatSelectPhotoFolderActivity) ((PhotoFolderAdapter) target).host;
                int flag2 = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                folderActivity.selectFolder(index);
                return;
            case 26:
                ItemAdapter adapter2 = (ItemAdapter) target;
                FCCommentActivity commentActivity = (FCCommentActivity) adapter2.host;
                ItemList list3 = FCCommentActivity.pendingComments;
                PagingState state2 = commentActivity.dataModel;
                state2.shouldStopAutoGetMore = false;
                // Same paging reset as case 23, applied to the comment screen before
                // runOnWorker(1).
                state2.latestGetMorePosition = adapter2.itemCount - 1;
                commentActivity.runOnWorker(1);
                return;
            case 27:
                // As in case 25, the folder index comes from the view id.
                int index2 = v.getId();
                FCCommentSelectPhotoFolderActivity folderActivity2 = (FCCommentSelectPhotoFolderActivity) ((PhotoFolderAdapter) target).host;
                int flag3 = FCCommentSelectPhotoFolderActivity.DEFAULT_FLAG;
                folderActivity2.showFolder(index2);
                return;
            case 28:
                ItemAdapter adapter4 = (ItemAdapter) target;
                EventArticleFragment fragment = (EventArticleFragment) adapter4.host;
                // Unlike cases 23 and 26, shouldStopAutoGetMore is not reset here; only the last
                // index is recorded before executeOnApp(1).
                fragment.dataModel.latestGetMorePosition = adapter4.itemCount - 1;
                fragment.executeOnApp(1);
                return;
            default:
                // Covers every kind not matched above and expects a ScreenAdapter whose host is an
                // FCEventAttendingMembersActivity.
                ScreenAdapter screenAdapter = (ScreenAdapter) target;
                FCEventAttendingMembersActivity attendingMembersActivity = (FCEventAttendingMembersActivity) screenAdapter.host;
                int positionNumber = FCEventAttendingMembersActivity.DEFAULT_INDEX;
                try {
                    MoimGroup grp = attendingMembersActivity.group;
                    // A fresh Event carries only the name, date and time copied from the activity.
                    Event event = new Event();
                    event.eventName = attendingMembersActivity.eventName;
                    event.eventDate = attendingMembersActivity.eventDate;
                    event.eventTime = attendingMembersActivity.eventTime;
                    // A false result from the share call skips all logging and counting and shows
                    // a toast through PurchaseHelper instead.
                    if (SomoimHelper.shareEventNoticeType51(attendingMembersActivity, grp, event)) {
                        attendingMembersActivity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(grp, 269, 2));
                        attendingMembersActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/clickKaKaoShareEventButton"));

                        SharedPreferences prefs5 = SomoimUtil.getPrefs();

                        // firstInvitation is logged only while the stored flag is false; the flag
                        // is then committed as true, so later shares skip this block.
                        if (!prefs5.getBoolean("firstInvitation", false)) {
                            attendingMembersActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                            SharedPreferences.Editor editor = prefs5.edit();
                            editor.putBoolean("firstInvitation", true);
                            editor.commit();
                        }
                        // The count is read after the first-invitation check and written back as
                        // count plus one with commit(), which writes synchronously.
                        int int6 = prefs5.getInt("totalInvitationCount", 0);
                        // The label uses the stored count plus one: count 0 logs
                        // /totalInvitation_1, count 14 logs /totalInvitation_15, and count 15 or
                        // more logs /totalInvitation_N. The stored count keeps increasing either
                        // way.
                        String stringBuilder = int6 > 14 ? "/totalInvitation_N" : "/totalInvitation_" + (int6 + 1);
                        attendingMembersActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", stringBuilder));
                        SharedPreferences.Editor editor3 = prefs5.edit();
                        editor3.putInt("totalInvitationCount", int6 + 1);
                        editor3.commit();
                        return;
                    }
                    PurchaseHelper.showToastOnUi(0, attendingMembersActivity, "카카오톡을 최신버전으로 업데이트해주세요.");
                    return;
                } catch (Exception e7) {
                    SomoimHelper.logException(e7);
                    return;
                }
        }
    }
}
