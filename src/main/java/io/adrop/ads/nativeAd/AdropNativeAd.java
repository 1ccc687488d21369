/*
 * Public handle for one native ad. It owns an AdropNativeHost created with itself and reads every
 * ad field from the host's current Ad, falling back to empty values while no ad is present.
 */
package io.adrop.ads.nativeAd;

import androidx.fragment.app.FragmentActivity;

import admodel.Ad;
import admodel.IdText;

import kotlin.text.StringsKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class AdropNativeAd {
  public final String id;
  public AdropNativeAdListener listener;
  public final AdropNativeHost host;

  public AdropNativeAd(FragmentActivity context, String id) {
    this.id = id;
    this.host = new AdropNativeHost(context, this);
  }

  public void destroy() {
    this.listener = null;
    this.host.destroy();
  }

  public String getTrackingKey() {
    Ad ad = host.getAd();
    String trackingId = ad != null ? ad.trackingId : null;
    if (trackingId != null) {
      // Keeps the text after the first colon, or the whole id when there is none: "abc:123" gives
      // "123", and "abc" stays "abc".
      return StringsKt.substringAfter(trackingId, ":", trackingId);
    }
    return "";
  }

  /**
   * Copies each extra's id and text into a new JSON object. Null entries, ids or texts are stored
   * as empty strings, so an entry with id k and no text maps k to an empty string. A repeated id
   * keeps the last text.
   */
  public JSONObject getExtras() {
    try {
      JSONObject extras = new JSONObject();
      Ad ad = this.host.getAd();
      if (ad != null) {
        Iterable<IdText> list = ad.extras;
        if (list != null) {
          ArrayList<Object> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
          for (IdText idText : list) {
            String key = idText != null && idText.id != null ? idText.id : "";
            String value = idText != null && idText.text != null ? idText.text : "";
            arrayList.add(extras.put(key, value));
          }
        }
      }
      return extras;
    } catch (Throwable thrown) {
      // Any throwable from building the object, such as a JSONException from put, is rethrown
      // unchecked.
      throw sneakyThrow(thrown);
    }
  }

  public String getClickUrl() {
    Ad ad = this.host.getAd();
    return ad != null && ad.clickUrl != null ? ad.clickUrl : "";
  }

  public String getHeadline() {
    Ad ad = this.host.getAd();
    return ad != null && ad.headline != null ? ad.headline : "";
  }

  public String getAdId() {
    Ad ad = this.host.getAd();
    // Unlike the other getters, a present ad's id is returned as it is, with no empty-string
    // fallback.
    return ad != null ? ad.id : "";
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
