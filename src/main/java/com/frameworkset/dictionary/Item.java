package com.frameworkset.dictionary;

/**
 * One entry of a dictionary: the name shown and the value stored.
 */
public interface Item {
	public String getName();

	public String getValue();
}
