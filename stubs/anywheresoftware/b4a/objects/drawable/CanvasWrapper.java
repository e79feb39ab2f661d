// Stand-in for the B4A runtime's Canvas, Bitmap and Rect, handing on to android.graphics.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	private Canvas canvas;
	private BitmapWrapper bitmap;

	/** A canvas the size of the view, or of its layout while it has not been laid out yet. */
	public void Initialize(View view) {
		int width = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams().width;
		int height = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams().height;
		// The bitmap is neither shown on the view nor filled with its background, unlike B4A,
		// where the canvas draws on the view.
		Initialize2(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
	}

	public void Initialize2(Bitmap target) {
		canvas = new Canvas(target);
		bitmap = new BitmapWrapper();
		bitmap.setObject(target);
	}

	public BitmapWrapper getBitmap() {
		return bitmap;
	}

	/** Draws the drawable into the rectangle; the views that show it keep their own bounds. */
	public void DrawDrawable(Drawable drawable, Rect rect) {
		Rect bounds = drawable.copyBounds();
		drawable.setBounds(rect);
		drawable.draw(canvas);
		drawable.setBounds(bounds);
	}

	/** The height in pixels of the text at a text size given as a label's. */
	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * Common.Density);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				setObject(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
