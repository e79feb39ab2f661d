/*
 * Launches main under Robolectric with its link set to port 1 of this machine and checks that the
 * status reads "not connected" while the user list shows, the websocket handler exists and a
 * non-empty screen image is saved.
 */
package com.obvenor.rubiksrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void mainOpensItsScreen() throws Exception {
		Device device = new Device().setting("link", "ws://127.0.0.1:1/Rubik").launch();
		main screen = main.mostCurrent;
		assertEquals("not connected", screen._lblstato.getText());
		assertTrue(screen._lstutenti.getObject().isShown());
		assertTrue(connessione._wsh.IsInitialized());
		assertTrue(device.save("main").length() > 0);
	}
}
