/*
 * Applies broadcast updates to the home tab, with the constructor's type picking one of two roles.
 * Type 0 edits the article list from an Article extra according to the broadcast's int extra type:
 * 61 prepends it, 62 merges it and 63 removes it, each followed by refreshListWhenReady. Any other
 * type posts TabHomeNotifyTask 0 or 1 to the UI thread for codes 110 and 201, and only while the
 * activity is resumed. Every branch logs and swallows exceptions.
 */
package app.tab.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import app.model.Article;

import app.util.SomoimHelper;

public final class TabHomeReceiver extends BroadcastReceiver {

    public final int type;
    public final FCTabHomeActivity activity;
    public TabHomeReceiver(FCTabHomeActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        // Receiver role 0 handles article changes; every other value handles codes 110 and 201.
        switch (this.type) {
            case 0:
                try {
                    // A missing type extra reads as 0, which matches no case and is ignored.
                    switch (data.getIntExtra("type", 0)) {
                        case 61:
                            try {
                                // A broadcast without an article extra changes nothing and
                                // triggers no refresh.
                                if (data.hasExtra("article")) {
                                    Article article = (Article) data.getParcelableExtra("article");
                                    // prepend adds the received article at the front of
                                    // articleList.
                                    this.activity.articleList.prepend(article);
                                    this.activity.refreshListWhenReady();
                                    return;
                                }
                                return;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                return;
                            }
                        case 62:
                            try {
                                if (data.hasExtra("article")) {
                                    Article article2 = (Article) data.getParcelableExtra("article");
                                    this.activity.articleList.mergeInto(article2);
                                    this.activity.refreshListWhenReady();
                                    return;
                                }
                                return;
                            } catch (Exception e2) {
                                SomoimHelper.logException(e2);
                                return;
                            }
                        case 63:
                            try {
                                if (data.hasExtra("article")) {
                                    Article article3 = (Article) data.getParcelableExtra("article");
                                    this.activity.articleList.removeEntry(article3);
                                    this.activity.refreshListWhenReady();
                                    return;
                                }
                                return;
                            } catch (Exception e3) {
                                SomoimHelper.logException(e3);
                                return;
                            }
                        default:
                            return;
                    }
                } catch (Exception e4) {
                    // The outer catch logs anything thrown outside the per-case blocks, such as
                    // reading the type extra.
                    SomoimHelper.logException(e4);
                    return;
                }
            default:
                try {
                    switch (data.getIntExtra("type", 0)) {
                        // Codes 110 and 201 are the only ones acted on; any other code returns
                        // without effect.
                        case 110:
                            try {
                                // While the activity is not resumed the broadcast is dropped, not
                                // queued, so nothing runs later for it.
                                if (this.activity.resumed) {
                                    // The task's argument 0 or 1 corresponds to code 110 or 201.
                                    this.activity.runOnUiThread(new TabHomeNotifyTask(this, 0));
                                    return;
                                }
                                return;
                            } catch (Exception e5) {
                                SomoimHelper.logException(e5);
                                return;
                            }
                        case 201:
                            try {
                                if (this.activity.resumed) {
                                    this.activity.runOnUiThread(new TabHomeNotifyTask(this, 1));
                                    return;
                                }
                                return;
                            } catch (Exception e6) {
                                SomoimHelper.logException(e6);
                                return;
                            }
                        default:
                            return;
                    }
                } catch (Exception e7) {
                    SomoimHelper.logException(e7);
                    return;
                }
        }
    }
}
