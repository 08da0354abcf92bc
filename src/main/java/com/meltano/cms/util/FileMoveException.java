/*
 * Checked exception for file move failures, which callers can catch as FileOperException.
 */
package com.meltano.cms.util;

import java.io.Serializable;

/**
 * 文件移动异常.
 */

public class FileMoveException extends FileOperException implements Serializable {
    /**
     * 构造函数.
     */
    public FileMoveException() {
    }

    /**
     * 构造函数.
     *
     * @param msg 异常信息
     */
    public FileMoveException(String msg) {
        // Passes the message up, so getMessage returns it.
        super(msg);
    }
}
