/*
 * Contract for running work named by an integer method id with optional args: plainly, behind a
 * progress dialog or a spinner, on a shared thread pool.
 */
package com.dralevel.somoim.abstraction;

import android.app.ProgressDialog;

import java.util.concurrent.ThreadPoolExecutor;

public interface FCBaseThread {

	abstract ThreadPoolExecutor getDefaultQueue();
	
	abstract void runDialogThread(int method, Object... args);
	
	/***
	 * 이미 생성된 다이얼로그에 쓰레드를 붙여 줄 때 사용한다.
	 */
	abstract void runDialogThread(ProgressDialog dlg, int method, Object... args);
	
	abstract void runDialogThreadNoCancel(int method, Object... args);
	
	abstract void runSpinnerThread(int method, Object... args);
	
	abstract void runThread(int method, Object... args);
	
	/**
	 * Implementations handle their own ids, then delegate to super for the rest.
	 */
	boolean runMethodOnThread(int method, Object... args);
}
