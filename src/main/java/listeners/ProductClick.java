package listeners;

import android.view.View;

import app.base.BaseActivity;
import app.handlers.ArticleAdapter;
import app.handlers.DialogActionListener3;
import app.handlers.DrariRexAdapter;
import app.handlers.DrariRexAdapter2;
import app.handlers.EventGroupInfoFragment;
import app.handlers.GroupInfoAdapter;
import app.model.Event;
import app.model.PhotoComment;
import app.model.Place;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCNaverMapWebActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

/**
 * Click on an item that opens what it shows; kind tells the screen: 2 the meetup's map link in the
 * meetup chat's drawer; 3 a together group's release
 * button in the group info (payload is the match id, asked for confirmation first); 4 an event's
 * map link in the group info; 5 the album viewer's bottom bar, which opens the shown photo's detail with its comments; 6 and 7 the DrariRex shop rows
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
            case 2:
                openEventMap(((ArticleAdapter) target).activity, (Event) payload);
                return;
            case 3: {
                EventGroupInfoFragment fragment = ((GroupInfoAdapter) target).owner;
                try {
                    // Confirming runs background task 10, which unlinks the match.
                    PurchaseHelper.showOkDialog(fragment.getActivity(), "해제하시겠습니까?",
                            new DialogActionListener3(fragment, 11, (String) payload));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 4:
                openEventMap(((GroupInfoAdapter) target).owner.activity, (Event) payload);
                return;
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

    /** An event's map link: an http(s) value opens as a link, text that Place accepts opens as a map. */
    private static void openEventMap(BaseActivity activity, Event event) {
        try {
            if (IntentHelper.isHttpUrl(event.eventMapLatLng)) {
                IntentHelper.openUrl(activity, event.eventMapLatLng);
            } else if (Place.isValidText(event.eventMapLatLng)) {
                Place place = new Place();
                place.title = event.eventLocation;
                place.parseLatLng(event.eventMapLatLng);
                activity.launch(FCNaverMapWebActivity.newIntent(activity, place));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
