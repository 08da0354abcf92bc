/*
 * Illegal-argument variant of CmsRuntimeException. Both constructors pass the message container,
 * and the optional cause, straight to the parent. createException is overridden, so code that
 * builds exceptions through that factory method on an instance of this class gets a
 * CmsIllegalArgumentException rather than the base type.
 */
package com.meltano.cms.driver.util;

import com.meltano.cms.driver.i18n.CmsMessageContainer;

import java.io.Serializable;

/**
 * 标识一个非法参数异常。
 * <p>
 * 该异常应该使用带{@link CmsMessageContainer}参数的构造函数创建。
 */
public class CmsIllegalArgumentException extends CmsRuntimeException implements Serializable {
	
    private static final long serialVersionUID = 6191423585672273507L;

    /**
     * 实例化一个非法参数异常对象。
     * 
     * @param message 异常的消息
     */
    public CmsIllegalArgumentException(CmsMessageContainer message) {
        super(message);
    }

    /**
     * 实例化一个非法参数异常对象。
     * 
     * @param message 异常的消息
     * @param parent 异常的起因
     */
    public CmsIllegalArgumentException(CmsMessageContainer message, Throwable parent) {
        super(message, parent);
    }
    
    /**
     * @see com.meltano.cms.driver.util.CmsRuntimeException#createException(com.meltano.cms.driver.i18n.CmsMessageContainer, java.lang.Throwable)
     */
    public CmsRuntimeException createException(CmsMessageContainer message, Throwable parent) {
        return new CmsIllegalArgumentException(message, parent);
    }
}
