// Stand-in for the Bluetooth SPP library (app.akexorcist.bluetotohspp.library.BluetoothSPP): a serial
// link to a paired Bluetooth reader. Adapter, pairing and discovery are Android's own
// BluetoothAdapter (Robolectric shadows it); the radio link itself is not here: connecting to an
// address succeeds when that device is paired (bonded) and fails otherwise. A line the reader
// sends is given by a test or a run with BluetoothSPP.feed("982000123456789"): while connected, the
// newest BluetoothSPP delivers it to its OnDataReceivedListener. Every state change (none,
// listen, connecting, connected) goes to the BluetoothStateListener. Listeners are called on the
// main looper, as the library's handler does.
package app.akexorcist.bluetotohspp.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

public class BluetoothSPP {

    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    public interface BluetoothStateListener {
        void onServiceStateChanged(int state);
    }

    public interface AutoConnectionListener {
        void onAutoConnectionStarted();

        void onNewConnection(String name, String address);
    }

    private static BluetoothSPP current;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDataReceivedListener mDataReceivedListener;
    private BluetoothStateListener mStateListener;
    private AutoConnectionListener mAutoConnectionListener;
    private boolean mServiceAvailable = false;
    private boolean mAutoConnecting = false;
    private volatile int mState = BluetoothState.STATE_NONE;

    public BluetoothSPP(Context context) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        current = this;
    }

    /** A line sent by the reader; it arrives only while the newest BluetoothSPP is connected. */
    public static void feed(final String line) {
        final BluetoothSPP spp = current;
        if (spp == null || spp.mState != BluetoothState.STATE_CONNECTED) return;
        spp.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (spp.mDataReceivedListener != null)
                    spp.mDataReceivedListener.onDataReceived(line.getBytes(StandardCharsets.UTF_8), line);
            }
        });
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        mDataReceivedListener = listener;
    }

    public void setBluetoothStateListener(BluetoothStateListener listener) {
        mStateListener = listener;
    }

    public void setAutoConnectionListener(AutoConnectionListener listener) {
        mAutoConnectionListener = listener;
    }

    public boolean isBluetoothAvailable() {
        return mAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        return mAdapter.isEnabled();
    }

    public void enable() {
        mAdapter.enable();
    }

    public boolean isServiceAvailable() {
        return mServiceAvailable;
    }

    /**
     * This only marks the service as set up. The library creates its Bluetooth chat service at
     * this point.
     */
    public void setupService() {
        mServiceAvailable = true;
    }

    /** Starts listening for the reader; isAndroid tells an Android peer from a plain serial device. */
    public void startService(boolean isAndroid) {
        // The isAndroid argument is ignored here. In the library it chooses which service UUID the
        // link listens on.
        if (mServiceAvailable) setState(BluetoothState.STATE_LISTEN);
    }

    public void stopService() {
        mServiceAvailable = false;
        setState(BluetoothState.STATE_NONE);
    }

    public void startDiscovery() {
        mAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        mAdapter.cancelDiscovery();
    }

    /** Connects to the device DeviceList returned. */
    public void connect(Intent data) {
        connect(data.getExtras().getString(BluetoothState.EXTRA_DEVICE_ADDRESS));
    }

    public void connect(String address) {
        // The state moves to connecting and then at once to connected or back to listen, all
        // within this call. The library instead connects on a background thread and reports the
        // outcome later.
        setState(BluetoothState.STATE_CONNECTING);
        BluetoothDevice device = mAdapter.getRemoteDevice(address);
        if (mAdapter.isEnabled() && mAdapter.getBondedDevices().contains(device)) {
            mAutoConnecting = false;
            setState(BluetoothState.STATE_CONNECTED);
        } else {
            setState(BluetoothState.STATE_LISTEN);
        }
    }

    public void disconnect() {
        if (mState == BluetoothState.STATE_CONNECTED) setState(BluetoothState.STATE_NONE);
    }

    /** Connects to the first paired device whose name holds the keyword. */
    public void autoConnect(String keywordName) {
        mAutoConnecting = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mAutoConnectionListener != null) mAutoConnectionListener.onAutoConnectionStarted();
            }
        });
        for (final BluetoothDevice device : mAdapter.getBondedDevices()) {
            if (device.getName() == null || !device.getName().contains(keywordName)) continue;
            final String name = device.getName();
            post(new Runnable() {
                @Override
                public void run() {
                    if (mAutoConnectionListener != null) mAutoConnectionListener.onNewConnection(name, device.getAddress());
                }
            });
            connect(device.getAddress());
            if (mState == BluetoothState.STATE_CONNECTED) return;
        }
    }

    public boolean isAutoConnecting() {
        return mAutoConnecting;
    }

    public void stopAutoConnect() {
        mAutoConnecting = false;
    }

    private void setState(final int state) {
        mState = state;
        post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) mStateListener.onServiceStateChanged(state);
            }
        });
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }
}
