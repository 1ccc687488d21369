package listeners;

import android.view.View;

import app.model.PhotoComment;
import app.util2.SomoimHelper;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

/**
 * Click on an item that opens what it shows; kind tells the screen: 5 the album viewer's bottom
 * bar, which opens the shown photo's detail with its comments.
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
            default:
                return;
        }
    }
}
