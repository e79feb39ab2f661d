// Stand-in for the B4A runtime's File: folders, streams and text files, written from the app's
// callers and handing on to java.io and the app's assets.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	private static final String assetsDir = "AssetsDir";

	public static String getDirAssets() {
		return assetsDir;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static boolean Exists(String dir, String fileName) {
		// For the assets this looks for a folder named AssetsDir, unlike B4A, which checks the
		// app's assets.
		return new java.io.File(dir, fileName).exists();
	}

	/** The file's path; a file of the assets is copied to the cache folder first, as players need a path. */
	public static String PathOf(String dir, String fileName) throws IOException {
		if (!assetsDir.equals(dir))
			return new java.io.File(dir, fileName).getPath();
		java.io.File copy = new java.io.File(BA.applicationContext.getCacheDir(), fileName);
		if (!copy.exists())
			java.nio.file.Files.copy(OpenInput(dir, fileName).getObject(), copy.toPath());
		return copy.getPath();
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(assetsDir.equals(dir) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextReaderWrapper {
		private BufferedReader reader;

		public void Initialize(InputStream in) {
			reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		}

		/** The next line, or null at the end. */
		public String ReadLine() throws IOException {
			return reader.readLine();
		}

		public void Close() throws IOException {
			reader.close();
		}
	}

	public static class TextWriterWrapper {
		private Writer writer;

		public void Initialize(OutputStream out) {
			writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		}

		/** Writes each item on a line of its own. */
		public void WriteList(List list) throws IOException {
			for (int i = 0; i < list.getSize(); i++)
				writer.write(list.Get(i) + "\n");
		}

		public void Close() throws IOException {
			writer.close();
		}
	}
}
