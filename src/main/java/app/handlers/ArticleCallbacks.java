/*
 * Connects one article activity to several UI callback interfaces: the quick-bar finish, the
 * emoticon load, comment item actions, comment sending and the rich editor's first load. The
 * callbacks with a body act on the activity passed to the constructor. onStart, onNext and the two
 * Comment visitors other than visitCondition either do nothing or return false.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.check.MiscUtils;
import app.model.Comment;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.Emoticon;
import app.ui.ConditionVisitor;
import app.ui.ListenerCallbacks;
import app.ui.PageListener;
import app.ui.ViewHelper;
import app.util.ActionRunnable;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.TaggedHolder;
import app.ui.DismissListener;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;

public final class ArticleCallbacks implements PageListener, ConditionVisitor, DismissListener, ListenerCallbacks, FCRichEditor.OnInitialLoadListener {
    public final FCArticleActivity activity;

    public ArticleCallbacks(FCArticleActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        FCArticleActivity activity = this.activity;
        // toggleQuickBar runs only while isQuickBarOpen is set, so a finish that arrives with the
        // bar already closed leaves it closed.
        if (activity.isQuickBarOpen) {
            activity.toggleQuickBar();
        }
    }

    @Override
    public void onLoaded(Emoticon holder) {
        FCArticleActivity activity = this.activity;
        int flags=FCArticleActivity.NO_FLAGS;
        try {
            // The emoticon is stored before any view work, so pendingPhoto stays set even when a
            // later step throws and the catch logs it.
            activity.pendingPhoto=holder;
            TaggedHolder emoticonSelection = activity.emoticonSelection;
                ((View) emoticonSelection.primary).setVisibility(View.VISIBLE);
                ((View) emoticonSelection.primary).setOnClickListener(new ArticleActionClickListener(activity, 23));
                ((View) emoticonSelection.tertiary).setSelected(MiscUtils.isYesFlag(holder.isFavorite));
                // The emoticon image is loaded into the secondary view. The request is keyed by
                // the emoticon's id and image time, so a new image time gives a different request
                // for the same id.
                ImageRequest request = ImageRequest.createEmoticon();
                request.imageName=holder.emoticonId;
                request.imageTime=holder.imageTime;
                FCGlide.displayImage(activity, request, (ImageView) emoticonSelection.secondary, null);
            TaggedHolder emoHolder = activity.emoticonSelection;
            if (emoHolder != null) {
                emoHolder.showViewIfAlive(activity);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public boolean visitCondition(CommentItem o) {
        try {
        	// The comment item goes to the activity as task 3. The method returns true only when
        	// executeTask returns normally; if executeTask throws, the exception is logged and
        	// false is returned.
        	activity.executeTask(3, o);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public boolean visitAction(Comment3 o) {
        return false;
    }

    @Override
    public void onDismiss()
    {
        int flags=FCArticleActivity.NO_FLAGS;
    }

    @Override public boolean visitTrigger(Comment c) {
        return false;
    }

    @Override
    public void onPrevious() {
        FCArticleActivity activity = this.activity;
        // onPrevious is the action that sends a comment. The input bar's text, passed through
        // ViewHelper.getTrimmedText, goes to sendComment with null as the second argument.
        activity.sendComment(ViewHelper.getTrimmedText(activity.inputBar.editText), null);
    }

    @Override
    public void onNext() {
    }

    /**
     * The article's editor page has loaded: 200 ms later the placeholder, stretched to the screen
     * height while the page loaded, goes back to its own height.
     */
    @Override
    public void onAfterInitialLoad(boolean isReady) {
        // The Handler is bound to the main looper, so ActionRunnable code 4 always runs on the UI
        // thread whatever thread fires this callback. isReady is not read.
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(4, this), 200L);
    }
}
