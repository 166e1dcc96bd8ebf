package com.belrirel.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Static helpers that run, delay or cancel Runnables on one Handler bound to the main looper, so
 * work posted from any thread runs on the UI thread.
 */
public class CommonTask {

	private static InternalHandler mHandler = new InternalHandler(Looper.getMainLooper());

	public static void post(Runnable runnable) {
		mHandler.post(runnable);
	}

	public static void postDelay(Runnable runnable, long delayMs) {
		mHandler.postDelayed(runnable, delayMs);
	}

	public static void cancel(Runnable runnable) {
		// Removes only pending posts of this same Runnable instance.
		mHandler.removeCallbacks(runnable);
	}

	public static Handler getHandler()
	{
		return mHandler;
	}

	private static class InternalHandler extends Handler {

		InternalHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	}
}
