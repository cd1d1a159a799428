/*
 * Parses a query string such as "a=1&b=x%20y" into a HashMap from each key to its URL-decoded
 * value; when a key repeats, the later pair overwrites the earlier one.
 */
package com.garrara.parser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class CabParseTypeQString implements ICabParser {

	@Override
	public Object excute(Object input) {
		HashMap<String, Object> mapReturn = new HashMap<String, Object>();
		
		String param = (String)input;
		
		String[] paramList = param.split("&");
		for(String item : paramList){
			String[] items = item.split("=");
			// Pairs without "=", or with nothing after it (for example "a=", which splits to just
			// ["a"]), are dropped.
			if(items.length < 2 ){
				continue;
			}
			try {
				// The value is everything after the first "=", so "k=a=b" stores "a=b"; a pair
				// whose value fails to decode is skipped.
				mapReturn.put(items[0], URLDecoder.decode(item.substring(item.indexOf("=") + 1), "utf-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
				
			}
		}
		return mapReturn;
	}
}
