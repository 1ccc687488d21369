/*
 * Callback that receives a new integer index when it changes.
 */
package app.ui;

public interface IndexCallback
{
	public void onIndexChanged(int index);
}
