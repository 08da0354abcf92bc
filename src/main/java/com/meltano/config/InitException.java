package com.meltano.config;

/**
 * A failure of a start-up hook (BaseSystemInit).
 */
public class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }
}
