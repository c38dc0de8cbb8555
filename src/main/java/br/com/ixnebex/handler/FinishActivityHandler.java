package br.com.ixnebex.handler;

/**
 * Add handler for Activity's finish calls.
 * 
 */
public interface FinishActivityHandler {
	/**
	 * Called at most once per registration, from whichever exit path of the activity comes first.
	 */
	public void onFinish();
}
