/*
 * Checks that CabParserTypeURL.excute splits a URL into scheme, domain, path and a param value
 * read from the query. The query is read as JSON or as key-value pairs, and the result is null
 * when the URL has no scheme.
 */
package com.garrara.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CabParserTypeURLTest {

	@SuppressWarnings("unchecked")
	private Map<String, Object> parse(String url) {
		return (Map<String, Object>) new CabParserTypeURL().excute(url);
	}

	@Test
	public void splitsUrlAndFallsBackToQueryString() {
		Map<String, Object> url = parse("https://example.com/a/b?x=1&y=two%20words");
		assertEquals("https", url.get("scheme"));
		assertEquals("example.com", url.get("domain"));
		assertEquals("a/b", url.get("path"));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("x", "1");
		param.put("y", "two words");
		assertEquals(param, url.get("param"));
		// Here y=100% ends in an incomplete percent escape, yet x=1 still comes through while y is
		// absent.
		assertEquals(Collections.singletonMap("x", "1"), parse("http://h/p?x=1&y=100%").get("param"));
	}

	@Test
	public void readsEncodedJsonQueryAsMap() {
		// This query decodes to JSON text, so param holds nested maps rather than key-value pairs.
		assertEquals(Collections.singletonMap("a", Collections.singletonMap("b", 1)),
				parse("http://example.com/p?%7B%22a%22%3A%7B%22b%22%3A1%7D%7D").get("param"));
	}

	@Test
	public void givesEmptyParamWithoutQueryAndNullWithoutScheme() {
		Map<String, Object> url = parse("ftp://example.com");
		// With no path and no query, path is an empty string and param is an empty map, not null.
		assertEquals("", url.get("path"));
		assertEquals(Collections.emptyMap(), url.get("param"));
		// Without a scheme the whole result is null, not a map with missing keys.
		assertNull(parse("example.com/p?x=1"));
	}
}
