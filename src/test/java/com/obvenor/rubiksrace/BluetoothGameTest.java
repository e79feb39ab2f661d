/*
 * Drives the launcher's Bluetooth paths under Robolectric against a shadow peer device. The first
 * test hosts a game and talks to the peer through the shadow socket's streams; the second joins a
 * paired device and receives the board and target; the third checks that a failed connection is
 * reported without starting a game. Messages cross the socket as a 4-byte big-endian length
 * followed by UTF-8 bytes, as read and write do. Each test calls open, which starts a fresh
 * process through Device.
 */
package com.obvenor.rubiksrace;

import static com.obvenor.rubiksrace.gamerubiksracesimple._k;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothGameTest {
	Device device;
	final BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

	Device open() throws Exception {
		device = new Device().setting("link", "ws://127.0.0.1:1/Rubik").launch();
		// Granted so that _permessobt passes on Android 12 and later.
		shadowOf(device.app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
		return device;
	}

	/** A message as the peer's AsyncStreams in prefix mode reads it: a 4-byte big-endian length, then the bytes. */
	static String read(DataInputStream in) throws Exception {
		byte[] message = new byte[in.readInt()];
		in.readFully(message);
		return new String(message, StandardCharsets.UTF_8);
	}

	/**
	 * For example, "Vinto" goes out as the length 5 followed by its 5 bytes.
	 */
	static void write(DataOutputStream out, String message) throws Exception {
		byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	@Test
	public void theHostSendsItsBoardAndTargetAndThePeersMessagesTakeEffect() throws Exception {
		open().click(device.find("Bluetooth host"));
		// Waits until Listen has created the Serial's server socket, read by reflection.
		device.until(() -> main._serial1 != null && fieldOf(main._serial1, "server") != null);
		// The peer connects, so _serial1_connected succeeds and the host gets mode 1.
		BluetoothSocket socket = shadowOf((BluetoothServerSocket) fieldOf(main._serial1, "server")).deviceConnected(peer);
		device.until(() -> main._tipogioco == 1 && gamerubiksracesimple._astream.IsInitialized());
		gamerubiksracesimple game = gamerubiksracesimple.mostCurrent;
		DataInputStream fromHost = new DataInputStream(shadowOf(socket).getOutputStreamSink());
		// The host sends two messages in a row, the board and then the target, checked by the
		// SoloGameTest helper.
		SoloGameTest.assertTheOtherSideGot(game, read(fromHost), read(fromHost));

		DataOutputStream toHost = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
		// The peer reports it has finished, then that it won, then that it left; each step waits
		// for its effect on screen.
		write(toHost, "Fine:30000,20");
		device.until(() -> game._label4.getText().equals("he finished and you?"));
		write(toHost, "Vinto");
		device.until(() -> game._pwin.getVisible());
		write(toHost, "Uscito");
		device.until(() -> main._tipogioco == 3);
		assertEquals("you're left alone", game._label4.getText());
	}

	@Test
	public void joiningListsThePairedDevicesAndTheBoardComesFromTheHost() throws Exception {
		shadowOf(peer).setName("Host phone");
		// One bonded device, so the join list has a single row shown by the device name.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(peer));
		open().click(device.find("Bluetooth join"));
		assertEquals("Host phone", main.mostCurrent._lstutenti.getObject().getItemAtPosition(0));
		// Clicking row 0 while the list holds devices calls Connect with that row's value.
		main.mostCurrent._lstutenti.getObject().performItemClick(null, 0, 0);
		device.until(() -> gamerubiksracesimple.mostCurrent != null && main._tipogioco == 2);
		DataOutputStream fromHost = new DataOutputStream(shadowOf((BluetoothSocket) fieldOf(main._serial1, "socket")).getInputStreamFeeder());
		write(fromHost, SoloGameTest.schema());
		// Waits until the board array holds the schema's values at two of its positions.
		device.until(() -> _k[1][1] == 0 && _k[5][5] == 24);
		SoloGameTest.assertTheBoardIsTheSchemas();

		gamerubiksracesimple game = gamerubiksracesimple.mostCurrent;
		int[] centre = SoloGameTest.centre(game);
		// Arrays.toString gives "[1, 2, 3]", which becomes "1,2,3" and then "1;2;3" after the
		// message prefix.
		write(fromHost, "Obiettivo:" + java.util.Arrays.toString(centre).replaceAll("[\\[\\] ]", "").replace(',', ';'));
		device.until(() -> java.util.Arrays.equals(centre, targetCodes(game)));
		// Checking the board sends Fine: to the host and shows the waiting text.
		device.click(game._label2.getObject());
		assertEquals("Waiting for his score", game._label4.getText());
		DataInputStream toHost = new DataInputStream(shadowOf((BluetoothSocket) fieldOf(main._serial1, "socket")).getOutputStreamSink());
		device.until(() -> available(toHost) > 0);
		assertTrue(read(toHost).startsWith("Fine:"));

		// Closing the host's stream breaks the link, which is shown as a toast.
		fromHost.close();
		device.until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Connection is broken.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedConnectionSaysSo() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(peer));
		open().click(device.find("Bluetooth join"));
		// Robolectric hands every device the same socket: closed here, it fails to connect.
		peer.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
		main.mostCurrent._lstutenti.getObject().performItemClick(null, 0, 0);
		device.until(() -> main.mostCurrent._lblstato.getText().equals("Bluetooth connection failed"));
		// The game mode stays 0, so no game was opened.
		assertEquals(0, main._tipogioco);
	}

	/**
	 * Turns each of the 9 target cells into a colour code: its background's position in the list
	 * plus 1, so blue is 1 and yellow 6, and 0 if it matches none.
	 */
	static int[] targetCodes(gamerubiksracesimple game) {
		java.util.List<Object> colours = java.util.Arrays.asList(game._bkblue1.getObject(), game._bkgreen1.getObject(), game._bkorange1.getObject(), game._bkred1.getObject(), game._bkwhite1.getObject(), game._bkyellow1.getObject());
		int[] codes = new int[9];
		for (int i = 0; i < 9; i++)
			codes[i] = colours.indexOf(game._obiettivi[i].getBackground()) + 1;
		return codes;
	}

	static int available(DataInputStream in) {
		try {
			return in.available();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Turns a reflection failure into a test failure.
	 */
	static Object fieldOf(Object object, String name) {
		try {
			return Device.field(object, name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
