/*
 * Routes each broadcast to one screen's update logic. The constructor fixes a host activity and a
 * kind. onReceive switches on kind to cast the activity to the matching screen class, then on the
 * intent's int "type" extra to pick an action. Most actions read a Parcelable or String extra,
 * apply it to the screen's lists or model, and call reloadData; others hand a runnable to
 * runOnUiThread. A missing "type" reads as 0, which no branch handles except in kind 13, where it
 * is passed on to the tab bar's purchase handler.
 */
package app.handlers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.check.MiscUtils;
import app.model.Article;
import app.model.Article3;
import app.model.ChannelInfo;
import app.model.ChatMessage;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.ReplyItem;
import app.model.UserInfo;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

/**
 * Receives app broadcasts and forwards them to the activity selected by kind,
 * depending on the intent's "type" extra.
 */
public final class IntentEventReceiver extends BroadcastReceiver {

	/**
	 * Screen that receives the updates; each case casts it to a different class, so it must be an
	 * instance of the class that kind's case expects, or the cast throws ClassCastException.
	 */
	public final Activity activity;
	/**
	 * Picks the case in onReceive and cannot change after construction, so one receiver always
	 * drives one kind of screen.
	 */
	public final int kind;

	/**
	 * A kind outside 0 to 19 is not rejected here; onReceive then treats the activity as
	 * FCTabTodayActivity.
	 */
	public IntentEventReceiver (Activity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Each case ends with break, so only one screen's branch runs per broadcast.
		switch (kind) {
			case 0: {
				FCLessonArticleActivity t = (FCLessonArticleActivity) activity;
				try {
					// Without a "type" extra the value is 0, which matches none of these branches,
					// so the broadcast is ignored.
					int type = intent.getIntExtra("type", 0);
					if (type == 113) {
						if (intent.hasExtra("article")) {
							Article3 article = intent.getParcelableExtra("article");
							// The incoming article is copied into the existing model object
							// instead of replacing it, and nothing happens while the screen has no
							// article yet.
							if (t.article != null) {
								t.article.copyFrom(article);
								t.reloadData();
							}
						}
					} else if (type == 121) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							// A new comment is inserted in time order rather than appended, then
							// the list is redrawn.
							t.comments.addSortedByTime(comment);
							t.reloadData();
						}
					} else if (type == 122) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.updateItem(comment);
							t.reloadData();
						}
					} else if (type == 123) {
						// Type 123 may carry any mix of a comment, a new love and an upper PK to
						// delete; each extra is applied on its own, and one reloadData at the end
						// runs even when none is present.
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.updateItem(comment);
						}
						if (intent.hasExtra("newLove")) {
							ChannelInfo newLove = intent.getParcelableExtra("newLove");
							// A null newLove is skipped, so no null entry is added to loves.
							if (newLove != null) {
								t.loves.add(newLove);
							}
						}
						if (intent.hasExtra("deleteUpperPK")) {
							String deleteUpperPK = intent.getStringExtra("deleteUpperPK");
							t.loves.removeByUpperPk(deleteUpperPK);
						}
						t.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 1: {
				FCMakeEventActivity t = (FCMakeEventActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 10) {
						if (intent.hasExtra("groupId")) {
							String groupId = intent.getStringExtra("groupId");
							// Only a broadcast for this screen's own group goes on; events for
							// other group ids are ignored.
							if (groupId.equals(t.group.groupId)) {
								// Analytics run only when purchaseState is set; the owner update
								// below runs either way.
								if (t.purchaseState != null) {
									String item = "/activateGroupItem1";
									// The item path starts as the first item and switches to the
									// second for groups where isTypeTwo is true.
									if (t.group.isTypeTwo()) {
										item = "/activateGroupItem2";
									}
									t.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", item));
									// A second event is logged only when nowTimeInt() minus
									// groupTime is below 2592000 and hasTogetherGroup reads as a
									// yes flag.
									if (SomoimUtil.nowTimeInt() - t.group.groupTime < 2592000 && MiscUtils.isYesFlag(t.group.hasTogetherGroup) == true) {
										t.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether"));
									}
								}
								// The current user from the UserInfo singleton becomes the group
								// owner before the UI task is handed over, so the task sees the
								// new owner fields.
								UserInfo userInfo = UserInfo.getInstance();
								t.group.ownerId = userInfo.fcid;
								t.group.ownerName = userInfo.nickname;
								// runOnUiThread runs the task at once when called on the main
								// thread and otherwise posts it there.
								t.runOnUiThread(new UiTaskRunnable(11, this));
							}
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 2: {
				try {
					int type = intent.getIntExtra("type", 0);
					// Only type 22 refreshes the profile; here the cast happens inside the try, so
					// it is only made for that type.
					if (type == 22) {
						FCMyInfoActivity t = (FCMyInfoActivity) activity;
						t.reloadProfile();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 3: {
				FCNGArticleActivity t = (FCNGArticleActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 113) {
						if (intent.hasExtra("article")) {
							Article3 article = intent.getParcelableExtra("article");
							if (t.article != null) {
								// Unlike the lesson and trip screens, this screen resets checked
								// to false and extra to null on the incoming article before
								// copying it, so those two fields never come from the broadcast.
								article.checked = false;
								article.extra = null;
								t.article.copyFrom(article);
								t.reloadData();
							}
						}
					} else if (type == 121) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.addSortedByTime(comment);
							t.reloadData();
						}
					} else if (type == 122) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.updateItem(comment);
							t.reloadData();
						}
					} else if (type == 123) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.updateItem(comment);
						}
						if (intent.hasExtra("newLove")) {
							ChannelInfo newLove = intent.getParcelableExtra("newLove");
							if (newLove != null) {
								t.loves.add(newLove);
							}
						}
						if (intent.hasExtra("deleteUpperPK")) {
							String deleteUpperPK = intent.getStringExtra("deleteUpperPK");
							t.loves.removeByUpperPk(deleteUpperPK);
						}
						t.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 4: {
				FCPhotoActivity t = (FCPhotoActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// Type 131 hands the activity to the static retryIfOnline.
					if (type == 131) {
						FCPhotoActivity.retryIfOnline(t);
					} else if (type == 91) {
						// This screen uses CommentItem and ReplyItem with codes 91 to 94, instead
						// of the Comment3 and ChannelInfo types with codes 121 to 123 that the
						// article screens use.
						if (intent.hasExtra("comment")) {
							CommentItem comment = intent.getParcelableExtra("comment");
							t.comments.addSorted(comment);
							t.reloadData();
						}
					} else if (type == 92) {
						if (intent.hasExtra("comment")) {
							CommentItem comment = intent.getParcelableExtra("comment");
							t.comments.updateFields(comment);
							t.reloadData();
						}
					} else if (type == 93) {
						if (intent.hasExtra("comment")) {
							CommentItem comment = intent.getParcelableExtra("comment");
							t.comments.updateFields(comment);
						}
						if (intent.hasExtra("newLove")) {
							ReplyItem newLove = intent.getParcelableExtra("newLove");
							// Unlike the article screens, a null newLove is not filtered out here;
							// addIfPresent receives it as is.
							t.upperPkList.addIfPresent(newLove);
						}
						if (intent.hasExtra("deleteUpperPK")) {
							String deleteUpperPK = intent.getStringExtra("deleteUpperPK");
							t.upperPkList.removeByUpperPk(deleteUpperPK);
						}
						t.reloadData();
					} else if (type == 94) {
						// Type 94 acts only while the screen is resumed or a comment has been
						// clicked, and only for a comment from this screen's group; safeEquals is
						// given null when group is unset.
						if (t.resumed == true || t.hasClickedComment == true) {
							if (intent.hasExtra("comment")) {
								String groupId = intent.getStringExtra("groupId");
								if (TextHelper.safeEquals(groupId, t.group == null? null: t.group.groupId)) {
									CommentItem commentItem = intent.getParcelableExtra("comment");
									// The comment is passed on with an empty string as the first
									// argument.
									t.sendComment("", commentItem);
								}
							}
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 5: {
				FCPrivateChatActivity t = (FCPrivateChatActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 131) {
						// onCleanup must run before the static refreshChatState, in this order.
						t.onCleanup();
						FCPrivateChatActivity.refreshChatState(t);
					} else if (type == 56) {
						if (intent.hasExtra("chat")) {
							String groupId = intent.getStringExtra("groupId");
							// As on the photo screen, the chat is passed on only when the
							// broadcast's groupId matches this chat's groupId.
							if (TextHelper.safeEquals(groupId, t.groupId)) {
								ChatMessage chatMessage = intent.getParcelableExtra("chat");
								t.sendTextMessage("", chatMessage);
							}
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 6: {
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 202) {
						FCPrivateChatNotificationActivity t = (FCPrivateChatNotificationActivity) activity;
						// Only type 202 posts the loader, built with variant 0, to the UI thread.
						t.runOnUiThread(new PrivateChatNotificationLoader(t, 0));
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 7: {
				FCProfileActivity t = (FCProfileActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// Type 22 reloads the profile directly, while 131 goes through the static
					// refreshBlockState.
					if (type == 22) {
						t.reloadData();
					} else if (type == 131) {
						FCProfileActivity.refreshBlockState(t);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 8: {
				try {
					int type = intent.getIntExtra("type", 0);
					// Only type 132 rebuilds the join button; every other type is ignored.
					if (type == 132) {
						FCPublicEventActivity t = (FCPublicEventActivity) activity;
						t.setupJoinButton();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 9: {
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 132) {
						FCReceivedInvitationActivity t = (FCReceivedInvitationActivity) activity;
						t.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 10: {
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 205) {
						if (intent.hasExtra("option1")) {
							String smsUrl = intent.getStringExtra("option1");
							// A missing or blank option1 is dropped; only a non-blank value is
							// passed to task 14 on the UI thread.
							if (false == TextHelper.isBlank(smsUrl)) {
								FCSMSVerificationActivity t = (FCSMSVerificationActivity) activity;
								t.runOnUiThread(new UiTask(this, 14, smsUrl));
							}
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 11: {
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 132) {
						FCSearchMoimActivity t = (FCSearchMoimActivity) activity;
						t.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 12: {
				FCShowBigImageActivity t = (FCShowBigImageActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// Types 72 and 73 both post ShowBigImageTask with the whole intent and differ
					// only in the last argument: 1 for 72 and 0 for 73.
					if (type == 72) {
						t.runOnUiThread(new ShowBigImageTask(this, intent, 1));
					} else if (type == 73) {
						t.runOnUiThread(new ShowBigImageTask(this, intent, 0));
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 13: {
				try {
					// This case has no type filter, so every broadcast reaches
					// handlePurchaseResult, including one without "type", which arrives as 0.
					int type = intent.getIntExtra("type", 0);
					// Only extras present on the intent are copied, so absent keys stay out of the
					// Bundle; an intent with only itemId gives a one-key Bundle.
					Bundle b = new Bundle();
					if (intent.hasExtra("receiptId")) {
						b.putString("receiptId", intent.getStringExtra("receiptId"));
					}
					if (intent.hasExtra("itemId")) {
						b.putString("itemId", intent.getStringExtra("itemId"));
					}
					if (intent.hasExtra("resultMsg")) {
						b.putString("resultMsg", intent.getStringExtra("resultMsg"));
					}
					FCTabBarActivity t = (FCTabBarActivity) activity;
					t.handlePurchaseResult(type, b);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 14: {
				FCTabCategoryActivity t = (FCTabCategoryActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// The notification types 110 and 201 are skipped while the screen is not
					// resumed; both post the same task class, with variant 0 or 1.
					if (type == 110) {
						if (t.resumed == true) {
							t.runOnUiThread(new TabNotificationTask(this, 0));
						}
					} else if (type == 132) {
						// loaded is set before reloadData, so the reload runs with the screen
						// already marked as loaded.
						t.loaded = true;
						t.reloadData();
					} else if (type == 201) {
						if (t.resumed == true) {
							t.runOnUiThread(new TabNotificationTask(this, 1));
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 15: {
				FCTabInterestActivity t = (FCTabInterestActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 110) {
						if (t.resumed == true) {
							t.runOnUiThread(new NotificationRunnable(this, 0));
						}
					} else if (type == 132) {
						// tabsBusy is set before the task is handed to runOnUiThread, so it is
						// already true when InterestTabTask2 runs.
						t.tabsBusy = true;
						t.runOnUiThread(new InterestTabTask2(t, 0));
					} else if (type == 201) {
						if (t.resumed == true) {
							t.runOnUiThread(new NotificationRunnable(this, 1));
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 16: {
				FCTabSearchActivity t = (FCTabSearchActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 110) {
						if (t.resumed == true) {
							t.runOnUiThread(new SearchNotifyTask(this, 0));
						}
					} else if (type == 132) {
						t.reloadData();
					} else if (type == 201) {
						if (t.resumed == true) {
							t.runOnUiThread(new SearchNotifyTask(this, 1));
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 17: {
				FCTabSettingActivity t = (FCTabSettingActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// This screen has no 132 branch; it handles only the two notification types,
					// and only while resumed.
					if (type == 110) {
						if (t.resumed == true) {
							t.runOnUiThread(new SettingTabRunnable(this, 0));
						}
					} else if (type == 201) {
						if (t.resumed == true) {
							t.runOnUiThread(new SettingTabRunnable(this, 1));
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 18: {
				FCTripArticleActivity t = (FCTripArticleActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// Handled the same way as kind 0: 113 for the article, and 121 to 123 for
					// comments and loves.
					if (type == 113) {
						if (intent.hasExtra("article")) {
							Article3 article = intent.getParcelableExtra("article");
							if (t.article != null) {
								t.article.copyFrom(article);
								t.reloadData();
							}
						}
					} else if (type == 121) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.addSortedByTime(comment);
							t.reloadData();
						}
					} else if (type == 122) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.updateItem(comment);
							t.reloadData();
						}
					} else if (type == 123) {
						if (intent.hasExtra("comment")) {
							Comment3 comment = intent.getParcelableExtra("comment");
							t.comments.updateItem(comment);
						}
						if (intent.hasExtra("newLove")) {
							ChannelInfo newLove = intent.getParcelableExtra("newLove");
							if (newLove != null) {
								t.loves.add(newLove);
							}
						}
						if (intent.hasExtra("deleteUpperPK")) {
							String deleteUpperPK = intent.getStringExtra("deleteUpperPK");
							t.loves.removeByUpperPk(deleteUpperPK);
						}
						t.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			case 19: {
				try {
					int type = intent.getIntExtra("type", 0);
					if (type == 132) {
						FCViewedListActivity t = (FCViewedListActivity) activity;
						t.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			default: {
				// Reached for any kind other than 0 to 19, including negative values.
				FCTabTodayActivity t = (FCTabTodayActivity) activity;
				try {
					int type = intent.getIntExtra("type", 0);
					// 61 adds, 62 updates and 63 removes an article; each acts only when an
					// "article" extra exists.
					if (type == 61) {
						if (intent.hasExtra("article")) {
							Article article = intent.getParcelableExtra("article");
							t.itemList.prepend(article);
							t.reloadData();
						}
					} else if (type == 62) {
						if (intent.hasExtra("article")) {
							Article article = intent.getParcelableExtra("article");
							t.itemList.mergeInto(article);
							t.reloadData();
						}
					} else if (type == 63) {
						if (intent.hasExtra("article")) {
							Article article = intent.getParcelableExtra("article");
							t.itemList.removeEntry(article);
							t.reloadData();
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
		}
	}
}
