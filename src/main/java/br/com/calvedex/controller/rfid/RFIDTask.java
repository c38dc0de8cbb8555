/*
 * Initializes the LF reader passed as the first argument off the UI thread; it yields false when
 * the reader is null or init throws.
 */
package br.com.calvedex.controller.rfid;

import android.os.AsyncTask;

import com.rscja.deviceapi.RFIDWithLF;

public class RFIDTask extends AsyncTask<Object, Integer, Boolean> {

	/**
	 * mLF holds the reader once doInBackground has run.
	 */
	public RFIDWithLF mLF;

	
	@Override
	protected Boolean doInBackground(Object... params) {
		boolean result;
    	mLF = (RFIDWithLF) params[0];
		try {
			result = mLF != null ? mLF.init() : false;
			
		} catch (Exception e) {
			System.out.println(e);
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
