package com.meltano.sysmgrcore.entity;

/**
 * Named in the signatures of the user and organisation managers' other implementations; no caller reads it.
 */
public class Orgrole implements java.io.Serializable {
}
