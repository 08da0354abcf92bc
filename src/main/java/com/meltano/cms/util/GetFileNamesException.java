/*
 * File-operation exception whose only constructor always sets one fixed message.
 */
package com.meltano.cms.util;

import java.io.Serializable;

/**
 * 获取文件名异常.
 */

public class GetFileNamesException extends FileOperException implements Serializable {
    /**
     * 构造函数.
     */
    public GetFileNamesException() {
        super("获取指定路径和文件后缀名的文件名列表.失败.");
    }
}
