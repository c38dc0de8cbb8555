// Stand-in for the Bluetooth SPP library (app.akexorcist.bluetotohspp.library.DeviceList): the screen
// that lists the paired Bluetooth devices; the one tapped is returned (RESULT_OK, its address in
// BluetoothState.EXTRA_DEVICE_ADDRESS) for BluetoothSPP.connect(Intent).
package app.akexorcist.bluetotohspp.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        // Only bonded devices are listed, and there is no scan for new ones. The library's screen
        // can also discover unpaired devices.
        final List<BluetoothDevice> devices = new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        List<String> rows = new ArrayList<>();
        for (BluetoothDevice device : devices) rows.add(device.getName() + "\n" + device.getAddress());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Activity.RESULT_OK, new Intent().putExtra(BluetoothState.EXTRA_DEVICE_ADDRESS, devices.get(position).getAddress()));
                finish();
            }
        });
        setContentView(list);
    }
}
