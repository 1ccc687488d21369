/*
 * Callbacks for the start, each loaded Emoticon, and the finish.
 */
package app.ui;

import app.model.Emoticon;

public interface ListenerCallbacks
{
	void onStart();
	void onLoaded(Emoticon emoticon);
	void onFinish();

}
