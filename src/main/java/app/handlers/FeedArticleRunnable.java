/*
 * Applies one change, chosen by mode, to the activity's two parallel lists: comments holds
 * Article2 items and feedItems holds ObjectRef wrappers keyed by articleKey. Modes 0 and 1 edit
 * both lists directly, each under that list's own lock. Mode 2 and the default mode post mode 0 or
 * 1 through runOnUiThread and then call reloadData, and mode 2 also clears the input text. Mode 3
 * updates only comments by key, reloads and shows a toast.
 */
package app.handlers;

import app.model.Article2;
import app.model.ItemList;
import app.model.ObjectRef;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCFeedArticleActivity;

// FCFeedArticleActivity 의 글 목록 갱신 Runnable.
// mode 0: 추가, 1: 삭제, 2: UI 스레드에서 추가 후 입력창 비움, 3: 수정, 그 외: UI 스레드에서 삭제.
public final class FeedArticleRunnable implements Runnable {
	public final int mode;
	public final FCFeedArticleActivity activity;
	public final Article2 message;

	public FeedArticleRunnable(FCFeedArticleActivity activity, Article2 message, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		final FCFeedArticleActivity a = activity;
		final Article2 msg = message;
		switch (mode) {
			case 0: {
				// Both inserts go to index 0, so the newest article heads both lists and the two
				// stay in the same order.
				synchronized (a.comments) {
					a.comments.add(0, msg);
				}
				ItemList fi = a.feedItems;
				String key = msg.articleKey();
				ObjectRef ref = new ObjectRef();
				ref.type = 1;
				ref.objId = key;
				ref.objectOfType = msg;
				synchronized (fi) {
					fi.add(0, ref);
				}
				return;
			}
			case 1: {
				ItemList articles = a.comments;
				synchronized (articles) {
					String key = msg.articleKey();
					synchronized (articles) {
						try {
							// The scan runs from the end and stops at the first match, so only one
							// entry is removed even if a key appears twice; a missing key leaves
							// the list unchanged.
							for (int i = articles.size() - 1; i >= 0; i--) {
								Article2 ac = (Article2) articles.get(i);
								if (ac.articleKey().equals(key)) {
									articles.remove(i);
									break;
								}
							}
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}
					}
				}
				ItemList fi = a.feedItems;
				synchronized (fi) {
					String key = msg.articleKey();
					synchronized (fi) {
						try {
							for (int i = fi.size() - 1; i >= 0; i--) {
								ObjectRef ref = (ObjectRef) fi.get(i);
								if (TextHelper.safeEquals(ref.objId, key)) {
									fi.remove(i);
									break;
								}
							}
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}
					}
				}
				return;
			}
			case 2: {
				final FCFeedArticleActivity act = a;
				final Article2 msgFinal = msg;
				try {
					// If this already runs on the UI thread, runOnUiThread executes mode 0 at
					// once, so the insert lands before setText and reloadData; from another thread
					// the insert is only queued and may run after them.
					act.runOnUiThread(new FeedArticleRunnable(act, msgFinal, 0));
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				act.inputBar.editText.setText("");
				act.reloadData();
				return;
			}
			case 3:
				a.comments.updateByKey(msg);
				a.reloadData();
				PurchaseHelper.showToastOnUi(0, a, "수정되었습니다.");
				return;
			default: {
				final FCFeedArticleActivity act = a;
				final Article2 msgFinal = msg;
				try {
					act.runOnUiThread(new FeedArticleRunnable(act, msgFinal, 1));
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				act.reloadData();
				return;
			}
		}
	}
}
