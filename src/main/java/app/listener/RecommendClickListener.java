package app.listener;

import app.model.Interest2;

/**
 * Told which chip of a ChipView was tapped.
 */
public interface RecommendClickListener {
    void onRecommendClick(Interest2 item);
}
