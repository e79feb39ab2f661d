/*
 * Checks sounds and settings: the intro and click sounds played through a SoundPool, the looping
 * game track in a MediaPlayer, the volume and colour-blind palette kept across launches in
 * rubiksrace.ini, and the ini2 store's rules for reading and writing. What played is read from
 * Robolectric's shadows by file path in the app's cache folder.
 */
package com.obvenor.rubiksrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import anywheresoftware.b4a.BA;
import gilo.INI.com.ini2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndSoundsTest {
	/**
	 * Collects the pool's playbacks of prefix1.mp3 to prefix<count>.mp3, for example intro1 to
	 * intro4, so a test can count plays without knowing which of the files was used.
	 */
	static List<ShadowSoundPool.Playback> played(String prefix, int count) throws Exception {
		ShadowSoundPool pool = shadowOf((SoundPool) Device.field(main._suoni._s, "pool"));
		List<ShadowSoundPool.Playback> playbacks = new java.util.ArrayList<>();
		for (int i = 1; i <= count; i++)
			playbacks.addAll(pool.getPathPlaybacks(new File(main.processBA.context.getCacheDir(), prefix + i + ".mp3").getPath()));
		return playbacks;
	}

	@Test
	public void mainPlaysItsIntroAtTheStoredVolumeAClickAndAGameTrack() throws Exception {
		// A stored vol of 50 must play the intro at left volume 0.5, that is, the stored value
		// divided by 100.
		Device device = new Device().setting("link", "ws://127.0.0.1:1/Rubik").setting("vol", "50").launch();
		assertEquals(50, main._suoni._getvol());
		List<ShadowSoundPool.Playback> intro = played("intro", 4);
		assertEquals(1, intro.size());
		assertEquals(0.5f, intro.get(0).leftVolume, 0.001);
		// Nothing clicks before a press, and pressing Solo plays exactly one click.
		assertTrue(played("click", 7).isEmpty());
		device.click(device.find("Solo"));
		assertEquals(1, played("click", 7).size());
		MediaPlayer track = Device.field(main._suoni._m, "player");
		assertTrue(shadowOf(track).isReallyPlaying());
		assertTrue(track.isLooping());
		int tracks = 0;
		// Exactly one of game1.mp3 to game4.mp3 must be the track's data source.
		for (int i = 1; i <= 4; i++)
			tracks += shadowOf(track).getDataSource().equals(DataSource.toDataSource(new File(device.app.getCacheDir(), "game" + i + ".mp3").getPath())) ? 1 : 0;
		assertEquals(1, tracks);
		assertEquals(0.5f, shadowOf(track).getLeftVolume(), 0.001);
		// Pausing the activity in front, after 100 ms of run time, must stop the track.
		device.run(100).top().pause();
		assertFalse(shadowOf(track).isReallyPlaying());
	}

	@Test
	public void theVolumeAndThePaletteSetInOneGameAreThereInTheNext() throws Exception {
		Device device = new Device().setting("link", "ws://127.0.0.1:1/Rubik").launch();
		device.click(device.find("Solo"));
		gamerubiksracesimple game = gamerubiksracesimple.mostCurrent;
		// Each press lowers the volume by 25, and a press at 0 wraps to 100, so from 100 six
		// presses give this cycle and end at 75, the value the ini must then hold.
		int[] cycle = {75, 50, 25, 0, 100, 75};
		for (int volume : cycle) {
			device.click(game._volume.getObject());
			assertEquals(volume, main._suoni._getvol());
		}
		device.click(game._occhio.getObject());
		assertTrue(gamerubiksracesimple._daltonismo);
		String ini = new String(Files.readAllBytes(new File(device.app.getFilesDir(), "rubiksrace.ini").toPath()));
		// Both settings are written under the [ID] section of rubiksrace.ini in the app's files
		// folder.
		assertTrue(ini, ini.contains("[ID]\n") && ini.contains("\nvol=75\n") && ini.contains("\ndalton=true\n"));

		// A second launch with no settings must read both values back from that file.
		device = new Device().launch();
		device.click(device.find("Solo"));
		game = gamerubiksracesimple.mostCurrent;
		assertEquals(75, main._suoni._getvol());
		assertTrue(gamerubiksracesimple._daltonismo);
		// In colour-blind mode no tile may use one of the ordinary blue, green, orange, white or
		// yellow backgrounds, and tile 2 must use dgreen.
		for (int i = 0; i < 24; i++)
			assertFalse(java.util.Arrays.asList(game._bkblue.getObject(), game._bkgreen.getObject(), game._bkorange.getObject(), game._bkwhite.getObject(), game._bkyellow.getObject()).contains(game._picture1[i].getBackground()));
		assertSame(game._dbkgreen.getObject(), game._picture1[1].getBackground());
	}

	@Test
	public void theIniFileKeepsValuesSectionsAndDefaults() throws Exception {
		BA ba = new BA(org.robolectric.RuntimeEnvironment.getApplication(), null, null, "com.obvenor.rubiksrace", "test");
		File dir = Files.createTempDirectory("ini").toFile();
		// The line dropped=1 comes before any section.
		Files.write(new File(dir, "t.ini").toPath(), "dropped=1\n[B]\nk=old\n".getBytes());
		ini2 store = new ini2();
		store._initialize(ba, dir.getPath(), "t.ini");
		assertEquals("old", store._readini("B", "k", "d"));
		assertEquals("d", store._readini("A", "missing", "d"));
		// An empty default is returned as a single space, and that space is what gets stored.
		assertEquals(" ", store._readini("A", "empty", ""));
		store._writeini("B", "k", "new");
		store._writeini("A", "x", "1");
		// The first write rewrites the whole file: the line outside any section is gone, sections
		// and keys are sorted (A before B, and empty, missing, x), and each key that was read but
		// missing is stored with its default.
		assertEquals("[A]\nempty= \nmissing=d\nx=1\n[B]\nk=new\n", new String(Files.readAllBytes(new File(dir, "t.ini").toPath())));
		ini2 again = new ini2();
		again._initialize(ba, dir.getPath(), "t.ini");
		assertEquals("new", again._readini("B", "k", "d"));

		// The file is changed on disk behind store, which still holds the earlier values from its
		// last write.
		Files.write(new File(dir, "t.ini").toPath(), "[A]\n\n;note\nblank=\nlink=ws://h/R?a=b\n".getBytes());
		store._writeini("A", "x", "2");
		// The next write keeps the new file line for line, including blank lines, a ;note, a key
		// with no value and a value holding = and ?, and only appends x=2; the earlier empty and
		// missing keys do not come back.
		assertEquals("[A]\n\n;note\nblank=\nlink=ws://h/R?a=b\nx=2\n", new String(Files.readAllBytes(new File(dir, "t.ini").toPath())));
		assertEquals("ws://h/R?a=b", store._readini("A", "link", "d"));
		// A key with nothing after = reads as an empty string, not as the default.
		assertEquals("", store._readini("A", "blank", "d"));
	}
}
