/*
 * Runs one of several UI jobs for an event chat fragment, picked by type, and often posts more
 * instances of itself through runOnUi to chain steps. Type 1 is the main refresh path: it updates
 * visibility through type 9, then scrolls to a boundary (3) or to the first unread message (2), or
 * reloads from the start. Type 8 rebuilds the today-event bar and hands off to type 10 to show the
 * event's notice. Type 4 hides the keyboard and the emoticon panel, then posts type 0 to clear the
 * emoticon selection.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.ScrollTask;
import app.db.TodayEventInfosHelper;
import app.model.GroupEvent;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.R;
import app.core.AppContext;

public final class ChatFragmentTask implements Runnable {
    public final EventChatFragment fragment;
    /**
     * Picks the job in run. Types 0 to 10 have their own branches, and any other value falls
     * through to onTask(5).
     */
    public final int type;

    public ChatFragmentTask(final EventChatFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
				if (this.fragment.selectedEmoticonHolder != null) {
					this.fragment.selectedEmoticonHolder.hideView();
				}
				this.fragment.selectedEmoticon = null;
                break;
            case 1:
				try {
					// When the chat is not on screen, the incoming message is first handled as
					// hidden, and the rest of the refresh still runs.
					if (!EventChatFragment.isActivityViewing(this.fragment)) {
						this.fragment.handleHiddenMessage();
					}
					this.fragment.runOnUi(new ChatFragmentTask(this.fragment, 9));
					this.fragment.updateJoinChatView();
					if (this.fragment.isActivityReady()) {
						this.fragment.refreshMessageList();
						// Pending scroll targets are checked in order: the boundary beats the
						// first unread message. Only when neither is pending does a sent message,
						// or a position near the list end, trigger a reload from the start.
						if (this.fragment.hasBoundary) {
							// Value unused; only the static field access matters.
							final Context context = AppContext.context;
							this.fragment.runOnUi(new ChatFragmentTask(this.fragment, 3));
						} else if (this.fragment.hasUnread) {
							this.fragment.runOnUi(new ChatFragmentTask(this.fragment, 2));
						} else if (this.fragment.hasSentMessage || EventChatFragment.isNearListEnd(this.fragment)) {
							// The flag is cleared before reloading so the next refresh does not
							// reload again for the same sent message.
							this.fragment.hasSentMessage = false;
							this.fragment.loadInitialMessages();
						}
					}
					this.fragment.logDailyMessageStats();
				} catch (final Exception ex) {
					SomoimHelper.logException(ex);
				}
                break;
            case 2:
				try {
					if (this.fragment.hasUnread) {
						// Scrolls only when the index lies inside the loaded list, for example
						// index 4 with six messages. A negative index with a known first unread
						// message means that message is not loaded yet, so more messages are
						// fetched instead.
						if (this.fragment.firstUnreadIndex >= 0 && this.fragment.messages != null && this.fragment.messages.size() > this.fragment.firstUnreadIndex) {
							this.fragment.runOnUi(new ScrollTask(this.fragment, 1, this.fragment.firstUnreadIndex, 0, 1));
						} else if (this.fragment.firstUnreadMessage != null && this.fragment.firstUnreadIndex < 0) {
							this.fragment.loadMessages();
						}
					}
					// The flag is cleared after the attempt either way, so a missing target is not
					// retried. If an exception is thrown first, the flag stays set.
					this.fragment.hasUnread = false;
				} catch (final Exception ex2) {
					SomoimHelper.logException(ex2);
				}
                break;
            case 9:
				try {
					if (this.fragment.getView() == null) {
						final Context context = AppContext.context;
					} else {
						final View viewById = this.fragment.findChildView(R.id.event_chat_memberlayout);
						final View viewById2 = this.fragment.findChildView(R.id.nocontent_layout);
						if (this.fragment.isActivityForeground()) {
							// In the foreground the member layout shows, otherwise the no-content
							// prompt.
							viewById.setVisibility(View.VISIBLE);
							viewById2.setVisibility(View.GONE);
						} else {
							viewById.setVisibility(View.GONE);
							viewById2.setVisibility(View.VISIBLE);
							((TextView) this.fragment.findChildView(R.id.nocontent_text)).setText("멤버들과 그룹채팅\n대화에 참여하세요.");
						}
					}
				} catch (final Exception ex3) {
					SomoimHelper.logException(ex3);
				}
                break;
            case 3:
				try {
					if (this.fragment.hasBoundary) {
						// Follows the same rule as the unread case, keyed on the boundary index
						// and the target message.
						if (this.fragment.boundaryIndex >= 0 && this.fragment.messages != null && this.fragment.messages.size() > this.fragment.boundaryIndex) {
							this.fragment.runOnUi(new ScrollTask(this.fragment, 1, this.fragment.boundaryIndex, 0, 1));
						} else if (this.fragment.targetMessage != null && this.fragment.boundaryIndex < 0) {
							this.fragment.loadMessages();
						}
					}
					this.fragment.hasBoundary = false;
				} catch (final Exception ex4) {
					SomoimHelper.logException(ex4);
				}
                break;
            case 4:
				try {
					final View b = this.fragment.inputBar.inputView;
					// The keyboard is hidden only when the input view exists, the fragment has an
					// activity and the view has a window token.
					if (b != null && this.fragment.getActivity() != null) {
						final InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (inputMethodManager != null && b.getWindowToken() != null) {
							inputMethodManager.hideSoftInputFromWindow(b.getWindowToken(), 0);
						}
					}
					if (this.fragment.emoticonPanel != null) {
						this.fragment.emoticonPanel.hide();
						// Clearing the selected emoticon is posted as its own step after the panel
						// is hidden.
						this.fragment.runOnUi(new ChatFragmentTask(this.fragment, 0));
					}
					this.fragment.cancelWhisperPanel();
				} catch (final Exception ex5) {
					SomoimHelper.logException(ex5);
				}
                break;
            case 5:
				try {
					if (this.fragment.isActivityForeground() && this.fragment.isActivityReady()) {
						this.fragment.refreshMessageList();
						if (EventChatFragment.isNearListEnd(this.fragment)) {
							this.fragment.loadInitialMessages();
						}
					}
				} catch (final Exception ex6) {
					SomoimHelper.logException(ex6);
				}
                break;
            case 6:
				// Dismisses the tagging popup only when whisper input was active. The flag is
				// reset either way.
				if (this.fragment.whisperReady && this.fragment.taggingPopup != null) {
					this.fragment.taggingPopup.dismissPopup();
				}
				this.fragment.whisperReady = false;
                break;
            case 8:
				try {
					final String id = this.fragment.getGroup().groupId;
					// Reloads the stored today event for this group before deciding what the bar
					// shows.
					this.fragment.todayEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(id);
					if (this.fragment.todayEventCreateLayout != null) {
						final View todayEventCreateLayout = this.fragment.todayEventCreateLayout;
						todayEventCreateLayout.setVisibility(View.GONE);
						// Both layouts start hidden. The branches below either show the create
						// button directly or post type 10 to show the notice.
						this.fragment.todayEventNoticeLayout.setVisibility(View.GONE);
						final TextView textView = (TextView) todayEventCreateLayout.findViewById(R.id.text);
						textView.setText("투데이번개");
						textView.setOnClickListener(new SettingClickListener(this, 0));
						final ImageButton imageView = (ImageButton) todayEventCreateLayout.findViewById(R.id.button);
						imageView.setOnClickListener(new SettingClickListener(this, 1));
						final Context context = AppContext.context;
						// Elevation has its own catch so that a failure there does not stop the
						// rest of the bar setup.
						try {
							imageView.setElevation((float) AppContext.context.getResources().getDimensionPixelSize(R.dimen.dp_4));
						} catch (final Exception ex7) {
							SomoimHelper.logException(ex7);
						}
						final GroupEvent todayEvent = this.fragment.todayEvent;
						if (todayEvent == null) {
							todayEventCreateLayout.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
							imageView.setImageResource(R.drawable.ic_zap_white);
						} else {
							final int todayYymmdd = SomoimUtil.getTodayYymmdd();
							final int eventDate = todayEvent.eventDate;
							// A stored event whose date is not today is stale. It is deleted from
							// storage and cleared, and the create button is shown again.
							if (todayYymmdd != eventDate) {
								TodayEventInfosHelper.deleteByGroupId(id);
								this.fragment.todayEvent = null;
								imageView.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
								imageView.setImageResource(R.drawable.ic_zap_white);
								todayEventCreateLayout.setVisibility(View.VISIBLE);
							} else {
								imageView.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
								imageView.setImageResource(R.drawable.ic_zap_yellow);
								// When the event is today's, the create button is shown while an
								// update is pending; otherwise the event's notice is shown through
								// type 10.
								if (this.fragment.hasPendingUpdate) {
									todayEventCreateLayout.setVisibility(View.VISIBLE);
								} else {
									this.fragment.runOnUi(new ChatFragmentTask(this.fragment, 10));
								}
							}
						}
						this.fragment.requestMessageRefresh();
					}
				} catch (final Exception ex8) {
					SomoimHelper.logException(ex8);
				}
                break;
            case 10:
				try {
					// Expects todayEvent to be set, which case 8 checks before posting this type.
					final View todayEventNoticeLayout = this.fragment.todayEventNoticeLayout;
					todayEventNoticeLayout.setOnClickListener(new ActionClickListener4(0, this));
					// The subtext joins the event time, an @ before the location and a won sign
					// before the expenses.
					final GroupEvent todayEvent = this.fragment.todayEvent;
					((TextView) todayEventNoticeLayout.findViewById(R.id.content_maintext)).setText(todayEvent.eventName);
					((TextView) todayEventNoticeLayout.findViewById(R.id.content_subtext)).setText(todayEvent.formatTime() + " @" + todayEvent.eventLocation + " ￦" + todayEvent.eventExpenses);
					todayEventNoticeLayout.setVisibility(View.VISIBLE);
					this.fragment.todayEventCreateLayout.setVisibility(View.GONE);
					this.fragment.requestMessageRefresh();
				} catch (final Exception ex9) {
					SomoimHelper.logException(ex9);
				}
                break;
            case 7:
                this.fragment.refreshTodayEventView(true);
                break;
            default:
                this.fragment.onTask(5);
                break;
        }
    }
}
