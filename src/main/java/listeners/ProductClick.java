package listeners;

import android.view.View;

import app.handlers.DrariRexAdapter;
import app.handlers.DrariRexAdapter2;
import app.model.PhotoComment;
import app.util2.SomoimHelper;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

/**
 * Click on an item that opens what it shows; kind tells the screen: 5 the album viewer's bottom
 * bar, which opens the shown photo's detail with its comments; 6 and 7 the DrariRex shop rows
 * (screen and fragment), which open the product URL.
 */
public final class ProductClick implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public ProductClick(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                try {
                    ((FCShowBigImageActivity) target).openPhotoDetail((PhotoComment) payload);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 6:
                // The DrariRex screen's shop row opens the product page (payload is its URL).
                FCWebBrowserActivity.openUrl(((DrariRexAdapter2) target).activity, (String) payload);
                return;
            case 7:
                // The same shop row in the DrariRex fragment's list.
                FCWebBrowserActivity.openUrl(((DrariRexAdapter) target).fragment.getActivity(), (String) payload);
                return;
            default:
                return;
        }
    }
}
