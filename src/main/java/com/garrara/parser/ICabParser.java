/*
 * Common entry point through which each parser turns raw input into its parsed structure.
 */
package com.garrara.parser;

public interface ICabParser {
	Object excute(Object input);
}
