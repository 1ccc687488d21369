/*
 * Runs one deferred job on an owner object, choosing by kind which owner method receives the
 * inherited tag and args. Kinds 0 to 4 cast target inside a try block and report any failure,
 * including a wrong owner type, to both SomoimHelper and PurchaseHelper. Any other kind treats
 * target as a TypedHolder and acts only on tag 1.
 */
package app.ui;

import app.base.ArgsRunnable;
import app.base.BaseActivity;
import app.base.RecyclerFragment;
import app.core2.TypedHolder;
import app.sync.support.TypedDispatcher;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

/**
 * kind picks the owner type: 0 DialogBase, 1 TodayEventPopup, 2 TodayEventPopup2, 3 BaseActivity, 4
 * RecyclerFragment. Any other value treats target as a TypedHolder.
 */
public final class BackgroundTaskRunnable extends ArgsRunnable {
	
	public final Object target;
	public final int kind;

	/**
	 * Fixes kind 1 (TodayEventPopup) and passes 4 as the action to ArgsRunnable.
	 */
	public BackgroundTaskRunnable(TodayEventPopup target, Object[] args) {
		super(4, args);
		this.kind = 1;
		this.target = target;
	}

	/**
	 * Passes 1 as the action to ArgsRunnable; kind chooses how run() casts owner.
	 */
	public BackgroundTaskRunnable(Object owner, Object[] args, int kind) {
		super(1, args);
		this.kind = kind;
		this.target = owner;
	}

	public BackgroundTaskRunnable(int action, int kind, Object owner, Object[] args) {
		super(action, args);
		this.kind = kind;
		this.target = owner;
	}

	@Override
	public final void run() {
		switch (kind) {
		case 0:
		{
			try {
				DialogBase dialog = (DialogBase)target;
				dialog.onCodeChanged(tag);
			}
			catch(Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.logNonFatal(e);
			}
			break;
		}
		case 1:
		{
			try {
				TodayEventPopup.submitEvent((TodayEventPopup)target, tag, args);
			}
			catch(Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.logNonFatal(e);
			}
			break;
		}
		case 3:
		{
			try {
				BaseActivity tab = (BaseActivity)target;
				tab.runTask(tag, args);
			}
			catch(Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.logNonFatal(e);
			}
			break;
		}
		case 4:
		{
			try {
				RecyclerFragment tab = (RecyclerFragment)target;
				tab.onTask(tag, args);
			}
			catch(Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.logNonFatal(e);
			}
			break;
		}
		case 2:
		{
			try {
				TodayEventPopup2 tab = (TodayEventPopup2)target;
				TodayEventPopup2.runAction(tab, tag, args);
			}
			catch(Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.logNonFatal(e);
			}
			break;
		}
		// Only tag 1 does work here. args[0] must be the fcid String and args[1] the control hash
		// String. It starts a DelayedTask that dispatches to the holder with code 11 and gets the
		// fcid as its parameter. Failures go only to SomoimHelper.
		default:
		{
			TypedHolder holder = (TypedHolder)target;
			if(tag == 1) {
				Object[] args2 = args; String fcid = (String)args2[0]; String controlHash = (String)args2[1];
				try {
					new DelayedTask().execute(new TypedDispatcher(holder, controlHash, 11, false), fcid);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
		}
		}
	}
}
