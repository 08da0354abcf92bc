package com.meltano.cms.driver.util;

import com.meltano.cms.driver.i18n.CmsMessageContainer;

import java.util.Locale;

/**
 * 标识运行时异常的常规异常。
 * <p>
 * 该异常应该使用带{@link CmsMessageContainer}参数的构造函数创建。
 */
public class CmsRuntimeException extends RuntimeException implements I_CmsThrowable {
	
    private static final long serialVersionUID = -7855345575622173787L;

    /**
     * 保存异常消息。
     */
    protected CmsMessageContainer m_message;

    /**
     * 实例化异常对象。
     * 
     * @param message 异常的消息
     */
    public CmsRuntimeException(CmsMessageContainer message) {
        // The key, not the localized text, is passed to the base class, and getMessage below is
        // overridden to return localized text. A null message throws NullPointerException here.
        super(message.getKey());
        m_message = message;
    }

    /**
     * 实例化异常对象。
     * <p>
     * 
     * @param message 异常消息
     * @param parent 异常发生的原因
     */
    public CmsRuntimeException(CmsMessageContainer message, Throwable parent) {
        super(message.getKey(), parent);
        m_message = message;
    }

    /**
     * 创建一个异常对象。
     * <p>
     * 该方法应该只由扩展该异常的子类引用。
     * 它提供了该异常返回一个实际异常对象的不同类型，而无需覆盖该异常的功能。
     *  
     * @param message 异常消息
     * @param parent 异常发生的原因
     * 
     * @return 一个CmsRuntimeException异常对象
     */
    public CmsRuntimeException createException(CmsMessageContainer message, Throwable parent) {
        return new CmsRuntimeException(message, parent);
    }
    
    /**
     * @see com.meltano.cms.driver.util.I_CmsThrowable#getLocalizedMessage()
     */
    public String getLocalizedMessage() {
        // Localization is delegated entirely to the message container, so the text depends on its
        // key and arguments.
        return m_message.key();
    }

    /**
     * @see com.meltano.cms.driver.util.I_CmsThrowable#getLocalizedMessage(java.util.Locale)
     */
    public String getLocalizedMessage(Locale locale) {
        return m_message.key(locale);
    }
    
    /**
     * @see com.meltano.cms.driver.util.I_CmsThrowable#getMessage()
     */
    public String getMessage() {
        // Because of this override, log output and toString show the localized text rather than
        // the raw key given to super.
        return getLocalizedMessage();
    }
    
    /**
     * @see com.meltano.cms.driver.util.I_CmsThrowable#getMessageContainer()
     */
    public CmsMessageContainer getMessageContainer() {
        return m_message;
    }
    
}
