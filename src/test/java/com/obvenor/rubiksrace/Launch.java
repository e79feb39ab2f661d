package com.obvenor.rubiksrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: main under Robolectric, with what it starts created as Android would; the screen is
 * saved as target/main.png. With -Dpress=<a button's text> the button is pressed and the screen
 * then in front is saved too, as target/<its activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Device device = new Device().setting("link", System.getProperty("link", "ws://127.0.0.1:1/Rubik")).launch();
		System.out.println("saved " + device.save("main"));
		String press = System.getProperty("press");
		if (press != null) {
			device.click(device.find(press)).run(1000);
			System.out.println("saved " + device.save(device.top().get().getClass().getSimpleName()));
		}
	}
}
