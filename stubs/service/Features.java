// Stand-in for the SMS retriever's feature list in Play services (renamed service.Features):
// BASE_SERVICE is the feature a startSmsRetriever call needs.
package service;

import feature.FeatureType;

public final class Features {
    public static final FeatureType BASE_SERVICE = new FeatureType("sms_retrieve", 1L);

    private Features() {
    }
}
