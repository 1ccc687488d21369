/*
 * Pages full-size images for an image viewer activity, one page per name in the activity's
 * imageNames list. The page count is captured when the adapter is built, so names added or removed
 * later do not change it. createItemView inflates a page and hands an image request for the name
 * at that position to FCGlide. It then tags the image and the button with the position so a click
 * can tell the pages apart.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.pager.BasePagerAdapter;
import app.state.LegacyItemViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.util.ImageRequest;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCImagePageActivity;

import java.util.ArrayList;

public final class ImagePagerAdapter extends BasePagerAdapter {
   public final FCImagePageActivity activity;
   public final int count;

    public ImagePagerAdapter(FCImagePageActivity _owner) {
        this.activity = _owner;
        ArrayList imageNames = _owner.imageNames;
        // A null name list gives a count of zero.
        this.count = imageNames != null ? imageNames.size() : 0;
    }

   @Override
   public final int getCount() {
      return this.count == 0 ? 0 : this.count;
   }

    public final View createItemView(int position) {
      FCImagePageActivity opts = this.activity;

      try {
         int defaultIndex = FCImagePageActivity.DEFAULT_UNSET;
         View result = opts.inflater.inflate(R.layout.item_showbigimage, null, false);
         LegacyItemViewHolder h = new LegacyItemViewHolder();
         h.iconImage = (ImageView) result.findViewById(R.id.image);
         h.rootView = result.findViewById(R.id.button);
         ProgressBar spinner = (ProgressBar) result.findViewById(R.id.spinner);
         // The holder is stored under the layout id as tag key, so it can be recovered from the
         // page view.
         result.setTag(R.layout.item_showbigimage, h);
         String imageName = opts.imageNames.get(position);
         ImageRequest request = new ImageRequest();
         request.type = opts.imageType;
         request.imageName = imageName;
         // Every page's request is marked persistent and skipCache, and it uses the activity's
         // listener, so load events go to the activity.
         request.persistent = true;
         request.skipCache = true;
         request.listener = opts.actionListener;
         FCGlide.displayImage(opts, request, h.iconImage, null);
         // The position is stored as a boxed Integer on both the image and the button, so a
         // clicked view identifies its page.
         h.iconImage.setTag(Integer.valueOf(position));
         h.rootView.setTag(Integer.valueOf(position));
         h.rootView.setOnClickListener(new ClickHandler(1, this));
         return result;
      } catch (Exception e) {
         Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
         return null;
      }
   }

}
