package com.meltano.mq;

/**
 * A failure storing or deleting reminders.
 */
public class RemindException extends Exception {
	public RemindException(String message) {
		super(message);
	}
}
