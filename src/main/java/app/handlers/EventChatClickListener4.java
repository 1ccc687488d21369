/*
 * Handles taps on event chat items, chosen by an action code fixed at construction. Each case
 * reaches the fragment and its activity through the adapter. Most cases read the ChatMessage
 * stored in the tapped view's tag. The default case is the sender tap: it either inserts a
 * mention, or builds a small menu of tag, whisper and one-to-one rows and places it next to the
 * tapped view. Exceptions are logged per case so a bad tag or missing view does not crash the
 * chat.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppContext;
import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.ui.ReceiptRunnable;
import app.util.ImageUtils;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;

public final class EventChatClickListener4 implements View.OnClickListener {
    public final int action;
    /**
     * Adapter that supplies the fragment. The fragment's activity is cast to FCEventActivity in
     * case 4, so this listener assumes that host.
     */
    public final GroupChatAdapter holder;

    public EventChatClickListener4(GroupChatAdapter groupChatAdapter, int i) {
        this.action = i;
        this.holder = groupChatAdapter;
    }

    @Override
    public final void onClick(View view) {
        GroupChatAdapter groupChatAdapter = this.holder;
        switch (this.action) {
            case 0:
                try {
                    ChatMessage chatMessage = (ChatMessage) view.getTag();
                    GroupChatAdapter.scrollToOriginalMessage(groupChatAdapter, chatMessage);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                groupChatAdapter.fragment.executeOnApp(3);
                return;
            case 2:
                EventChatFragment fragment = groupChatAdapter.fragment;
                try {
                    // The selection mode is set before the menu opens, so the fragment's menu
                    // callbacks can tell this long-press apart from others. The view has to be
                    // registered with the fragment before openContextMenu can show a menu for it.
                    fragment.selectionMode = 1;

                    fragment.registerForContextMenu(view);

                    fragment.getActivity().openContextMenu(view);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 3:
                EventChatFragment fragment2 = groupChatAdapter.fragment;
                fragment2.hideBottomLayout();
                fragment2.requestMessageRefresh();
                return;
            case 4:
                try {
                    // Closes any open sender menu and requests a refresh, then opens the first
                    // thing the message carries. The checks run in order: event info, then article
                    // info, then photo info. A message with both event and article info opens only
                    // the event.
                    groupChatAdapter.fragment.hideBottomLayout();
                    groupChatAdapter.fragment.requestMessageRefresh();
                    ChatMessage chatMessage2 = (ChatMessage) view.getTag();
                    if (ChatMessage.isValidEventInfo(chatMessage2.eventInfo)) {
                        final Event parseEventInfo = chatMessage2.parseEventInfo();
                        FCEventActivity fCEventActivity = (FCEventActivity) groupChatAdapter.fragment.activity;

                        try {
                            MoimGroup moimGroup = fCEventActivity.group;
                            // When the group is known and findEventSlot returns zero or less for
                            // the event's date and time, EventTaskRunnable 3 is posted. The event
                            // is still marked selected in either case.
                            if (moimGroup != null && moimGroup.findEventSlot(parseEventInfo.eventDate, parseEventInfo.eventTime) <= 0) {
                                fCEventActivity.postToApp(new EventTaskRunnable(fCEventActivity, 3));
                            }
                            fCEventActivity.eventSelected = true;
                            fCEventActivity.eventSelectedFlag = fCEventActivity.eventSelected;
                            fCEventActivity.selectedEvent = parseEventInfo;
                        } catch (Exception e2) {
                            SomoimHelper.logException(e2);
                        }
                        // The sub mode is reset even when the selection block above failed,
                        // because that block catches its own exception.
                        FCEventActivity fCEventActivity2 = (FCEventActivity) groupChatAdapter.fragment.activity;
                        if (fCEventActivity2 != null) {
                            fCEventActivity2.setSubMode(0);
                        }
                    } else if (ChatMessage.isNonEmpty(chatMessage2.articleInfo)) {
                        FCEventActivity fCEventActivity3 = (FCEventActivity) groupChatAdapter.fragment.activity;
                        // Article and photo openings pass 401 and 402 respectively as the code
                        // argument.
                        fCEventActivity3.openArticle(chatMessage2.parseArticleInfo(), 401);
                    } else if (ChatMessage.isUsablePhoto(chatMessage2.photoInfo)) {
                        PhotoComment parsePhotoInfo = chatMessage2.parsePhotoInfo();
                        FCEventActivity fCEventActivity4 = (FCEventActivity) groupChatAdapter.fragment.activity;
                        fCEventActivity4.launch(FCPhotoActivity.createIntent(fCEventActivity4, parsePhotoInfo, 402, fCEventActivity4.group));
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            default:
                // A tapped image also restarts its GIF animation before the sender handling runs.
                if (view instanceof ImageView) {
                    ImageUtils.startGifAnimation((ImageView) view);
                }
                final ChatMessage chatMessage3 = (ChatMessage) view.getTag();
                String string = chatMessage3.senderId;
                groupChatAdapter.fragment.hideBottomLayout();
                groupChatAdapter.fragment.findMember(string);
                final boolean canAccessWhisper = groupChatAdapter.fragment.canAccessWhisper(string);
                final EventChatFragment fragment3 = groupChatAdapter.fragment;
                // Senders who pass canAccessWhisper get the popup menu. Anyone else gets a mention
                // inserted straight into the input.
                if (canAccessWhisper) {
                    try {
                        fragment3.hideBottomLayout();
                        ChatMessage chatMessage4 = (ChatMessage) view.getTag();
                        String string2 = chatMessage4.senderId;
                        GroupMember findMember = fragment3.findMember(string2);

                        // The group member name is preferred, with the name stored on the message
                        // used when the member is not found.
                        String memberName = findMember != null ? findMember.memberName : chatMessage4.senderName;
                        RelativeLayout relativeLayout = (RelativeLayout) fragment3.findChildView(R.id.event_chatmenu_layout);
                        fragment3.bottomLayout = relativeLayout;
                        if (relativeLayout != null) {
                            try {
                                RelativeLayout relativeLayout2 = fragment3.bottomLayout;

                                relativeLayout2.setElevation((float) AppContext.context.getResources().getDimensionPixelSize(R.dimen.dp_4));
                            } catch (Exception e4) {
                                SomoimHelper.logException(e4);
                            }
                        }
                        ((TextView) fragment3.bottomLayout.findViewById(R.id.tag_text)).setText("태그메시지");
                        // The tag row is always offered. The whisper and one-to-one rows are
                        // hidden first and shown only when canAccessWhisper passes, so a reused
                        // layout never keeps rows from a previous sender.
                        fragment3.bottomLayout.findViewById(R.id.tag_layout).setOnClickListener(new TextClickListener(fragment3, string2, memberName, 0));

                        View findViewById = fragment3.bottomLayout.findViewById(R.id.whisper_layout);
                        findViewById.setVisibility(View.GONE);
                        TextView textView = (TextView) fragment3.bottomLayout.findViewById(R.id.whisper_text);
                        if (fragment3.canAccessWhisper(string2)) {
                            findViewById.setVisibility(View.VISIBLE);
                            textView.setText("귓속말");
                            findViewById.setOnClickListener(new TextClickListener(fragment3, string2, memberName, 1));
                        }
                        View findViewById2 = fragment3.bottomLayout.findViewById(R.id.privatechat_layout);
                        // The one-to-one row is optional in the layout, so a missing row is
                        // skipped rather than dereferenced.
                        if (findViewById2 != null) {
                            findViewById2.setVisibility(View.GONE);
                            TextView textView2 = (TextView) fragment3.bottomLayout.findViewById(R.id.privatechat_text);
                            if (fragment3.canAccessWhisper(string2)) {
                                findViewById2.setVisibility(View.VISIBLE);
                                textView2.setText("1:1메시지");
                                findViewById2.setOnClickListener(new ReceiptRunnable(fragment3, 10, chatMessage4));
                            }
                        }
                        int[] iArr = {0, 0};
                        view.getLocationInWindow(iArr);
                        int[] iArr2 = {0, 0};
                        fragment3.inputBar.root.getLocationInWindow(iArr2);
                        RelativeLayout relativeLayout3 = (RelativeLayout) fragment3.findChildView(R.id.event_chatinnerlayout);
                        int[] iArr3 = {0, 0};
                        relativeLayout3.getLocationInWindow(iArr3);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment3.bottomLayout.getLayoutParams();
                        int dimenPixelSize = SomoimUtil.getDimenPixelSize(fragment3.getActivity(), R.dimen.chat_profile_marginTop);
                        int i = iArr[1];
                        // All three y values are window coordinates. The menu starts at the tapped
                        // view's y minus the profile top margin.
                        layoutParams.topMargin = i - dimenPixelSize;
                        int i2 = iArr2[1];
                        // Stops the menu from covering the input bar. With height 300, input bar y
                        // 1500 and view y 1400, 1400 > 1200, so topMargin is reduced by 300 - 100
                        // = 200.
                        if (i > i2 - layoutParams.height) {
                            layoutParams.topMargin -= layoutParams.height - (i2 - iArr[1]);
                        }
                        // A view within dp_10 of the inner layout's top pushes the menu down by
                        // the view's distance from that top plus dp_18, so the menu stays inside
                        // the list.
                        if (i < iArr3[1] + SomoimUtil.getDimenPixelSize(fragment3.getActivity(), R.dimen.dp_10)) {
                            layoutParams.topMargin = layoutParams.topMargin + Math.abs(iArr[1] - iArr3[1]) + SomoimUtil.getDimenPixelSize(fragment3.getActivity(), R.dimen.dp_18);
                        }
                        // The menu is detached from the inner layout and from any other parent
                        // before it is added. addView throws IllegalStateException for a view that
                        // already has a parent.
                        relativeLayout3.removeView(fragment3.bottomLayout);
                        ViewGroup parent = (ViewGroup) fragment3.bottomLayout.getParent();
                        if (parent != null) {
                            parent.removeView(fragment3.bottomLayout);
                        }
                        relativeLayout3.addView(fragment3.bottomLayout, layoutParams);
                        fragment3.bottomLayout.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e5) {
                        SomoimHelper.logException(e5);
                        return;
                    }
                } else {
                    EventChatFragment.insertMention(fragment3, string, chatMessage3.senderName);
                    return;
                }
        }
    }
}
