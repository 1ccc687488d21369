/*
 * Handles clicks for a TaggingPopup, choosing the action by kind. Kinds 0 and 1 both tell the
 * popup its owner is finishing, and any other kind scrolls the popup's list to its final position.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SomoimHelper;

public final class ClickDispatcher2 implements View.OnClickListener {

	public final int kind;
	public final TaggingPopup owner;

	public ClickDispatcher2(TaggingPopup host, int variant) {
		this.kind = variant;
		this.owner = host;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				this.owner.notifyOwnerFinishing();
				break;
			case 1:
				this.owner.notifyOwnerFinishing();
				break;
			default:
				// moves the list to its last item
				try {
					RecyclerView recyclerView = (RecyclerView) this.owner.recyclerView;
					if (recyclerView != null) {
						// A failure here, such as a wrong adapter type, is logged rather than
						// thrown.
						recyclerView.scrollToPosition(((GroupSearchAdapter) this.owner.adapter).getItemCount() - 1);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
		}
	}
}
