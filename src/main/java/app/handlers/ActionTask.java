package app.handlers;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.base.BaseActivity;
import app.model.Article;
import app.model.CommentItem;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class ActionTask implements Runnable {
    /**
     * Carries one pending screen update, and run switches on kind to choose the screen type and
     * the operation, so kind, target and payload must agree or the casts throw ClassCastException.
     */
    public final int kind;
    public final BaseActivity target;
    public final Object payload;
    /**
     * In the like branches true records a ReplyItem for the item's key and raises loveCount, false
     * removes it and lowers the count; for the event list true appends and false replaces; for the
     * push setting true sends "N".
     */
    public final boolean add;

    /**
     * Fixes kind to 3, so the payload is read as the list of past events.
     */
    public ActionTask(FCPastEventsActivity target, boolean add, ArrayList payload) {
        this.kind = 3;
        this.target = target;
        this.add = add;
        this.payload = payload;
    }

    /**
     * Any kind outside 0 to 6 reaches the default branch, which expects an FCShowBigImageActivity
     * target and a PhotoComment payload.
     */
    public ActionTask(BaseActivity target, Object payload, boolean add, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.add = add;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // article
                FCArticleActivity aa = (FCArticleActivity) target;
                Article article = (Article) payload;
                // The same key goes to forUpperPk on add and to removeByUpperPk on remove;
                // loveCount has no bound, so 4 becomes 5 on add and back to 4 on remove, while a
                // remove at 0 gives -1.
                String article_key = article.getKey();
                if (add) {
                    aa.upperPkList.add(ReplyItem.forUpperPk(article_key));
                    ++article.loveCount;
                } else {
                    aa.upperPkList.removeByUpperPk(article_key);
                    --article.loveCount;
                }
                aa.reloadData();
                break;
            case 1: // article_comment
                FCArticleActivity ca = (FCArticleActivity) target;
                CommentItem commentItem1 = (CommentItem) payload;

                // Comment likes are keyed by getArticleKey of the comment item.
                String comment_key = commentItem1.getArticleKey();
                if (add) {
                    ca.upperPkList.add(ReplyItem.forUpperPk(comment_key));
                    ++commentItem1.loveCount;
                } else {
                    ca.upperPkList.removeByUpperPk(comment_key);
                    --commentItem1.loveCount;
                }
                ca.reloadData();
                break;
            case 2: // comment_row
                FCCommentActivity ff = (FCCommentActivity) target;
                CommentItem commentItem2 = (CommentItem) payload;

                String comment_key2 = commentItem2.getArticleKey();
                if (add) {
                    ff.paging.add(ReplyItem.forUpperPk(comment_key2));
                    ++commentItem2.loveCount;
                } else {
                    ff.paging.removeByUpperPk(comment_key2);
                    --commentItem2.loveCount;
                }
                ff.reloadData();
                break;
            case 3: // 지난 모임 목록
                FCPastEventsActivity ea = (FCPastEventsActivity) target;
                ArrayList arr = (ArrayList) payload;
                ArrayList items = ea.events;
                if (add) {
                    // The size is taken before addAll so the adapter gets the first new position,
                    // e.g. 10 existing rows and 3 new ones give notifyItemRangeInserted(10, 3).
                    int start = items.size();
                    items.addAll(arr);

                    // An empty page adds nothing, so no insert notification is sent.
                    if (!arr.isEmpty()) {
                        ea.adapter.notifyItemRangeInserted(start, arr.size());
                    }
                } else {
                    // Replacing the whole list needs a full notifyDataSetChanged rather than a
                    // range insert.
                    items.clear();
                    items.addAll(arr);
                    ea.adapter.notifyDataSetChanged();
                }
                ea.updateEmptyState();
                // The loading flag is cleared only after the list and the empty state are updated,
                // on both the append and the replace path.
                ea.loading = false;
                break;
            case 4: // 앨범 상세(본문)
                FCPhotoActivity pf = (FCPhotoActivity) target;
                PhotoComment photoInfo = (PhotoComment) payload;
                String pi_key = photoInfo.getKey();
                if (add) {
                    pf.upperPkList.add(ReplyItem.forUpperPk(pi_key));
                    ++photoInfo.loveCount;
                } else {
                    pf.upperPkList.removeByUpperPk(pi_key);
                    --photoInfo.loveCount;
                }
                pf.reloadData();
                break;
            case 5: // 앨범 댓글
                FCPhotoActivity pc = (FCPhotoActivity) target;

                CommentItem commentItem3 = (CommentItem) payload;
                String pc_key = commentItem3.getArticleKey();
                if (add) {
                    pc.upperPkList.add(ReplyItem.forUpperPk(pc_key));
                    ++commentItem3.loveCount;
                } else {
                    pc.upperPkList.removeByUpperPk(pc_key);
                    --commentItem3.loveCount;
                }
                pc.reloadData();
                break;
            case 6: // 푸시 설정
                FCSettingActivity sa = (FCSettingActivity) target;
                String key = (String) payload;
                // The sent value is the inverse of add: add true sends "N", add false sends "Y".
                String p = (add) ? "N" : "Y";

                try {
                    JSONObject jsonParam = ApiRequest.buildDeviceParams();
                    jsonParam.put("p", p);
                    String apiUrl = "members/update_push";
                    // The preference key chooses the endpoint; any key other than these two uses
                    // members/update_push.
                    if (key.equals("offArticlePushSound")) {
                        apiUrl = "members/update_push2";
                    } else if (key.equals("offPrivatePushSound")) {
                        apiUrl = "members/update_push3";
                    }
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create(apiUrl, jsonParam, sa));
                    // 응답 코드
                    if (!response.hasError && response.resultCode == 100) {
                        SomoimUtil.putPrefBoolean(key, !p.equals("Y"));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default: // 사진 상세(본문)
                FCShowBigImageActivity sif = (FCShowBigImageActivity) target;

                PhotoComment info = (PhotoComment) payload;
                String singlePhotoKey = info.getKey();
                if (add) {
                    sif.photoInfo.add(ReplyItem.forUpperPk(singlePhotoKey));
                    ++info.loveCount;
                } else {
                    sif.photoInfo.removeByUpperPk(singlePhotoKey);
                    --info.loveCount;
                }
                // This screen is redrawn by rebinding the photo at currentIndex, not by reloadData
                // as in the other like branches.
                sif.bindPhoto(sif.currentIndex);
                break;
        }

    }
}
