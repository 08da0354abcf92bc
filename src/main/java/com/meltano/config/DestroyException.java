package com.meltano.config;

/**
 * A failure of a start-up hook (BaseSystemInit).
 */
public class DestroyException extends Exception {
    public DestroyException(String message) {
        super(message);
    }
}
