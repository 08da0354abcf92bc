package com.meltano.cms.driver.util;

import com.meltano.cms.driver.i18n.CmsMessageContainer;

import java.io.Serializable;
import java.util.Locale;

/**
 * 定义提供自身本地化信息的异常的方法.
 * <p>
 * @see CmsRuntimeException
 */
public interface I_CmsThrowable extends Serializable {

    /**
     * 返回(本地化后的）异常消息。
     *  
     * @return 该方法返回该消息的人性化的形式
     * 
     */
    public String getLocalizedMessage();
    
    /**
     * 返回国际化定制（customized）的异常消息。
     * 
     * @param locale Java本地化对象
     * 
     * @return 定制的异常消息
     */
    public String getLocalizedMessage(Locale locale);
    
    /**
     * 返回异常消息。
     * 
     * @return 异常消息
     */
    public String getMessage();
    
    /**
     * 返回异常的消息容器。
     * 
     * @return 异常的消息容器
     */
    public CmsMessageContainer getMessageContainer();

}
