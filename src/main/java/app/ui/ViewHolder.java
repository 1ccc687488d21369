/*
 * Holds view references for one list row. Every field is public and starts null until whoever
 * binds the layout assigns it.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public TextView detail;
	public ImageView avatar;
	public View badgeView;
	public TextView actionText;
	public Button actionButton;
	public View divider;
	public View headerView;
	public TextView footerText;

	public TextView badgeText;
	public View footerView;
}
