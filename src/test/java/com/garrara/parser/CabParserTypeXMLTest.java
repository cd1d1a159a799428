/*
 * Checks that CabParserTypeXML.excute turns an XML string into nested maps keyed by element name,
 * and gives null for text or malformed XML. The cases cover attributes beside text, repeated
 * elements and a root that holds only text. The map helper builds the expected HashMap from
 * alternating key and value arguments.
 */
package com.garrara.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CabParserTypeXMLTest {

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Arguments must come in key, value pairs; an odd count makes keyValues[i + 1] run past
		// the end of the array.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	public void parsesNestedElements() {
		// A leaf element becomes its text, and the self-closed c becomes an empty string.
		assertEquals(map("root", map("a", map("b", "1", "c", ""))),
				new CabParserTypeXML().excute("<root><a><b>1</b><c/></a></root>"));
	}

	@Test
	public void readsAttributesBesideContent() {
		// Attributes become keys prefixed attr_, and an element that has attributes keeps its text
		// under !content.
		assertEquals(map("r", map("attr_id", "7", "a", map("attr_x", "1", "!content", "t"))),
				new CabParserTypeXML().excute("<r id='7'><a x='1'>t</a></r>"));
	}

	@Test
	public void turnsRepeatedElementsIntoLists() {
		// Repeated siblings become a List in document order, while a single sibling such as tail
		// stays a plain value.
		assertEquals(map("r", map("i", Arrays.asList("1", "2", "3"))),
				new CabParserTypeXML().excute("<r><i>1</i><i>2</i><i>3</i></r>"));
		assertEquals(map("root", map("item", Arrays.asList(map("n", "1"), map("n", "2")), "tail", "x")),
				new CabParserTypeXML().excute("<root><item><n>1</n></item><item><n>2</n></item><tail>x</tail></root>"));
	}

	@Test
	public void readsRootHoldingOnlyTextAndGivesNullForTextOrBrokenXml() {
		CabParserTypeXML parser = new CabParserTypeXML();
		assertEquals(Collections.singletonMap("root", "hi"), parser.excute("<root>hi</root>"));
		// Plain text, an unclosed root and mismatched tags each give null.
		assertNull(parser.excute("not xml"));
		assertNull(parser.excute("<r><a>1</a>"));
		assertNull(parser.excute("<r><a>1</b></r>"));
		// After the failed parses, the same instance still reads valid XML correctly.
		assertEquals(Collections.singletonMap("s", "2"), parser.excute("<s>2</s>"));
	}
}
