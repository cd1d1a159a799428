/*
 * Builds nested HashMaps from an XML string with a pull parser. Each element becomes a map of its
 * attributes, stored under its tag name in the parent, and repeated sibling tags are gathered into
 * an ArrayList. arrayDepth holds the path from the root to the open element, and traceDepthValue
 * walks that path to set parentNode and currentNode before each insert or close. An element with
 * no attributes and no children collapses to its text; otherwise its text goes under "!content".
 * State lives in fields, so an instance parses one document at a time.
 */
package com.garrara.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CabParserTypeXML implements ICabParser {
	
	Object fullNode = null;
	Object parentNode = null;
	Object currentNode = null;

	/**
	 * Tag names, plus a list index for list entries; while the second <i> in <r><i/><i/></r> is
	 * open, this holds ["r","i",1].
	 */
	ArrayList<Object> arrayDepth = new ArrayList<Object>();

	/**
	 * Set by a start tag and cleared by any end tag, so only elements with no child elements have
	 * their text written.
	 */
	boolean hasStart;

	@Override
	public Object excute(Object input) {
		fullNode = null;
		arrayDepth.clear();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader((String) input));
			int eventType = xpp.getEventType();
			String strCurrentText = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					hasStart = true;
					strCurrentText = null;
					HashMap<Object, Object> value = new HashMap<Object, Object>();
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						// Attribute keys are prefixed with "attr_", which keeps them apart from
						// child tag names and from "!content".
						value.put("attr_" + xpp.getAttributeName(i),
								xpp.getAttributeValue(i));
					}

					if (arrayDepth.size() == 0) {
						// node root
						fullNode = new HashMap<Object, Object>();
						String key = xpp.getName();
						((HashMap) fullNode).put(key, value);

						// trace depth
						arrayDepth.add(key);
					} else {
						// currentNode becomes the still-open parent element that receives this
						// child.
						traceDepthValue();
						if (currentNode instanceof HashMap) {
							String key = xpp.getName();

							if (((HashMap) currentNode).containsKey(key)) {
								// exists
								if (((HashMap) currentNode).get(key) instanceof ArrayList) {
									// is Array
									ArrayList<Object> array = (ArrayList) ((HashMap) currentNode).get(key);
									array.add(value);
									arrayDepth.add(key);
									// Records the index of the new entry so that traceDepthValue
									// can reach it inside the list.
									arrayDepth.add(array.size() - 1);
								} else {
									// single value, convert to array
									ArrayList<Object> array = new ArrayList<Object>();
									array.add(((HashMap) currentNode).get(key));
									array.add(value);

									((HashMap) currentNode).put(key, array);
									arrayDepth.add(key);
									// After conversion, the earlier sibling sits at index 0 and
									// this one at index 1.
									arrayDepth.add(1);
								}
							} else {
								// not exists
								((HashMap) currentNode).put(key, value);
								arrayDepth.add(key);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (hasStart) {
						if (strCurrentText == null) {
							strCurrentText = "";
						}

						traceDepthValue();

						// This last path entry is the key of the closing element in its parent,
						// either a tag name or a list index.
						Object key = arrayDepth.get(arrayDepth.size() - 1);

						if (parentNode instanceof HashMap) {
							// An empty map means no attributes and no children, so <a>x</a>
							// becomes "a":"x", while <a id="1">x</a> becomes
							// {"attr_id":"1","!content":"x"}.
							if (((HashMap) currentNode).size() == 0) {
								((HashMap) parentNode).put(key, strCurrentText);
							} else {
								((HashMap) currentNode).put("!content", strCurrentText);
							}
						} else if (parentNode instanceof ArrayList) {
							
							// The closing entry is the last one in the list because it was
							// appended last, so it is replaced by its text.
							if (((HashMap) currentNode).size() == 0) {
								((ArrayList) parentNode).remove(((ArrayList) parentNode).size() - 1);
								((ArrayList) parentNode).add(strCurrentText);
							} else {
								((HashMap) currentNode).put("!content", strCurrentText);
							}
						}
					}

					// A list entry takes two path slots, its index and its name, and both are
					// popped here.
					if (arrayDepth.get(arrayDepth.size() - 1) instanceof Integer) {
						arrayDepth.remove(arrayDepth.size() - 1);
					}
					arrayDepth.remove(arrayDepth.size() - 1);
					hasStart = false;
					break;
				case XmlPullParser.TEXT:
					strCurrentText = xpp.getText();
					break;
				}

				eventType = xpp.next();
			}
			// Leftover path entries mean an element was never closed, so no result is returned.
			if (arrayDepth.size() != 0) {
				// the document ended inside an element
				fullNode = null;
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			fullNode = null;
		} catch (IOException e) {
			e.printStackTrace();
			fullNode = null;
		}
		
		return fullNode;
	}

	/**
	 * Walks arrayDepth pairwise from fullNode: for ["r","i",1], parentNode goes from the r map to
	 * the i list, and currentNode becomes list.get(1). With one entry, parentNode is fullNode and
	 * currentNode is the root element's map.
	 */
	private void traceDepthValue() {
		if (arrayDepth.size() == 1) {
			Object key2 = arrayDepth.get(0);
			parentNode = fullNode;
			if (key2 instanceof String) {
				currentNode = ((HashMap) parentNode).get(key2);
			} else if (key2 instanceof Integer) {
				currentNode = ((ArrayList) parentNode).get((Integer) key2);
			}

		} else if (arrayDepth.size() > 1) {
			parentNode = fullNode;

			for (int indexDepth = 1; indexDepth < arrayDepth.size(); indexDepth++) {
				Object key1 = arrayDepth.get(indexDepth - 1);
				Object key2 = arrayDepth.get(indexDepth);

				if (key1 instanceof String) {
					parentNode = ((HashMap) parentNode).get(key1);
				} else if (key1 instanceof Integer) {
					parentNode = ((ArrayList) parentNode).get((Integer) key1);
				}

				if (key2 instanceof String) {
					currentNode = ((HashMap) parentNode).get(key2);
				} else if (key2 instanceof Integer) {
					currentNode = ((ArrayList) parentNode).get((Integer) key2);
				}
			}
		}
	}
}
