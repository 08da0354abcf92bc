package com.meltano.cms.driver.services.container;

import java.io.Serializable;

/**
 * 
 *  类层次：      
 *  类描述：URL提供接口
 */
public interface CMSURLProvider extends Serializable {

}
