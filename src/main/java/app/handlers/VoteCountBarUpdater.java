/*
 * Sizes a vote-count bar in proportion to count out of max and switches its background between an
 * empty and a filled style. Because it reads the bar's measured width, it gives useful sizes only
 * after the bar has been laid out.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VoteCountBarUpdater implements Runnable {

	public final ItemAdapter holder;

	public final View bar;

	public final int max;
	public final int count;

	public final View track;

	public VoteCountBarUpdater(ItemAdapter holder, View bar, int max, int count, View track) {
		this.holder = holder;

		this.bar = bar;

		this.max = max;
		this.count = count;

		this.track = track;
	}

	@Override
	public final void run() {
		int barWidth;
		// Usable width is the measured width less the dp_10 dimension; for example, 310 px
		// measured with 30 px for dp_10 gives 280.
		int maxwidth = bar.getMeasuredWidth() - ((FCArticleActivity)holder.host).getResources().
				getDimensionPixelSize(R.dimen.dp_10);
		int width = 0;
		if(this.max > 0 && count > 0) {
			// For example, count 1 of max 4 with 280 px gives 70. A count above max is clamped to
			// 280, and a negative result leaves 0.
			barWidth = (int)((float) count / (float) this.max * maxwidth);
			if(barWidth > maxwidth) {
				barWidth = maxwidth;
			}

			if(barWidth >= 0) {
				width = barWidth;
			}
		}

		// With no votes the bar is drawn full width in light gray.
		if (count == 0) {
			track.setBackgroundResource(R.drawable.shape_rounded_voters_countbar_lightgray);
			barWidth = maxwidth;
		} else {
			track.setBackgroundResource(R.drawable.shape_rounded_voters_countbar);
			barWidth = width;
		}

		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)track.getLayoutParams();
		layoutParams.width = barWidth;

		// -1 clears the end constraint, so the explicit width set above is used instead of a
		// stretch to the end.
		layoutParams.endToEnd = -1;
		track.setLayoutParams(layoutParams);
	}
}
