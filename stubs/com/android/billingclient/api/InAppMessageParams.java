// Stand-in for com.android.billingclient.api.InAppMessageParams (Play Billing Library): the
// categories of Play's in-app messages to show.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class InAppMessageParams {
    private final List<Integer> mInAppMessageCategoriesToShow;

    private InAppMessageParams(List<Integer> categories) {
        mInAppMessageCategoriesToShow = categories;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final HashSet<Integer> mInAppMessageCategoriesToShow = new HashSet<>();

        private Builder() {
        }

        /**
         * Categories can only be added one at a time here; the Play Billing builder also has
         * addAllInAppMessageCategoriesToShow, which this stub lacks.
         */
        public Builder addInAppMessageCategoryToShow(int inAppMessageCategoryId) {
            mInAppMessageCategoriesToShow.add(inAppMessageCategoryId);
            return this;
        }

        public InAppMessageParams build() {
            return new InAppMessageParams(Collections.unmodifiableList(new ArrayList<>(mInAppMessageCategoriesToShow)));
        }
    }

    public @interface InAppMessageCategoryId {
        int UNKNOWN_IN_APP_MESSAGE_CATEGORY_ID = 0;
        int TRANSACTIONAL = 2;
    }
}
