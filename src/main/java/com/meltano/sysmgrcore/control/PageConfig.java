package com.meltano.sysmgrcore.control;

/**
 * The paging settings that the user and organisation managers' other implementations hand out; no caller reads it.
 */
public class PageConfig implements java.io.Serializable {
}
