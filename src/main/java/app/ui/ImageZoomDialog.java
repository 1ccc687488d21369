/*
 * Shows one image in a full-screen, transparent dialog where it can be pinched and dragged.
 * Touches on the popup root go to TouchZoomListener kind 0, which feeds the scale and gesture
 * detectors created here. A click on the root goes to ClickDispatcher3 kind 10. Each show resets
 * the zoom and reloads the image, and building the dialog logs a zoom event to analytics.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.AppContext;
import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ImageZoomDialog {
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final Context context;
    public final Dialog dialog;
    public final ImageView imageView;
    public final ImageRequest image;
    public float scale = 1.0f;

    public ImageZoomDialog(Context context2, ImageRequest image2) {
        this.context = context2;
        this.image = image2;
        Dialog dialog2 = new Dialog(context2, R.style.FCMenuPopupTheme);
        this.dialog = dialog2;
        dialog2.setContentView(R.layout.view_zoomimage_popup);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A width and height of -1 mean MATCH_PARENT, so the dialog covers the whole window.
        dialog2.getWindow().setLayout(-1, -1);
        View findViewById = dialog2.findViewById(R.id.zoom_picture_popup);
        findViewById.setOnClickListener(new ClickDispatcher3(10, this));
        this.imageView = (ImageView) dialog2.findViewById(R.id.zoom_picture_image);
        this.scaleDetector = new ScaleGestureDetector(context2, new ZoomScaleListener(this));
        this.gestureDetector = new GestureDetector(context2, new GestureActionListener(0, this));
        findViewById.setOnTouchListener(new TouchZoomListener(0, this));
        try {
            // The event label prefers the image's own label and falls back to the name of its
            // type; an analytics failure is only logged and does not stop construction.
            String label = !TextHelper.isBlank(image2.label) ? image2.label : ImageUtils.getTypeName(image2.type);
            FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("fc_image_zooming", SomoimHelper.buildFcTestOnlyBundle(label));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void resetImage() {
        try {
            // scale and both view scales go back to 1, so the next showing starts unzoomed.
            this.scale = 1.0f;
            this.imageView.setScaleX(1.0f);
            this.imageView.setScaleY(this.scale);
            View view = this.imageView;
            if (view != null) {
                try {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    // Centres the image in its parent by splitting the spare space. With a parent
                    // 1080 wide and a view 801 wide, the integer division gives x 139; before
                    // layout both widths are 0, which gives 0.
                    view.setX((float) ((viewGroup.getWidth() - view.getWidth()) / 2));
                    view.setY((float) ((viewGroup.getHeight() - view.getHeight()) / 2));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            FCGlide.displayImage((Activity) this.context, this.image, this.imageView, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void show() {
        try {
            // context has to be an Activity; otherwise the cast throws, the exception is logged
            // and the dialog is not shown.
            Activity activity = (Activity) this.context;
            // Showing over a finishing or destroyed activity would fail, so in that case nothing
            // happens; otherwise resetImage runs before show.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                Context context2 = AppContext.context;
            } else {
                resetImage();
                this.dialog.show();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
