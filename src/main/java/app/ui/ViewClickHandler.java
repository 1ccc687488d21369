/*
 * One click listener class that serves many views, with its reaction fixed by the type given at
 * construction. Types 0, 6, 7, 8, 10, 11 and 13 start the GIF animation of the clicked view. Types
 * 1 to 4 hand the view to DevMenuMainFragment, and the remaining types consume the click with no
 * visible effect.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.amplifyframework.devmenu.DevMenuMainFragment;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

import app.model.ItemList;
import app.util.ImageUtils;
import io.adrop.ads.popupAd.AdropPopupAdActivity;

import java.lang.ref.WeakReference;

public final class ViewClickHandler implements View.OnClickListener {
  /**
   * Fixed per instance, so each distinct reaction needs its own ViewClickHandler.
   */
  public final int type;

  public ViewClickHandler(int type) {
    this.type = type;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        // The cast throws ClassCastException for a view that is not an ImageView, and nothing here
        // catches it.
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 1:
        // Cases 1 to 4 each call a different static method of DevMenuMainFragment, passing the
        // clicked view.
        DevMenuMainFragment.j(view);
        return;
      case 2:
        DevMenuMainFragment.i(view);
        return;
      case 3:
        DevMenuMainFragment.k(view);
        return;
      case 4:
        DevMenuMainFragment.l(view);
        return;
      case 5:
        // The popup ad's content view takes the click so it never reaches the closing container
        // (AdropPopupAdActivity sets the same empty listener).
        return;
      case 6:
        int noFlags = FCArticleActivity.NO_FLAGS;
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 7:
        ItemList pending = FCCommentActivity.pendingComments;
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 8:
        boolean needsRefresh = FCEventChatActivity.needsRefresh;
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 9:
        // Types 9, 12 and 14 only read a static field of an activity class and return, so the
        // click is consumed without effect.
        boolean refresh = FCEventChatActivity.needsRefresh;
        return;
      case 10:
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 11:
        int kind = FCPhotoActivity.DEFAULT_KIND;
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 12:
        WeakReference activityRef = FCPrivateChatActivity.instance;
        return;
      case 13:
        WeakReference ref = FCPrivateChatActivity.instance;
        ImageUtils.startGifAnimation((ImageView) view);
        return;
      case 14:
        boolean tabRefresh = FCTabProfileActivity.needsRefresh;
        return;
      default:
        return;
    }
  }

  private final void handleClick(View view) {
  }
}
