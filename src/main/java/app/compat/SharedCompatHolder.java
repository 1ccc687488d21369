/*
 * Keeps one lazily created PushHandler for the process in the static INSTANCE. getInstance builds
 * it on the first call while holding INSTANCE's lock, so concurrent first calls share a single
 * handler.
 */
package app.compat;

import android.content.Context;

public final class SharedCompatHolder {
	public PushHandler helper;

	public SharedCompatHolder(){
		this.helper = null;
	}

	public static PushHandler getInstance(Context context){
		synchronized (INSTANCE) {
			if (INSTANCE.helper == null) {
				Context applicationContext = context.getApplicationContext();
				// Falls back to the given context when it reports no application context.
				if(applicationContext == null)
					applicationContext = context;
				INSTANCE.helper = new PushHandler(applicationContext);
			}
			return INSTANCE.helper;
		}
	}

	public static final SharedCompatHolder INSTANCE = new SharedCompatHolder();
}
