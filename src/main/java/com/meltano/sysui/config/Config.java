/*
 * Opens sysuiConfig.props from the classpath through the class loader of Config and returns the
 * raw stream, which callers read and must close, or null when it cannot be opened.
 */
package com.meltano.sysui.config;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

import org.apache.log4j.Logger;

public class Config implements Serializable {

	private static  Logger logger = Logger.getLogger(Config.class);
	
	private static final String configFile = "sysuiConfig.props"; 
	
	public Config() {
	}
	
	/**
	 * 获取安全配置的文件流
	 * @return
	 */
	public static InputStream getConfigFileStream() {
	 // A missing resource leaves url null; the exception from opening it is caught and logged, so
	 // the method returns null.
	 URL url =  Config.class.getClassLoader().getResource(configFile);
	 InputStream is = null;
	 try {
		is = url.openStream();
	} catch (Exception e) {
		logger.error(e);
	}
	 return is; 
	}
}
