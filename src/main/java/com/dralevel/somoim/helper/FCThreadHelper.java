package com.dralevel.somoim.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

// Thread 관련 함수를 재정리해놓은 클래스
public class FCThreadHelper {

	// UI thread 인지 여부를 반환
	public static boolean isMainThread() {
		// True only on the thread owning the main Looper.
		if( Looper.getMainLooper().getThread() == Thread.currentThread() ) {
			return true;
		}
		return false;
	}

	public static int getProcessorsCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	// Linux의 일반적인 thread priority 값으로는
	// -20(가장 우선순위 높음) <--> 19(가장 우선순위 낮음)이 있는데, 그 정 중간인 0으로 설정
	public static void setServicePriority() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
	}

	// Android만의 thread priority 값으로는
	// -20(가장 우선순위 높음) <--> 19(가장 우선순위 낮음)이 있는데, 그 중 10으로 설정
	public static void setBackgroundPriority() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	}

	/**
	 * Linux nice value of the calling thread, -20..19.
	 */
	public static int getLinuxPriority() {
		return Process.getThreadPriority( Process.myTid() );
	}

	public static int getJavaPriority() {
		return getJavaPriority( Thread.currentThread() );
	}

	/**
	 * -1000 marks a null thread. It lies outside Java's 1..10 priority range.
	 */
	public static int getJavaPriority( Thread thread ) {
		if( thread != null )
			return thread.getPriority();
		return -1000;
	}

	/**
	 * InterruptedException is logged and swallowed, so an interrupt ends the sleep early without
	 * throwing.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * run executes on the UI thread after the delay. The Handler is not returned, so the post
	 * cannot be removed.
	 */
	public static void runDelayOnMainThread(Runnable run, int delayInMilliSec) {
		Handler handler = new Handler( Looper.getMainLooper() );
		handler.postDelayed(run, delayInMilliSec);
	}
}
