/*
 * Abstract AsyncTask that takes Object arguments, reports no progress and returns a Boolean,
 * keeping a method code for subclasses' doInBackground.
 */
package com.dralevel.somoim.abstraction;

import android.os.AsyncTask;

public abstract class FCBaseAsyncTask extends AsyncTask<Object, Void, Boolean> {

	protected int mMethodCode;
	
	public FCBaseAsyncTask(int methodCode) {
		this.mMethodCode = methodCode;
	}


	@Override
	protected abstract Boolean doInBackground(Object... params);

}
