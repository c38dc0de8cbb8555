/*
 * Runs a data sync on a schedule: a java.util.Timer fires on its own thread and posts to a
 * Handler, which then creates a new AsyncDataSync with the current context.
 */
package br.com.calvedex.controller.syncronization.download;

import android.content.Context;
import android.os.Handler;

import br.com.calvedex.view.AsyncDataSync;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadTimerTask {
	
	Timer timer;
	TimerTask timerTask;
	boolean running = false;
	private Handler handler = null;
	private Context context;

	
	public DownloadTimerTask(Context context) {
		this.context = context;
		// The no-argument Handler binds to the constructing thread's Looper, so the object must be
		// built on a thread that has one, such as the main thread.
		handler = new Handler();
	}

	public void startTimer(long delay, long period) {
		// Each call makes a new Timer and overwrites the field, so stoptimertask cancels only the
		// most recent one.
		timer = new Timer();
		initializeTimerTask();
		timer.schedule(timerTask, delay, period);
	}

	public void stoptimertask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			running = false;
		}
	}
	
	public void initializeTimerTask() {
		running = true;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// the sync task is created on the handler's thread
				handler.post(new Runnable() {
					@Override
					public void run() {
						 // context is read when each tick runs, so a context passed to setContext
						 // applies to later ticks.
						 new AsyncDataSync(context, false);
					}
				});
			}
		};

	}
	
	public boolean isRunning() {
		return this.running;
	}

	public void setContext(Context activity) {
		this.context = activity;
	}
	

}
