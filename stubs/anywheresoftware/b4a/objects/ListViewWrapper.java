// Stand-in for the B4A runtime's ListView: one line an item, each with a value that
// <name>_itemclick(position, value) gets.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private ArrayAdapter<String> lines;
	private final ArrayList<Object> values = new ArrayList<Object>();

	@Override
	protected ListView newView(Context context) {
		return new ListView(context);
	}

	@Override
	public void Initialize(final BA ba, String eventName) {
		super.Initialize(ba, eventName);
		final String itemClick = eventName.toLowerCase(BA.cul) + "_itemclick";
		lines = new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_list_item_1);
		getObject().setAdapter(lines);
		// Only item clicks are wired here; B4A's ListView also raises ItemLongClick, which never
		// fires in this stub.
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(getObject(), itemClick, position, values.get(position));
			}
		});
	}

	public void Clear() {
		lines.clear();
		values.clear();
	}

	public void AddSingleLine2(String text, Object value) {
		values.add(value);
		lines.add(text);
	}

	public int getSize() {
		return values.size();
	}
}
