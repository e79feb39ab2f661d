package com.obvenor.rubiksrace;

import gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the game server's stand-in on a free port of this machine, and main under
 * Robolectric with its link pointed there (or at -Dlink=ws://...), with what it starts created as
 * Android would. The screen is saved as target/main.png. With -Dpress=<a button's text> the button
 * is pressed, as by a user who has allowed Bluetooth, and the screen then in front is saved too,
 * as target/<its activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		int port;
		// Binding port 0 gets a free port from the system; the socket is closed again so that the
		// server can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		GameServer server = new GameServer(port);
		server.start();
		Thread.sleep(500);
		String link = System.getProperty("link", "ws://127.0.0.1:" + port + "/Rubik");
		Device device = new Device().setting("link", link).launch();
		// When nothing connects, only a note is printed and the screen is still saved, so a run
		// with an unreachable -Dlink still gives target/main.png.
		try {
			device.until(() -> main.mostCurrent._lblstato.getText().equals("connected"));
		} catch (AssertionError e) {
			System.out.println("no game server at " + link);
		}
		System.out.println("saved " + device.save("main"));
		String press = System.getProperty("press");
		if (press != null) {
			// The permission is granted before the press, so the button goes on as it would for a
			// user who has allowed Bluetooth.
			shadowOf(device.app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
			device.click(device.find(press)).run(1000);
			System.out.println("saved " + device.save(device.top().get().getClass().getSimpleName()));
		}
		server.stop(1000);
	}
}
