package com.meltano.cms.util;

import java.io.Serializable;

/**
 * 文件删除异常.
 */

public class FileDelException extends FileOperException implements Serializable {
    /**
     * 构造函数.
     */
    public FileDelException() {
    }
}
