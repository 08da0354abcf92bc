package com.meltano.cms.flowmanager;

/**
 * A failure reading the workflows.
 */
public class FlowManagerException extends Exception {
	public FlowManagerException() {
	}

	public FlowManagerException(String message) {
		super(message);
	}
}
