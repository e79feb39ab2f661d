// Stand-in for the B4A runtime's AsyncStreams in prefix mode: each message goes out as a 4-byte
// length and its bytes, and comes in whole.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private BA ba;
	private String eventName;
	private InputStream in;
	private OutputStream out;
	private boolean bigEndian;
	private ExecutorService writer;
	private volatile boolean working;

	public boolean IsInitialized() {
		return out != null;
	}

	/**
	 * Reads on a thread of its own and raises eventName_newdata(bytes) on the main thread once
	 * per message; eventName_terminated when the stream ends, eventName_error when it fails.
	 */
	public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.in = in;
		this.out = out;
		this.bigEndian = bigEndian;
		writer = Executors.newSingleThreadExecutor();
		working = true;
		Thread reader = new Thread(new Runnable() {
			public void run() {
				read();
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	private void read() {
		DataInputStream data = new DataInputStream(in);
		try {
			while (working) {
				int length = data.readInt();
				byte[] message = new byte[bigEndian ? length : Integer.reverseBytes(length)];
				data.readFully(message);
				raise("_newdata", message);
			}
		} catch (EOFException e) {
			raise("_terminated");
		} catch (IOException e) {
			raise("_error");
		}
	}

	private void raise(String event, Object... params) {
		if (working)
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	/** Queues the message; a stream never initialized, or closed, fails. */
	public boolean Write(final byte[] message) {
		if (out == null)
			throw new IllegalStateException("AsyncStreams is not initialized");
		final OutputStream target = out;
		writer.execute(new Runnable() {
			public void run() {
				try {
					int length = bigEndian ? message.length : Integer.reverseBytes(message.length);
					target.write(new byte[] {(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
					target.write(message);
					target.flush();
				} catch (IOException e) {
					raise("_error");
				}
			}
		});
		// Always true in this stub, while B4A's AsyncStreams returns false when its write queue is
		// full.
		return true;
	}

	public void Close() throws IOException {
		working = false;
		writer.shutdown();
		in.close();
		out.close();
		out = null;
	}
}
