/*
 * Routes clicks from the feed photo editor's text controls to one of six behaviours, chosen by the
 * action code given at construction, all acting on one FeedPhotoEditorFragment. The fragment's
 * pickerState is the shared state: its flags, scale and gravity fields are read and rewritten here
 * before the fragment reapplies colours or alignment. Codes 0 to 4 each have their own branch, and
 * any other value falls through to the alignment cycle.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;

import app.base.TaskRunnable;
import app.photo.touch.ColorPickerState;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class ActionClickListener implements View.OnClickListener {
	public final FeedPhotoEditorFragment target;
	public final int action;

	public ActionClickListener(FeedPhotoEditorFragment fragment, int action) {
		this.action = action;
		this.target = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				{
					FeedPhotoEditorFragment fragment = target;

					// Exceptions from these view calls are logged and not rethrown, so a failing
					// view does not end the click handling with an error.
					try {
						// show the picker
						if (null != fragment.pickerView) {
							fragment.pickerView.setVisibility(View.VISIBLE);
						}

						if (null != fragment.editTextTool) {
							PurchaseHelper.runViewTask(fragment.editTextTool.inputEdit, fragment.mActivity);
							fragment.editTextTool.headerView.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				}
				break;

			case 1:
				/* done */ {
					FeedPhotoEditorFragment fragment = target;
					fragment.closeTextEditor();
				}
				break;

			case 2:
				/* show the menu */ {
					FeedPhotoEditorFragment fragment = target;
					// flags is set to 1 even when pickColorsTool is null; only the header, icon
					// and queued task depend on the tool.
					fragment.pickerState.flags = 1;
					if (null != fragment.pickColorsTool) {
						fragment.pickColorsTool.headerView.setVisibility(View.VISIBLE);
						// The icon comes from the picker's stored index, so the header matches the
						// last selection.
						fragment.updatePickerIcon(fragment.pickerState.index);
						fragment.mActivity.runOnUiThread(new TaskRunnable(21, fragment));
					}
				}
				break;

			case 3:
				/* change text background */ {
					FeedPhotoEditorFragment fragment = target;
					ColorPickerState textStyle = fragment.pickerState;
					// Toggles between full and half scale: 1.0 becomes 0.5, and any other value,
					// including the 0 that action 4 can leave, becomes 1.0.
					textStyle.scale = (textStyle.scale == 1.0f) ? 0.5f : 1.0f;
					ColorPickerState textStyle2 = fragment.pickerState;
					// The stored backgroundColor is passed back unchanged, so the colour is
					// reapplied after the scale changes.
					fragment.setTextBackgroundColor(textStyle2.backgroundColor);
				}
				break;

			case 4:
				/* change text background */ {
					FeedPhotoEditorFragment fragment = target;
					ColorPickerState textStyle = fragment.pickerState;
					// scale works as an on/off switch here. Any positive value, 1.0 or 0.5, turns
					// the background off, hides the badge and sets opaque white text (-1). Zero
					// turns it back on at scale 1 with the badge shown and opaque black text
					// (-16777216).
					if (textStyle.scale > 0) {
						textStyle.scale = 0;
						fragment.editTextTool.badgeView.setVisibility(View.GONE);
						ColorPickerState textStyle2 = fragment.pickerState;
						fragment.setTextBackgroundColor(textStyle2.backgroundColor);
						fragment.setTextColor(-1);
					} else {
						textStyle.scale = 1;
						fragment.editTextTool.badgeView.setVisibility(View.VISIBLE);
						ColorPickerState textStyle2 = fragment.pickerState;
						fragment.setTextBackgroundColor(textStyle2.backgroundColor);
						fragment.setTextColor(-16777216);
					}
				}
				break;

			default:
				/* change alignment */ {
					FeedPhotoEditorFragment fragment = target;
					ColorPickerState textStyle = fragment.pickerState;
					// Cycles center (17) to left (3), left to right (5), and right back to center.
					// Any other stored value, for example 0, restarts at center.
					int gravity = (textStyle.gravity == 17) ? 3 : (textStyle.gravity == 3) ? 5 : 17;

					try {
						// update gravity
						textStyle.gravity = gravity;

						// update gravity of selected text view
						TextView textView = fragment.getSelectedTextView();
						// pickerState is updated before the view calls, so the new alignment is
						// kept even when no text view is selected.
						if (null != textView) {
							textView.setGravity(gravity);
						}

						// if editing text, update gravity of the EditText
						if (null != fragment.editTextTool) {
							fragment.editTextTool.inputEdit.setGravity(gravity);
						}

						// update alignment icon
						if (null != fragment.editTextTool) {
							// Only the three values the cycle produces have icons, and each one
							// maps to its matching drawable.
							if (gravity == 17) {
								fragment.editTextTool.iconImage.setImageResource(R.drawable.feed_icon_align_center);
							} else if (gravity == 3) {
								fragment.editTextTool.iconImage.setImageResource(R.drawable.feed_icon_align_left);
							} else if (gravity == 5) {
								fragment.editTextTool.iconImage.setImageResource(R.drawable.feed_icon_align_right);
							}
						}

					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				}
				break;
		}
	}
}
