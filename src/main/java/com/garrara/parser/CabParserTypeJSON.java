/*
 * Converts JSON text into plain Java collections, with objects as HashMaps and arrays as
 * ArrayLists. The two parse overloads call each other to convert nested values at any depth.
 */
package com.garrara.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CabParserTypeJSON implements ICabParser {
	
	protected Object parse(JSONObject obj) throws JSONException {
		Iterator<String> it = obj.keys();
		Map<String, Object> mapReturn = new HashMap<String, Object>();
		while (it.hasNext()) {
			String key = it.next();
			// Values that are neither objects nor arrays are stored exactly as the JSON library
			// returns them.
			Object value = obj.get(key);
			if (value instanceof JSONObject) {
				value = parse((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = parse((JSONArray) value);
			}
			mapReturn.put(key, value);
		}
		return mapReturn;
	}

	protected Object parse(JSONArray obj) throws JSONException {
		List<Object> listReturn = new ArrayList<Object>();
		for (int indexValue = 0; indexValue < obj.length(); indexValue++) {
			Object value = obj.get(indexValue);
			if (value instanceof JSONObject) {
				value = parse((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = parse((JSONArray) value);
			}
			listReturn.add(value);
		}
		return listReturn;
	}
	
	@Override
	public Object excute(Object input) {
		Object obj = null;
		
		if(input != null && input instanceof String){
			try {
				// Trimming only affects this check; the untrimmed string goes to the constructor,
				// so leading whitespace still decides between array and object.
				if(input.toString().trim().startsWith("[")){
					obj = parse(new JSONArray((String)input));
				}else{
					obj = parse(new JSONObject((String)input));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
}
