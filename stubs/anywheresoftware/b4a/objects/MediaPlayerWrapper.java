// Stand-in for the B4A runtime's MediaPlayer, handing on to android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper {
	private MediaPlayer player;

	/**
	 * Ignores both arguments, so no Complete event comes at a track's end, unlike B4A's
	 * MediaPlayer, which raises it.
	 */
	public void Initialize2(BA ba, String eventName) {
		player = new MediaPlayer();
	}

	public void Load(String dir, String fileName) throws IOException {
		player.reset();
		player.setDataSource(File.PathOf(dir, fileName));
		player.prepare();
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void Play() {
		player.start();
	}

	public void SetVolume(float left, float right) {
		player.setVolume(left, right);
	}

	/** Stops the track, if one plays. */
	public void Stop() {
		if (player.isPlaying())
			player.stop();
	}
}
