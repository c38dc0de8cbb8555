package br.com.calvedex.controller.rfid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.view.BaseActivity;

import com.rscja.deviceapi.RFIDWithLF;
import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that read animal tags from the built-in LF reader or, through the inherited
 * animallTag, from the Bluetooth reader. Each onResume initializes the reader with RFIDTask, and
 * onPause cancels any scan thread, frees the reader and drops registered handlers. A trigger key
 * calls scan, whose thread posts to mHandler; a found tag is stored in tag and passed to every
 * handler in the list.
 */
public class XRFIDActivity extends BaseActivity{

    private List<RFIDScanHandler> handlers;
    protected RFIDWithLF mLF = null;
    private RFIDScanThread scanThread;
    private AnimalEntity tag;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // A failure leaves mLF null, which turns scan into a no-op.
            mLF = RFIDWithLF.getInstance();

        } catch (ConfigurationException e) {
            e.printStackTrace();
        }

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 equal to 1 means a tag was read, and arg2 equal to 1 matches the tag type
                // that scan passes; any other type is ignored.
                if (msg.arg1 == 1 ) {
                    if (msg.arg2 == 1) {

                        tag = (AnimalEntity) msg.obj;
                        callScanHandlers();
                    }
                }
            }
        };

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanThread != null) {
            scanThread.cancel();
        }
        if (mLF != null)
            mLF.free();

        // Screens must add their handlers again after resuming, because this empties the list.
        removeHandlers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This reinitializes the reader freed in onPause; the init result is not checked.
        new RFIDTask().execute(mLF);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void addOnScanHandler(final RFIDScanHandler handler) {

        // A handler is registered only when the reader is enabled, tag mode is on and the
        // inherited animallTag exists. It then goes to both the Bluetooth reader, which keeps only
        // this latest one, and the local list.
        if (Preferences.getInstance(this).isRFIDReaderEnabled()) {
            if (Preferences.getInstance(this).isAnimallTag()) {

                if (animallTag != null) {
                    getAnimallTag().setOnScanHandler(this, handler);
                    getHandlers().add(handler);
                    Log.d("ScanHandler", "Handler adicionado: " + this.getClass().getName());
                }
            }
        }
    }

    //Executa todos os handlers chamando a classe que está no momento ativa.
    private void callScanHandlers() {
        for (RFIDScanHandler handler: getHandlers()) {
            handler.onScan(tag);
            Log.d("ScanHandler","Handler executado!");
        }
    }

    protected void removeHandlers() {
        // Calling removeAll with the list itself empties it.
        if(handlers != null)handlers.removeAll(getHandlers());
    }

    private List<RFIDScanHandler> getHandlers() {
        if (handlers == null) {
            handlers = new ArrayList<>();
        }
        return handlers;
    }

    /**
     * The handheld's trigger keys (139, 280, 293) start one read; holding the key does not repeat it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == 139 || keyCode == 280 || keyCode == 293) && event.getRepeatCount() == 0) {
            myOnKeyDwon();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is an overridable hook; by default it starts or stops a read.
     */
    protected void myOnKeyDwon() {
        scan();
    }

    protected void scan() {
        if (mLF == null) {
            return;
        }
        // scan toggles: a running thread is cancelled, otherwise a single-read thread with tag
        // type 1 starts. The 1000 ms interval only matters in auto mode.
        if (scanThread != null && !scanThread.isStop()) {
            scanThread.cancel();
        } else {
            scanThread = new RFIDScanThread(false,
                    1000, 1, mHandler, mLF);
            scanThread.start();
        }
    }
}
