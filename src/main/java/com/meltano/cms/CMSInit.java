/*
 * Initialises the CMS when the system starts. init() calls SiteCacheManager.getInstance() between
 * two debug log lines, so whatever loading the singleton does on first access happens at startup.
 * destroy() releases nothing.
 */
package com.meltano.cms;

import com.meltano.cms.sitemanager.SiteCacheManager;
import com.meltano.config.BaseSystemInit;
import com.meltano.config.DestroyException;
import com.meltano.config.InitException;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title:CMSInit
 * </p>
 * 
 * <p>
 * Description:系统初始化类。 进行加载站点，站点频道等信息。
 * </p>
 */
public class CMSInit extends BaseSystemInit implements Serializable {

    private static final Logger log = Logger
	    .getLogger(com.meltano.cms.CMSInit.class);
    

    /**
     * No-argument constructor that does no setup, leaving all loading to init().
     */
    public CMSInit() {

    }


    /**
     * 加载并初始化系统中的站点，频道等信息。子类不需要重写这个函数
     * 
     * @throws InitException
     *                抛出一个InitException异常
     */
    public void init () throws InitException {
	
	log.debug("加载站点及站点频道信息开始.可能需要几分钟的时间，请稍等.");
	//将所有站点频道的信息加载出来
	SiteCacheManager.getInstance();
	log.debug("加载站点及站点频道信息结束.");		
    }
    
  


    /**
     * 析构函数，可以用来进行相应内容的释放。子类不需要重写这个函数
     * 
     * @throws DestroyException
     *                抛出一个DestroyException异常
     */
    public void destroy() throws DestroyException {
	
    }

   
}
