/*
 * Click listener that hands each clicked view to the adapter's onFeedPhotoClick; the type given at
 * construction picks the switch case, and both cases make that same call.
 */
package app.handlers;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {

	public final int type;
	public final MultiTypeAdapter handler;
	
	public DelegatingClickListener(MultiTypeAdapter handler, int type) {
		this.type = type;
		this.handler = handler;
	}
	
	@Override
	public final void onClick(View v) {

		switch (type) {
		case 0:
			handler.onFeedPhotoClick(v);
			break;
		default:
			handler.onFeedPhotoClick(v);
			break;
		}
	}
}
