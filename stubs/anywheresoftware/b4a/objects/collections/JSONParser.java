// Stand-in for the B4A runtime's JSON parser and generator, handing on to org.json: objects are
// read as Map.MyMap and arrays as lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() throws JSONException {
		Map map = new Map();
		map.setObject((Map.MyMap) read(new JSONObject(text)));
		return map;
	}

	private static Object read(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map.MyMap map = new Map.MyMap();
			for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String key = keys.next();
				map.put(key, read(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				list.add(read(array.get(i)));
			return list;
		}
		return value;
	}

	public static class JSONGenerator {
		private JSONObject object;

		public void Initialize(Map map) {
			object = new JSONObject(map.getObject());
		}

		public String ToString() {
			return object.toString();
		}
	}
}
