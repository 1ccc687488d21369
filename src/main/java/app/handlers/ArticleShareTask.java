/*
 * Deferred action that opens either an article screen or an event chat from one of several host
 * screens, chosen by the kind code fixed at construction. run casts the stored target to the
 * screen class for that kind. When type is "article", it builds a minimal Article from the group,
 * from text (as the article id) and from id (as both times), then starts the article screen with
 * the event attached. Other types open the event chat only for kinds 1 and 4 and for kinds outside
 * 0 to 4; kinds 0, 2 and 3 ignore them.
 */
package app.handlers;

import android.content.Intent;

import app.base.BaseActivity;
import app.model.Article;
import app.model.Event;
import app.model.MoimGroup;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;

public final class ArticleShareTask implements Runnable
{
    /**
     * Selects the branch in run and so the class target must have: 0 an FCCreateLessonActivity, 1
     * an EventGroupInfoFragment, 2 an FCLessonArticleActivity, 3 an FCMakeEventMeetingActivity, 4
     * an FCPastEventsActivity; a mismatch throws ClassCastException at the cast in run.
     */
    public final int kind;
    public final Object target;
    /**
     * Group of the shared article; its groupId is copied into the built Article, and the group
     * itself is passed to the started screen.
     */
    public final MoimGroup article;
    /**
     * Becomes the articleId of the built Article.
     */
    public final String text;
    public final String type;
    /**
     * Becomes both writeTime and originalTime of the built Article; kind 4 opens an article only
     * when it is positive.
     */
    public final int id;
    public final Event event;

    /**
     * The caller supplies kind here, so it must agree with the runtime class of target.
     */
    public ArticleShareTask(Object target, String type, MoimGroup article, String text, int id, Event event, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.type = type;
        this.article = article;
        this.text = text;
        this.id = id;
        this.event = event;
    }

    /**
     * Fixes kind at 4 to match the FCPastEventsActivity cast in run; id comes before article in
     * this parameter order.
     */
    public ArticleShareTask(FCPastEventsActivity target, String type,
                            int id, MoimGroup article, String text, Event event)
    {
        this.kind = 4;
        this.target = target;
        this.type = type;
        this.id = id;
        this.article = article;
        this.text = text;
        this.event = event;
    }

    @Override
    public final void run()
    {
        int kind = this.kind;
        Event event = this.event;
        int id = this.id;
        String text = this.text;
        MoimGroup article = this.article;
        String type = this.type;
        Object target = this.target;
        switch (kind) {
            // Any kind outside 0 to 4 treats the target as a DrariRexFragment.
            default: {
                DrariRexFragment fragment = (DrariRexFragment) target;
                // The constant is on the left, so a null type fails the test and falls to the chat
                // branch instead of throwing.
                if ("article".equals(type)) {
                    Article newArticle = new Article();
                    newArticle.groupId = article.groupId;
                    newArticle.articleId = text;
                    newArticle.writeTime = id;
                    newArticle.originalTime = id;
                    newArticle.isNewVer = "Y";
                    // Each branch passes its own fixed code to createStartIntent (424 here), and
                    // the screen is opened through the fragment's launch.
                    Intent intent = FCArticleActivity.createStartIntent(fragment.getActivity(), newArticle, 424, article);
                    intent.putExtra("event", event);
                    fragment.launch(intent);
                }
                else {
                    fragment.launch(FCEventChatActivity.createIntent(54, fragment.getActivity(), event, article));
                }
                return;
            }
            // A type other than "article" launches nothing for this kind.
            case 0: {
                FCCreateLessonActivity activity = (FCCreateLessonActivity) target;
                int lessonCode = FCCreateLessonActivity.DEFAULT_MODE;
                if ("article".equals(type)) {
                    Article newArticle = new Article();
                    newArticle.groupId = article.groupId;
                    newArticle.articleId = text;
                    newArticle.writeTime = id;
                    newArticle.originalTime = id;
                    newArticle.isNewVer = "Y";
                    Intent intent = FCArticleActivity.createStartIntent(activity, newArticle, 421, article);
                    intent.putExtra("event", event);
                    activity.launch(intent);
                }
                return;
            }
            case 1: {
                EventGroupInfoFragment fragment = (EventGroupInfoFragment) target;
                if ("article".equals(type)) {
                    Article newArticle = new Article();
                    newArticle.groupId = article.groupId;
                    newArticle.articleId = text;
                    newArticle.writeTime = id;
                    newArticle.originalTime = id;
                    newArticle.isNewVer = "Y";
                    Intent intent = FCArticleActivity.createStartIntent(fragment.getActivity(), newArticle, 425, article);
                    intent.putExtra("event", event);
                    fragment.launch(intent);
                } else {
                    fragment.launch(FCEventChatActivity.createIntent(54, fragment.getActivity(), event, article));
                }
                return;
            }
            case 2: {
                BaseActivity activity = (FCLessonArticleActivity) target;
                int defaultMode = FCLessonArticleActivity.DEFAULT_MODE;
                if ("article".equals(type)) {
                    Article newArticle = new Article();
                    newArticle.groupId = article.groupId;
                    newArticle.articleId = text;
                    newArticle.writeTime = id;
                    newArticle.originalTime = id;
                    newArticle.isNewVer = "Y";
                    Intent intent = FCArticleActivity.createStartIntent(activity, newArticle, 207, article);
                    intent.putExtra("event", event);
                    activity.launch(intent);
                }
                return;
            }
            case 3: {
                FCMakeEventMeetingActivity activity = (FCMakeEventMeetingActivity) target;
                int meetingCode = FCMakeEventMeetingActivity.DEFAULT_MODE;
                if ("article".equals(type)) {
                    Article newArticle = new Article();
                    newArticle.groupId = article.groupId;
                    newArticle.articleId = text;
                    newArticle.writeTime = id;
                    newArticle.originalTime = id;
                    newArticle.isNewVer = "Y";
                    Intent intent = FCArticleActivity.createStartIntent(activity, newArticle, 422, article);
                    // Only this kind skips the event extra when event is null.
                    if (event != null) {
                        intent.putExtra("event", event);
                    }
                    activity.launch(intent);
                }
                return;
            }
            case 4: {
                FCPastEventsActivity activity = (FCPastEventsActivity) target;
                int pastCode = FCPastEventsActivity.NO_VALUE;
                // Unlike the other kinds, failures here are caught and logged, and screens are
                // started with startActivity rather than launch.
                try {
                    // An id of zero or less skips the article even when type is "article"; with
                    // type "article" and id 0 nothing opens, because the chat branch needs type to
                    // be exactly "chat".
                    if ("article".equals(type) && id > 0) {
                        Article newArticle = new Article();
                        newArticle.groupId = article.groupId;
                        newArticle.articleId = text;
                        newArticle.writeTime = id;
                        newArticle.originalTime = id;
                        newArticle.isNewVer = "Y";
                        Intent intent = FCArticleActivity.createStartIntent(activity, newArticle, 425, article);
                        intent.putExtra("event", event);
                        activity.startActivity(intent);
                    } else if ("chat".equals(type)) {
                        activity.startActivity(FCEventChatActivity.createIntent(56, activity, event, article));
                    }
                } catch (Exception e1) {
                    SomoimHelper.logException(e1);
                }
                return;
            }
        }
    }
}
