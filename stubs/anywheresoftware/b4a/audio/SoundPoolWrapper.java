// Stand-in for the B4A runtime's SoundPool, handing on to android.media.SoundPool.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import java.io.IOException;

import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper {
	private SoundPool pool;

	public void Initialize(int maxStreams) {
		pool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
	}

	/** The sound's id, which Play takes. */
	public int Load(String dir, String fileName) throws IOException {
		return pool.load(File.PathOf(dir, fileName), 1);
	}

	/** The playing stream's id, which Stop takes. */
	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}

	public void Stop(int streamId) {
		pool.stop(streamId);
	}
}
