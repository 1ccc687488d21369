/*
 * Holds an FCProfileActivity reference as a ViewEventListener and declares no methods of its own.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.view.ViewEventListener;

public final class ProfileListener implements ViewEventListener {
	public final FCProfileActivity activity;

	public ProfileListener(FCProfileActivity keep) {
		this.activity = keep;
	}
}
