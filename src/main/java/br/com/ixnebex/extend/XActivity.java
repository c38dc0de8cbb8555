/*
 * Activity base that runs registered FinishActivityHandler callbacks when the activity finishes,
 * is destroyed, handles back or is finalized, then empties the list so a later trigger finds
 * nothing to run; it also offers navigation and keyboard helpers.
 */
package br.com.ixnebex.extend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import br.com.ixnebex.handler.FinishActivityHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class XActivity extends Activity {

	public List<FinishActivityHandler> handlers;

	@Override
	protected void onDestroy() {
		callFinishHandlers();
		super.onDestroy();
	}

	@Override
	public void finish() {
		callFinishHandlers();
		super.finish();
	}

	@Override
	protected void finalize() throws Throwable {
		callFinishHandlers();
		super.finalize();
	}

	@Override
	public void onBackPressed() {
		callFinishHandlers();
		super.onBackPressed();
	}

	public void addOnFinishHandler(FinishActivityHandler handler) {
		getHandlers().add(handler);
		Log.d("Debug", "Handler adicionado: " + this.getClass().getName());
	}

	private void callFinishHandlers() {
		for (FinishActivityHandler h : getHandlers()) {
			h.onFinish();
			Log.d("Debug", "Handler executado!");
		}
		// Emptying the list here means that finish followed by onDestroy runs each handler once,
		// not twice.
		removeHandlers();
	}

	protected void removeHandlers() {
		handlers.removeAll(getHandlers());
	}

	/**
	 * Creates the list on first use, so handlers stays null until a handler is added or a trigger
	 * fires.
	 */
	private List<FinishActivityHandler> getHandlers() {
		if (handlers == null) {
			handlers = new ArrayList<FinishActivityHandler>();
		}
		return handlers;
	}

	public void callActivity(Class activity) {
		Intent callMain = new Intent(this, activity);
		startActivity(callMain);
		// Finishing after startActivity drops this activity from the back stack and fires its
		// finish handlers.
		finish();
	}

	public void hiddeKeybord(IBinder binder) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(binder, 0);
	}

}
