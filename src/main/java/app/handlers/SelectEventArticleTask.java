/*
 * Fetches the article candidates of a group event from group_events/get_event_article_candidates
 * and hands them to FCSelectEventArticleActivity. Mode 0 makes the request and parses the reply.
 * It then posts a UiTask of kind 15 with the parsed list, or, for a result code other than 100, a
 * new instance of this class in mode 1. Both are posted through runOnUiThread, and mode 1 replaces
 * the shown list with an empty one through updateArticles.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCSelectEventArticleActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

/**
 * Mode 0 loads the article candidates of a group event, any other mode shows an empty list.
 */
public final class SelectEventArticleTask implements Runnable {
    public final FCSelectEventArticleActivity activity;
    public final int mode;

    public SelectEventArticleTask(FCSelectEventArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FCSelectEventArticleActivity activity = this.activity;
                final int defaultType = FCSelectEventArticleActivity.DEFAULT_TYPE;
                try {
                    final JSONObject params = ApiRequest.buildDeviceParams();
                    // The request sends the activity's groupId as gid and itemKey as it, added to
                    // the device parameters.
                    params.put("gid", activity.groupId);
                    params.put("it", activity.itemKey);
                    final ApiResponse res = ApiClient.performRequest(ApiRequest.create("group_events/get_event_article_candidates", params, activity));
                    // A response with hasError set posts nothing, so the screen keeps whatever it
                    // showed before.
                    if (!res.hasError) {
                        final int status = res.resultCode;
                        // Any code other than 100 is treated as having no candidates.
                        if (status != 100) {
                            activity.runOnUiThread(new SelectEventArticleTask(activity, 1));
                        } else if (status == 100) {
                            final JSONArray candidates = res.resultJson.optJSONArray("candidates");
                            ArrayList candidateList = new ArrayList<>();
                            // A code-100 reply without a candidates array still posts an empty
                            // list.
                            if (candidates != null) {
                                for (int i = 0; i < candidates.length(); ++i) {
                                    final JSONObject obj = candidates.getJSONObject(i);
                                    SelectedArticle article = new SelectedArticle();
                                    // Missing keys fall back to null for article_hk, article_rk
                                    // and disabled_reason, to an empty string for title and
                                    // writer_name, and to 0 for write_time and reply_count.
                                    article.articleHk = obj.optString("article_hk", null);
                                    article.articleRk = obj.optString("article_rk", null);
                                    article.title = obj.optString("title", "");
                                    article.writerName = obj.optString("writer_name", "");
                                    article.writeTime = obj.optInt("write_time", 0);
                                    article.replyCount = obj.optInt("reply_count", 0);
                                    // Only the exact string "Y" marks a candidate selectable; a
                                    // missing value reads as "N", and values such as "y" or "true"
                                    // also give false.
                                    article.selectable = "Y".equals(obj.optString("selectable", "N"));
                                    article.disabledReason = obj.optString("disabled_reason", null);
                                    candidateList.add(article);
                                }
                            }
                            activity.runOnUiThread(new UiTask(activity, 15, candidateList));
                        }
                    }
                }
                catch (final Exception e) {
                    // Also reached when an entry of candidates is not a JSON object, since
                    // getJSONObject then throws; the whole list is dropped and nothing is posted.
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                final int defaultType = FCSelectEventArticleActivity.DEFAULT_TYPE;
                // updateArticles receives a new empty list.
                activity.updateArticles(new ArrayList<>());
                return;
            }
        }
    }
}
