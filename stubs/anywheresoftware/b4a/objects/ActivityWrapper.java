// Stand-in for the B4A runtime's Activity wrapper: the activity's absolute layout, and the
// layout files in the assets.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class ActivityWrapper extends ViewWrapper<ViewGroup> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	@Override
	protected ViewGroup newView(Context context) {
		return new BALayout(context);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}

	/**
	 * Loads a layout file of the assets. Each line that is not empty and does not start with #
	 * gives a view: type;name;event;left;top;width;height;hidden;shows. The type names the
	 * wrapper (Label for LabelWrapper); left and width are percents of the activity's width, top
	 * and height of its height; hidden makes the view start hidden; shows is an image file of the
	 * assets, a #RRGGBB colour, or the text of a label or button. The activity's field "_" + name,
	 * where there is one, gets the view.
	 */
	@SuppressWarnings("unchecked")
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		// Reads the text lines described above, unlike B4A, which loads layout files made in its
		// designer.
		BufferedReader reader = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(layoutFile), StandardCharsets.UTF_8));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split(";", 9);
			ViewWrapper<View> view = (ViewWrapper<View>) Class.forName("anywheresoftware.b4a.objects." + f[0] + "Wrapper").getDeclaredConstructor().newInstance();
			view.Initialize(ba, f[2]);
			AddView(view.getObject(), Common.PerXToCurrent(Float.parseFloat(f[3]), ba), Common.PerYToCurrent(Float.parseFloat(f[4]), ba),
					Common.PerXToCurrent(Float.parseFloat(f[5]), ba), Common.PerYToCurrent(Float.parseFloat(f[6]), ba));
			view.setVisible(!f[7].equals("hidden"));
			String shows = f[8];
			if (shows.endsWith(".png")) {
				Bitmap bitmap = Common.LoadBitmap(File.getDirAssets(), shows).getObject();
				if (view.getObject() instanceof ImageView)
					((ImageView) view.getObject()).setImageBitmap(bitmap);
				else
					view.setBackground(new BitmapDrawable(ba.context.getResources(), bitmap));
			} else if (shows.startsWith("#")) {
				view.setColor(Color.parseColor(shows));
			} else if (view.getObject() instanceof TextView) {
				((TextView) view.getObject()).setText(shows);
			}
			try {
				ba.activity.getClass().getField("_" + f[1].toLowerCase(BA.cul)).set(ba.activity, view);
			} catch (NoSuchFieldException e) {
				// a view that the code does not name
			}
		}
		reader.close();
	}
}
