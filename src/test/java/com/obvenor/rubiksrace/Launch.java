package com.obvenor.rubiksrace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
			device.click(find(main.mostCurrent.getWindow().getDecorView(), press)).run(1000);
			System.out.println("saved " + device.save(device.top().get().getClass().getSimpleName()));
		}
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
