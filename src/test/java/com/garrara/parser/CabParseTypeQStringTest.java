/*
 * Checks that CabParseTypeQString.excute splits a query string into key-value pairs and
 * percent-decodes each value into a map of strings.
 */
package com.garrara.parser;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CabParseTypeQStringTest {

	@Test
	public void parsesQueryStringIntoMap() {
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("a", "1");
		expected.put("b", "x y");
		assertEquals(expected, new CabParseTypeQString().excute("a=1&b=x%20y"));
	}

	@Test
	public void decodesPercentAndPlusKeepsEqualsInValueAndSkipsItemsWithoutValue() {
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("c", "\u4f60 z");
		// The trailing == stays in p's value, while d, which has no =, and the empty e= are both
		// left out of the map.
		expected.put("p", "YQ==");
		assertEquals(expected, new CabParseTypeQString().excute("c=%E4%BD%A0+z&d&e=&p=YQ=="));
	}
}
