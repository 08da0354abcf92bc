/*
 * Holds the CMS context and driver configuration given to the constructor, and exposes the context
 * through getCMSContext. It implements both the required and the optional container-service
 * interfaces for the driver.
 */
package com.meltano.cms.driver.services.container;

import com.meltano.cms.OptionalContainerServices;
import com.meltano.cms.RequiredContainerServices;
import com.meltano.cms.driver.config.DriverConfiguration;
import com.meltano.cms.driver.context.CMSContext;
import com.meltano.cms.spi.optional.PortletEnvironmentService;


/**
 * 
 *  类层次：      
 *  类描述：为CMS Driver提供门户环境中的required和optional类型服务。
 */
public class ContainerServicesImpl implements RequiredContainerServices,
	OptionalContainerServices {

    /**
     * Set once by the constructor and returned as is by getCMSContext.
     */
    private CMSContext context;

    private DriverConfiguration driverConfig;

    public ContainerServicesImpl(CMSContext context,
    		DriverConfiguration driverConfig) {
	this.context = context;
	this.driverConfig = driverConfig;
    }

    public CMSContext getCMSContext() {
	return context;
    }

    public PortletEnvironmentService getPortletEnvironmentService() {
   	 return null;
       }

}
