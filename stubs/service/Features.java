// Stand-in for the SMS retriever's feature list in Play services (renamed service.Features):
// BASE_SERVICE is the feature a startSmsRetriever call needs.
package service;

import com.google.android.gms.common.Feature;

public final class Features {
    public static final Feature BASE_SERVICE = new Feature("sms_retrieve", 1L);

    private Features() {
    }
}
