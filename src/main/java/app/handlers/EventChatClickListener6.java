/*
 * Click handler for event chat rows that chooses its behaviour by kind: kind 0 asks the activity
 * to perform action 6, kind 1 opens a context menu on the clicked view, kind 2 hides the loading
 * view and runs cleanup, and any other kind treats the view as a chat message. For a message whose
 * sender passes canWhisper, it fills the chat menu layout with tag, whisper and 1:1 entries and
 * places it beside the message inside the chat area. For any other sender it inserts the sender as
 * a writer tag.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventChatActivity;

import app.model.ChatMessage;
import app.model.GroupMember;
import app.ui.ReceiptRunnable;
import app.util.ImageUtils;
import app.util.SomoimHelper;
import app.core.AppContext;

public final class EventChatClickListener6 implements View.OnClickListener {

    public final int kind;

    public final GroupChatAdapter2 owner;

    public EventChatClickListener6(final GroupChatAdapter2 adapter, final int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.kind;
        GroupChatAdapter2 adapter = this.owner;

        switch (selector) {
            case 0 :
                adapter.activity.performAction(6);
                break;
            case 1: {
                FCEventChatActivity eventChatActivity = adapter.activity;
                try {
                    // 컨텍스트 메뉴 모드 설정 후 메뉴 열기
                    eventChatActivity.contextMenuMode = 1;
                    eventChatActivity.registerForContextMenu(view);
                    eventChatActivity.openContextMenu(view);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 2 : {
                FCEventChatActivity eventChatActivity = adapter.activity;

                boolean needsRefresh = FCEventChatActivity.needsRefresh;
                eventChatActivity.hideLoading();
                eventChatActivity.onCleanup();

                break;
            }
            default: {
                // Only image views start a GIF animation. The tag read below runs for every view
                // and requires the tag to be a ChatMessage.
                if (view instanceof ImageView) {
                    ImageView v = (ImageView) view;
                    ImageUtils.startGifAnimation(v);
                }

                ChatMessage message = (ChatMessage) view.getTag();

                String senderId = message.senderId;
                FCEventChatActivity eventChatActivity = adapter.activity;

                boolean needsRefresh = FCEventChatActivity.needsRefresh;
                eventChatActivity.hideLoading();

                eventChatActivity.findMemberByName(senderId);

                if (eventChatActivity.canWhisper(senderId)) {
                    try {
                        eventChatActivity.hideLoading();

                        message = (ChatMessage) view.getTag();
                        String senderId2 = message.senderId;
                        String senderName = message.senderName;
                        GroupMember groupMember = eventChatActivity.findMemberByName(senderId2);

                        // When the sender is still found among the members, the member's current
                        // name replaces the name stored on the message.
                        if (groupMember != null) {
                            senderName = groupMember.memberName;
                        }

                        ViewGroup dialogView = eventChatActivity.loadingView = (ViewGroup) eventChatActivity.findViewById(R.id.event_chatmenu_layout);

                        if (dialogView != null) {
                            Context cxt = AppContext.context;

                            try {
                                dialogView.setElevation(AppContext.context.getResources().getDimensionPixelSize(R.dimen.dp_4));
                            } catch (Exception elevationError) {
                                SomoimHelper.logException(elevationError);
                            }
                        }

                        TextView titleTv = dialogView.findViewById(R.id.tag_text);
                        titleTv.setText("태그메시지");

                        final View tagLayout = dialogView.findViewById(R.id.tag_layout);
                        // The tag entry is always wired. The whisper and 1:1 entries are hidden
                        // first and shown again only when canWhisper accepts this sender, so
                        // entries left visible by an earlier message are reset.
                        tagLayout.setOnClickListener(new EventChatClickListener3(eventChatActivity, senderId2, senderName, 0));

                        final View whisperLayout = dialogView.findViewById(R.id.whisper_layout);
                        whisperLayout.setVisibility(View.GONE);
                        final TextView whisperTv = (TextView) dialogView.findViewById(R.id.whisper_text);
                        if (eventChatActivity.canWhisper(senderId2)) {
                            whisperLayout.setVisibility(View.VISIBLE);
                            whisperTv.setText("귓속말");
                            whisperLayout.setOnClickListener(new EventChatClickListener3(eventChatActivity, senderId2, senderName, 1));
                        }

                        final View privateChatLayout = dialogView.findViewById(R.id.privatechat_layout);

                        if (privateChatLayout != null) {
                            privateChatLayout.setVisibility(View.GONE);
                            final TextView privateChatTv = (TextView) dialogView.findViewById(R.id.privatechat_text);

                            if (eventChatActivity.canWhisper(senderId2)) {
                                privateChatLayout.setVisibility(View.VISIBLE);
                                privateChatTv.setText("1:1메시지");
                                privateChatLayout.setOnClickListener(new ReceiptRunnable(eventChatActivity, 8, message));
                            }
                        }

                        // All three positions are window coordinates, so the message, the input
                        // panel and the chat area can be compared directly.
                        final int[] mLoc = new int[]{0, 0};
                        view.getLocationInWindow(mLoc);

                        final int[] inputLoc = new int[]{0, 0};
                        eventChatActivity.inputPanel.rootView.getLocationInWindow(inputLoc);

                        ViewGroup parentLayout = (ViewGroup) eventChatActivity.findViewById(R.id.event_chatinnerlayout);

                        final int[] parentLoc = new int[2];
                        parentLoc[0] = 0;
                        parentLoc[1] = 0;
                        parentLayout.getLocationInWindow(parentLoc);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialogView.getLayoutParams();
                        // The menu starts level with the message, raised by the profile top
                        // margin.
                        lp.topMargin = mLoc[1] - eventChatActivity.getResources().getDimensionPixelSize(R.dimen.chat_profile_marginTop);

                        // 입력창 아래로 넘치면 위로 올림
                        if (mLoc[1] > inputLoc[1] - lp.height) {
                            // Example: with a 300 px menu, the input panel at y 1500 and the
                            // message at y 1400, the check 1400 > 1200 holds. dist is 300 - (1500
                            // - 1400) = 200, and topMargin drops by 200.
                            int dist = lp.height - (inputLoc[1] - mLoc[1]);
                            lp.topMargin -= dist;
                        }

                        // 채팅 영역 상단을 벗어나면 아래로 내림
                        if (mLoc[1] < parentLoc[1] + eventChatActivity.getResources().getDimensionPixelSize(R.dimen.dp_10)) {
                            // When the message is above the chat area's top or within dp_10 of it,
                            // the menu moves down by dp_18 plus the message's distance from that
                            // top. The distance is taken as an absolute value because the message
                            // can lie above the top.
                            int dist = mLoc[1] - parentLoc[1];
                            lp.topMargin += eventChatActivity.getResources().getDimensionPixelSize(R.dimen.dp_18) + Math.abs(dist);
                        }

                        // The menu is detached from the chat area and from any other parent first,
                        // because a view that still has a parent cannot be added again. Re-adding
                        // it also applies the adjusted layout params.
                        parentLayout.removeView(dialogView);
                        ViewGroup viewParent = (ViewGroup) dialogView.getParent();

                        if (viewParent != null) {
                            viewParent.removeView(dialogView);
                        }

                        parentLayout.addView(dialogView, lp);
                        dialogView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else {
                    // Senders that fail canWhisper get no menu; their id and the name stored on
                    // the message go straight into the writer tag.
                    FCEventChatActivity.insertWriterTag(eventChatActivity, senderId, message.senderName);
                }
                break;
            }
        }
    }
}
