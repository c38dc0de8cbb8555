/*
 * Runs a data sync through AsyncDataSyncFarmin, either after a yes/no dialog or at once, and
 * reports the outcome with a toast. The positive dialog button and the direct path both call
 * startSync. onPostExecute backs up the Realm data when the response reports an error. It then
 * refreshes the profile name or dashboard depending on the context's type and drops the context.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.controller.syncronization.AsyncDataSyncFarmin;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.view.util.RealmBackupRestore;

public class AsyncDataSync {

  /**
   * Needed by onPostExecute for toasts and refreshes; set to null once the sync completes.
   */
  private Context context;

  public AsyncDataSync(Context context, boolean confirm) {
    this.context = context;
    // Errors while building or showing the dialog, or while starting the sync, are logged and not
    // rethrown.
    try {
      if (confirm) {
        new AlertDialog.Builder(context)
          .setCancelable(false)
          .setTitle(R.string.alert_dialog_sync)
          .setMessage(R.string.alert_dialog_sincronizar_agora)
          .setIcon(android.R.drawable.ic_menu_help)
          .setPositiveButton(context.getString(R.string.sim), new PositiveListenerSync())
          .setNegativeButton(context.getString(R.string.nao), null)
          .show();
      }else {
        startSync();
      }
    }catch (Exception e) {
      Log.e("Erro", e.getMessage(), e);
    }
  }

  private void startSync() {
    AsyncDataSyncFarmin dataSyncFarmin = new AsyncDataSyncFarmin(this.context) {
      @Override
      protected void onPostExecute(FarminUploadResponse response) {
        super.onPostExecute(response);
        // A null response and a response without error both show the success toast; only a flagged
        // error triggers the backup.
        if (null == response) {
          Toast.makeText(AsyncDataSync.this.context, AsyncDataSync.this.context.getString(R.string.sync_sucesso), Toast.LENGTH_LONG).show();
        } else if (response.getFinishedWithError()) {
          Toast.makeText(AsyncDataSync.this.context, AsyncDataSync.this.context.getString(R.string.sync_falhou), Toast.LENGTH_LONG).show();
          new RealmBackupRestore().backup(AsyncDataSync.this.context);
        } else {
          Toast.makeText(AsyncDataSync.this.context, AsyncDataSync.this.context.getString(R.string.sync_sucesso), Toast.LENGTH_LONG).show();
        }
        // The two type checks are independent, so a context matching both gets both refreshes.
        if (AsyncDataSync.this.context instanceof BaseActivity) {
          ((BaseActivity) AsyncDataSync.this.context).updateProfileUserName();
        }
        if (AsyncDataSync.this.context instanceof MainActivity) {
          ((MainActivity) AsyncDataSync.this.context).updateDashboard();
        }
        AsyncDataSync.this.context = null;
      }
    };
    dataSyncFarmin.execute();
  }

  /**
   * Positive dialog button; the negative button has no listener and only closes the dialog.
   */
  private class PositiveListenerSync implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      startSync();
    }
  }
}
