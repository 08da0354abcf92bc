package com.meltano.sysmgrcore.exception;

/**
 * A failure inside one of the system-management managers.
 */
public class ManagerException extends Exception {
    public ManagerException(String message) {
        super(message);
    }
}
