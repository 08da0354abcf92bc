/*
 * Holds one shared string constant for use by other classes.
 */
package com.meltano.epp.util;

/**
 * 用于存储缓存中数据源的命名空间
 *
 */
public class DBKEY {
	public static final String PreAppThreadName = "_creatorepp_";
}
