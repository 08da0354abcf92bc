/*
 * Checked base exception for file operations; the move, delete and file-name exceptions shown here
 * extend it.
 */
package com.meltano.cms.util;

import java.io.Serializable;

/**
 * 文件操作异常.
 */

public class FileOperException extends Exception implements Serializable {
    /**
     * 构造函数.
     */
    public FileOperException() {
    }

    /**
     * 构造函数.
     *
     * @param msg 异常信息
     */
    public FileOperException(String msg) {
        super(msg);
    }
}
