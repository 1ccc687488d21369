/*
 * Handles one click on the lesson article screen owned by the adapter, with the kind fixed at
 * construction choosing the action. Kind 0 opens the article's mapLatLng, either as a web URL or,
 * when it parses as place text, as a Place in the map screen. Kind 1 hands the click to
 * onClickAttend. Every other kind updates the activity's paging state and starts worker job 1.
 */
package app.handlers;

import android.view.View;

import app.base.BaseActivity;
import app.model.Article3;
import app.model.Place;
import app.state.PagingState;
import app.util.IntentHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCNaverMapWebActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final LessonArticleAdapter owner;

    public ActionClickListener2(LessonArticleAdapter adapter, int i) {
        this.kind = i;
        this.owner = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FCLessonArticleActivity target = owner.activity;
                int mode = FCLessonArticleActivity.DEFAULT_MODE;
                boolean isUrl;
                try {
                    // The URL check has its own try, so an exception while reading
                    // target.article.mapLatLng is logged and the click ends before anything is
                    // launched.
                    isUrl = IntentHelper.isHttpUrl(target.article.mapLatLng);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
                try {
                    // A value that is neither an http URL nor valid place text falls through both
                    // branches, so the click opens nothing.
                    if (isUrl) {
                        IntentHelper.openUrl(target, target.article.mapLatLng);
                    } else if (Place.isValidText(target.article.mapLatLng)) {
                        Article3 lessonArticle = target.article;
                        Place place = new Place();
                        place.title = lessonArticle.lessonLoc;
                        place.parseLatLng(lessonArticle.mapLatLng);
                        target.launch(FCNaverMapWebActivity.newIntent(target, place));
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            }
            case 1:
                FCLessonArticleActivity.onClickAttend(this.owner.activity);
                return;
            default: {
                BaseActivity baseActivity = owner.activity;
                int mode = FCLessonArticleActivity.DEFAULT_MODE;
                PagingState pagingState = baseActivity.dataModel;
                // The running-request flag is cleared and the get-more position is set to the
                // adapter's last index before worker job 1 starts; for example, itemCount 20 gives
                // 19.
                pagingState.runningRequestToServer = false;
                pagingState.latestGetMorePosition = owner.itemCount - 1;
                baseActivity.runOnWorker(1);
                return;
            }
        }
    }
}
