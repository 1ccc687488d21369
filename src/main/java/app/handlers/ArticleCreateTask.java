/*
 * Runs one step of the article-writing screen for its activity, chosen by the mode given at
 * construction. Mode 0 and the default keep the image-upload progress dialog message in step with
 * the image list. Mode 1 opens a context menu on the screen's content view, and mode 2 hands off
 * to the activity's delayed task. Modes 3 and 4 wrap up a created or an edited article and close
 * the screen, and mode 5 hides the soft keyboard. Steps that touch views catch and log any
 * exception, so a failure does not escape run.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.ui.FCNGCreateArticleActivity;

import app.core.AppContext;
import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArticleCreateTask implements Runnable {
    /**
     * Fixed per instance; values 0 through 5 have their own branch and every other value takes the
     * default branch.
     */
    public final int mode;
    public final FCNGCreateArticleActivity activity;

    public ArticleCreateTask(FCNGCreateArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    ProgressDialog dialog = activity.uploadDialog;
                    if (dialog != null) {
                        // Locks on the dialog instance so that other code synchronizing on the
                        // same dialog cannot interleave with this message update.
                        synchronized (dialog) {
                            int total = activity.imageList.size();
                            // The done count is the image total minus the uploads still pending,
                            // e.g. 5 images with 2 remaining shows 3/5; a negative result is
                            // clamped, so 5 images with 7 remaining shows 0/5.
                            int current = total - activity.remainingUploadCount;
                            if (current < 0) current = 0;
                            activity.uploadDialog.setMessage("이미지 업로드중(" + current + "/" + total + ")");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 1: {
                FCNGCreateArticleActivity activity = this.activity;
                int i = FCNGCreateArticleActivity.articleRequestCode;
                try {
                    View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    // The type is set before the menu is registered and opened on the root content
                    // view, which is found through the decor view.
                    activity.contextMenuType = 2;
                    activity.registerForContextMenu(view);
                    activity.openContextMenu(view);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 2: {
                FCNGCreateArticleActivity activity = this.activity;
                int i = FCNGCreateArticleActivity.articleRequestCode;
                activity.handleDelayedTask();
                return;
            }
            case 3: {
                PurchaseHelper.showToastOnUi(0, this.activity, "게시글이 작성되었습니다.");
                // Once the article is written, the image list is replaced with a new empty list.
                activity.imageList = new ArrayList<>();
                String moimId = this.activity.moimId;
                // Lazily creates the shared per-group count map, so the null check below always
                // finds a map.
                if (BadgeCounter.unreadCounts == null) {
                    BadgeCounter.unreadCounts = new HashMap<>();
                }
                HashMap<String, Integer> counts = BadgeCounter.unreadCounts;
                int count = 0;
                if (counts != null) {
                    Integer cached = counts.get(moimId);
                    if (cached != null) count = cached;
                }
                // Increments the count for this group: an absent key reads as 0 and stores 1, and
                // a stored 4 becomes 5; the tab badge is then refreshed.
                BadgeCounter.unreadCounts.put(moimId, count + 1);
                BadgeCounter.updateMoimTabBadge();
                // Broadcast type 111 marks a new article, while the edit branch below sends 113;
                // both carry the article.
                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                intent.putExtra("type", 111);
                intent.putExtra("article", this.activity.article);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                // Loading is hidden before the activity finishes.
                this.activity.hideLoading();
                activity.finish();
                return;
            }
            case 4: {
                PurchaseHelper.showToastOnUi(0, this.activity, "수정되었습니다.");
                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                intent.putExtra("type", 113);
                intent.putExtra("article", this.activity.article);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                this.activity.hideLoading();
                activity.finish();
                return;
            }
            case 5: {
                EditText[] editTexts = new EditText[2];
                FCNGCreateArticleActivity activity = this.activity;
                try {
                    FCNGCreateArticleActivity activity2 = activity;
                    InputMethodManager imm = (InputMethodManager) activity2.getSystemService("input_method");
                    editTexts[0] = activity2.titleEdit;
                    editTexts[1] = activity2.contentEdit;
                    // Null edit fields are skipped; each non-null field's window token is used to
                    // hide the keyboard.
                    for (int i = 0; i < 2; i++) {
                        EditText edit = editTexts[i];
                        if (edit != null) {
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            // Any mode outside 0 through 5 resets the progress text to 0 of the current image
            // count.
            default: {
                try {
                    ProgressDialog dialog = activity.uploadDialog;
                    if (dialog != null) {
                        synchronized (dialog) {
                            int total = activity.imageList.size();
                            activity.uploadDialog.setMessage("이미지 업로드중(0/" + total + ")");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
        }
    }
}
