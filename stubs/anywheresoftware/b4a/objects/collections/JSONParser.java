package anywheresoftware.b4a.objects.collections;

/*
 * Stand-in for the B4A JSONParser (JSON library), written from this app's callers: parses with
 * org.json and hands back Maps (MyMap inside) and Lists (ArrayList inside). Integers stay Integer or
 * Long, decimals Double, JSON null stays JSONObject.NULL.
 */
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	public Map NextObject() throws JSONException {
		Object o = tokener.nextValue();
		if (!(o instanceof JSONObject))
			throw new JSONException("JSON object expected, found: " + o);
		Map m = new Map();
		m.setObject((java.util.Map<?, ?>) convert(o));
		return m;
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			Map.MyMap m = new Map.MyMap();
			for (Iterator<String> it = j.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, convert(j.get(k)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			java.util.ArrayList<Object> l = new java.util.ArrayList<Object>(a.length());
			for (int i = 0; i < a.length(); i++)
				l.add(convert(a.get(i)));
			return l;
		}
		return o;
	}
}
