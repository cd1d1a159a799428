/*
 * Checks that CabParserTypeJSON.excute turns JSON objects into maps and arrays into lists, and
 * gives null for anything else.
 */
package com.garrara.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CabParserTypeJSONTest {

	@Test
	public void parsesNestedObjectAndArrayIntoMapAndList() {
		// The number must come back as an Integer, since a list holding Integer 1 does not equal
		// one holding another numeric type.
		assertEquals(Collections.singletonMap("a", Collections.singletonMap("b", Arrays.asList(1, "x"))),
				new CabParserTypeJSON().excute("{\"a\": {\"b\": [1, \"x\"]}}"));
	}

	@Test
	public void parsesTopLevelArrayAfterLeadingSpaces() {
		// Leading spaces are skipped, and a top-level array gives a List rather than a Map.
		assertEquals(Arrays.asList(1, Collections.singletonMap("a", Arrays.asList(2))),
				new CabParserTypeJSON().excute("  [1, {\"a\": [2]}]"));
	}

	@Test
	public void givesNullForTextThatIsNotJsonOrInputThatIsNotString() {
		// Query-string text and an Integer argument both give null instead of throwing.
		assertNull(new CabParserTypeJSON().excute("a=1"));
		assertNull(new CabParserTypeJSON().excute(5));
	}
}
