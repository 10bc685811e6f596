package com.cytaria.comandatavolo;

/*
 * Stand-in for the B4A library module Xml2Map: parses XML into nested Maps and Lists. The root
 * name maps to its value; a leaf element is its text; an element with children is a Map; a name
 * repeated under one parent becomes a List in document order.
 */
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import org.xmlpull.v1.XmlPullParser;

public class xml2map {
	public String _initialize(BA ba) {
		return "";
	}

	public Map _parse2(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper stream) throws Exception {
		java.io.InputStream in = stream.getObject();
		XmlPullParser p = android.util.Xml.newPullParser();
		p.setInput(in, "UTF-8");
		while (p.next() != XmlPullParser.START_TAG) {
		}
		Map m = new Map();
		m.Initialize();
		m.Put(p.getName(), element(p));
		return m;
	}

	private static Object element(XmlPullParser p) throws Exception {
		Map children = null;
		StringBuilder text = new StringBuilder();
		while (true) {
			int e = p.next();
			if (e == XmlPullParser.END_TAG)
				break;
			if (e == XmlPullParser.TEXT)
				text.append(p.getText());
			else if (e == XmlPullParser.START_TAG) {
				if (children == null) {
					children = new Map();
					children.Initialize();
				}
				String name = p.getName();
				Object value = element(p);
				if (!children.ContainsKey(name)) {
					children.Put(name, value);
				} else {
					Object old = children.Get(name);
					if (!(old instanceof java.util.List)) {
						List l = new List();
						l.Initialize();
						l.Add(old);
						children.Put(name, l.getObject());
						old = l.getObject();
					}
					((java.util.List<Object>) old).add(value);
				}
			}
		}
		return children == null ? text.toString() : children.getObject();
	}
}
