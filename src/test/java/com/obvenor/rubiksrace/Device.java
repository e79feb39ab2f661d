package com.obvenor.rubiksrace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays Android for the app under Robolectric: a new process, the services and activities that
 * the app starts, touches, and the screen saved as a PNG.
 */
class Device {
	final Application app = RuntimeEnvironment.getApplication();
	final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();

	/** A new process: the app's modules start again, as after Android ends a process. */
	Device() throws Exception {
		// Clears static state so the next launch behaves as a new process: a new processBA,
		// isFirst true, and the process globals run again.
		main.processBA = null;
		main.mostCurrent = null;
		main.isFirst = true;
		java.lang.reflect.Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
		globalsRun.setAccessible(true);
		globalsRun.set(null, false);
		gamerubiksracesimple.processBA = null;
		gamerubiksracesimple.mostCurrent = null;
		gamerubiksracesimple.isFirst = true;
		connessione.processBA = null;
		connessione.mostCurrent = null;
		// Every sound reports a length of 3,600,000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/** Writes a setting before the app starts; link=ws://127.0.0.1:1/Rubik keeps it off the given server. */
	Device setting(String key, String value) throws Exception {
		File ini = new File(app.getFilesDir(), "rubiksrace.ini");
		// A new file starts with the [ID] section that main reads. setting("link", x) then gives
		// "[ID]\nlink=x\n".
		String text = ini.exists() ? new String(Files.readAllBytes(ini.toPath())) : "[ID]\n";
		Files.write(ini.toPath(), (text + key + "=" + value + "\n").getBytes());
		return this;
	}

	Device launch() {
		activities.add(Robolectric.buildActivity(main.class).setup());
		return run(200);
	}

	/** Lets the app run for the time given, creating what it starts and ending what finishes. */
	Device run(long millis) {
		// Loops until a pass starts and finishes nothing. The first pass idles for millis, later
		// passes for 50 ms.
		for (boolean busy = true; busy; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
			millis = 50;
			Intent service = shadowOf(app).getNextStartedService();
			Intent activity = shadowOf(app).getNextStartedActivity();
			busy = service != null || activity != null;
			if (service != null)
				Robolectric.buildService(serviceClass(service), service).create().startCommand(0, 0);
			if (activity != null)
				start(activity);
			// A finishing activity on top is destroyed and the one below resumes; the launcher is
			// never removed.
			if (activities.size() > 1 && top().get().isFinishing()) {
				top().pause().stop().destroy();
				activities.remove(activities.size() - 1);
				top().restart().resume();
				busy = true;
			}
		}
		return this;
	}

	/** Creates the activity, or brings the one there is to the front where the intent asks so. */
	private void start(Intent intent) {
		boolean reorder = (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
		ActivityController<? extends Activity> existing = null;
		for (ActivityController<? extends Activity> controller : activities) {
			if (controller.get().getClass() == classOf(intent))
				existing = controller;
		}
		// A reorder to the activity already on top changes nothing.
		if (reorder && existing == top())
			return;
		top().pause().stop();
		if (reorder && existing != null) {
			activities.remove(existing);
			activities.add(existing);
			existing.restart().resume();
		} else {
			activities.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
		}
	}

	/** Runs the app until the condition holds, for messages that come from other threads. */
	Device until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 400 rounds, each sleeping 10 ms for other threads and then idling the looper.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			run(10);
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("still waiting");
		return this;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Service> serviceClass(Intent intent) {
		return (Class<? extends Service>) classOf(intent);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		return (Class<? extends Activity>) classOf(intent);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	ActivityController<? extends Activity> top() {
		return activities.get(activities.size() - 1);
	}

	/** A finger down on the view, as a touch of the screen. */
	Device touch(View view) {
		// Only ACTION_DOWN at (1, 1) is sent, with no ACTION_UP.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		return this;
	}

	Device click(View view) {
		view.performClick();
		return run(50);
	}

	/** The view of the activity in front that shows the text. */
	View find(String text) {
		return find(top().get().getWindow().getDecorView(), text);
	}

	private static View find(View view, String text) {
		// Exact text, searched depth-first; null when nothing matches.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A field of the object, private ones too. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) throws Exception {
		// getDeclaredField looks only in the object's own class, not its superclasses.
		java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	/** Saves the screen of the activity in front as target/name.png. */
	File save(String name) throws Exception {
		View screen = top().get().getWindow().getDecorView();
		// A view of zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		File png = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}
}
