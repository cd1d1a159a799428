/*
 * Splits a URL into a map with "scheme", "domain", "path" and "param" entries. The query part is
 * first decoded and tried as JSON; if that gives null, the raw query is parsed as key=value pairs.
 * Input without "://" returns null.
 */
package com.garrara.parser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CabParserTypeURL implements ICabParser {
	@Override
	public Object excute(Object input) {
		String parsePath = "";
		Object parseParam = null;
		String parseURL = (String)input;
		HashMap<String, Object> mapReturn = new HashMap<String, Object>();
		
		String[] urlSplit = parseURL.split("://", 2);
		
		// protocol scheme
		String scheme = urlSplit[0];
		
		// The scheme is read before this check because split always returns at least one element.
		if(urlSplit.length < 2){
			return null;
		}

		// split domain and param
		urlSplit = urlSplit[1].split(Pattern.quote("?"), 2);
		if(urlSplit.length == 2){
			String decodeOrigin = null;
			
			CabParserTypeJSON jsonParser = new CabParserTypeJSON();
			try {
				decodeOrigin = URLDecoder.decode(urlSplit[1], "utf-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			
			if(decodeOrigin != null){
				parseParam = jsonParser.excute(decodeOrigin);
			}

			if(parseParam == null){
				CabParseTypeQString queryParser = new CabParseTypeQString();
				// The undecoded text is passed here because the query parser decodes each value
				// itself.
				parseParam = queryParser.excute(urlSplit[1]);
			}
		}
		
		// Only the first "/" splits, so "h/a/b" gives the path "a/b", without a leading slash.
		urlSplit = urlSplit[0].split(Pattern.quote("/"), 2);
		
		// parse domain
		String domain = urlSplit[0];
		
		// parse path
		if(urlSplit.length == 2){
			parsePath = urlSplit[1];
		}

		mapReturn.put("scheme", scheme);
		mapReturn.put("domain", domain);
		mapReturn.put("path", parsePath);
		
		// A URL without a query still gets an empty map as its param.
		if(parseParam == null){
			parseParam = new HashMap<String, Object>();
		}
		mapReturn.put("param", parseParam);
		return mapReturn;
	}

}
