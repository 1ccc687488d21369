/*
 * Gesture callbacks whose behaviour depends on kind, with target cast to a different type in each
 * branch. For kind 0, target is an ImageZoomDialog: dragging moves its image, a single tap closes
 * the dialog, and down and double-tap events are consumed. For kind 1, target is an EditorState
 * from a photo editor: a single tap marks the tapped overlay as the one selected and opens the
 * text editor for a tagged overlay. For kinds 2 and 3, a double tap calls loveArticle or
 * toggleLove for the adapter's article. The kind and the target's runtime type must match, or the
 * casts throw ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;

import app.base.SectionListAdapter;
import app.core.AppContext;
import app.device.JsonParsingHolder;
import app.editor.EditorState;
import app.sync.support.ItemClickCallback;
import app.sync.support.TypedDispatcher;
import app.support.TaggedHelper;
import app.handlers.FeedPhotoEditorFragment;
import app.handlers.FeedPictureAdapter;
import app.handlers.PictureFeedAdapter;

public final class GestureActionListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Read by every callback's switch. Kinds with no branch in a callback get the base listener's
     * behaviour there.
     */
    public final int kind;
    /**
     * Must be an ImageZoomDialog for kind 0, an EditorState for kind 1, a FeedPictureAdapter for
     * kind 2 and a PictureFeedAdapter for kind 3, matching the casts in the callbacks.
     */
    public final Object target;

    public GestureActionListener(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public boolean onDoubleTap(MotionEvent p0) {
        switch (this.kind) {
            case 0: {
                Context context = AppContext.context;
                return true;
            }
            case 2: {
                Context context = AppContext.context;
                // The adapter carries both the activity and the article data that loveArticle
                // needs.
                FeedPictureAdapter p01 = (FeedPictureAdapter) this.target;
                FCFeedArticleListActivity.loveArticle(p01.activity, p01.data);
                return true;
            }
            case 3: {
                Context context = AppContext.context;
                PictureFeedAdapter p02 = (PictureFeedAdapter) this.target;
                FCFeedGroupTagActivity.toggleLove(p02.activity, p02.feed);
                return true;
            }
        }
        // Kinds without a branch here, such as 1, fall back to SimpleOnGestureListener, which
        // returns false and leaves the double tap unconsumed.
        return super.onDoubleTap(p0);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                // Only kind 0 claims the down event. All other kinds return the base value.
                return true;
            }
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override
    public void onLongPress(MotionEvent p0) {
        switch (this.kind) {
            case 1: {
                super.onLongPress(p0);
                EditorState p01 = (EditorState) this.target;
                JsonParsingHolder p02 = p01.holder;
                if (p02 != null) {
                    MultiTypeHolder holder1 = (MultiTypeHolder) p02.getNext();
                    ((TextView) holder1.payload).getText().toString();
                    ((TextView) holder1.payload).getCurrentTextColor();
                    ((ItemClickCallback) holder1.buffer).getClass();
                }
                if (p01.tagged != null) {
                    Context p03 = AppContext.context;
                }
                break;
            }
            default: {
                super.onLongPress(p0);
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.kind) {
            case 0: {
                ImageZoomDialog owner = (ImageZoomDialog) this.target;
                // Scroll distances are the change since the previous scroll event, old minus new,
                // so subtracting them makes the image follow the finger. For example, a drag 30 px
                // to the right arrives as distanceX -30 and moves the view from x=100 to x=130.
                float targetX = owner.imageView.getX() - distanceX;
                float targetY = owner.imageView.getY() - distanceY;
                owner.imageView.setX(targetX);
                owner.imageView.setY(targetY);
                return true;
            }
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                Context context = AppContext.context;
                ((ImageZoomDialog) this.target).dialog.dismiss();
                break;
            case 1: {
                EditorState editorState = (EditorState) this.target;
                JsonParsingHolder jsonParsingHolder = editorState.holder;
                if (jsonParsingHolder != null) {
                    // getNext gives the holder whose view is the tapped overlay. getData gives the
                    // dispatcher whose store is the container of every overlay.
                    View view = (View) ((MultiTypeHolder) jsonParsingHolder.getNext()).view;
                    TypedDispatcher b = (TypedDispatcher) jsonParsingHolder.getData();
                    ViewGroup viewGroup = (ViewGroup) b.store;
                    // clear the border and close button on every child before marking the tapped one
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childAt = viewGroup.getChildAt(i);
                        FrameLayout findViewById = (FrameLayout) childAt.findViewById(R.id.frmBorder);
                        if (findViewById != null) {
                            findViewById.setBackgroundResource(0);
                        }
                        ImageView findViewById2 = (ImageView) childAt.findViewById(R.id.imgPhotoEditorClose);
                        if (findViewById2 != null) {
                            findViewById2.setVisibility(View.GONE);
                        }
                    }
                    // The dispatcher's target holder records the previous selection and is emptied
                    // before the new one is stored.
                    JsonParsingHolder jsonParsingHolder2 = (JsonParsingHolder) b.target;
                    if (jsonParsingHolder2 != null) {
                        jsonParsingHolder2.setData(null);
                    }
                    // The tapped overlay may lack a border frame or a close button, so each lookup
                    // is null-checked before use.
                    View findViewById3 = view.findViewById(R.id.frmBorder);
                    View findViewById4 = view.findViewById(R.id.imgPhotoEditorClose);
                    if (findViewById3 != null) {
                        findViewById3.setTag(Boolean.TRUE);
                    }
                    if (findViewById4 != null) {
                        findViewById4.setVisibility(View.VISIBLE);
                    }
                    // getValue gives the holder that receives the tapped view as the current
                    // selection, after the old entry was cleared.
                    JsonParsingHolder jsonParsingHolder3 = (JsonParsingHolder) jsonParsingHolder.getValue();
                    if (jsonParsingHolder3 != null) {
                        jsonParsingHolder3.setData(view);
                    }
                }
                // The tapped text overlay opens in the text editor even when no holder is set.
                TaggedHelper taggedHelper = editorState.tagged;
                if (taggedHelper != null) {
                    Context context2 = AppContext.context;
                    FeedPhotoEditorFragment fragment = (FeedPhotoEditorFragment) taggedHelper.secondary;
                    MultiTypeHolder primary = (MultiTypeHolder) taggedHelper.primary;
                    fragment.openTextEditor(primary);
                    break;
                }
                break;
            }
            case 2: {
                Context context3 = AppContext.context;
                break;
            }
            default: {
                Context context4 = AppContext.context;
                break;
            }
        }
        // Every kind reports the tap as consumed, including kinds that only read the context.
        return true;
    }

    // position is accepted but not used
    public GestureActionListener(SectionListAdapter adapter, int position, int kind) {
        super();
        this.kind = kind;
        // Only the adapter is kept as target, and kind comes from the caller.
        this.target = adapter;
    }
}
