// Stand-in for the B4A runtime's Bluetooth serial, handing on to android.bluetooth (RFCOMM).
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class Serial {
	private static final UUID serialPortService = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BA ba;
	private String eventName;
	private BluetoothServerSocket server;
	private BluetoothSocket socket;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** The paired devices: name to address. */
	public Map GetPairedDevices() {
		Map devices = new Map();
		devices.Initialize();
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
			devices.Put(device.getName(), device.getAddress());
		return devices;
	}

	/** Waits, on a thread of its own, for one device to connect; then raises eventName_connected(success). */
	public void Listen() {
		connectInBackground(null);
	}

	/** Connects to a paired device; then raises eventName_connected(success). */
	public void Connect(String macAddress) {
		connectInBackground(macAddress);
	}

	private void connectInBackground(final String macAddress) {
		new Thread(new Runnable() {
			public void run() {
				boolean success = true;
				try {
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					if (macAddress == null) {
						server = adapter.listenUsingRfcommWithServiceRecord("RubiksRace", serialPortService);
						socket = server.accept();
						server.close();
					} else {
						socket = adapter.getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(serialPortService);
						socket.connect();
					}
				} catch (IOException | RuntimeException e) {
					success = false;
				}
				ba.raiseEventFromDifferentThread(Serial.this, null, 0, eventName + "_connected", false, new Object[] {success});
			}
		}).start();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}
}
