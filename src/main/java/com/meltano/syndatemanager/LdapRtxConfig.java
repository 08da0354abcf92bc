/*
 * Holds the property key names for the LDAP and RTX connection settings, and loads a
 * ResourceBundle by base name.
 */
package com.meltano.syndatemanager;

import java.util.ResourceBundle;

public class LdapRtxConfig {

	/**
	 * The last bundle loaded, shared by every caller. It stays null until getResourceBundle is
	 * first called.
	 */
	private static ResourceBundle rb=null;
	/**
	 * ldap初始factoryClass
	 */
	public static final String LDAP_FACTORYCLASS = "ldap.factoryClass";
	
	   /**
	 * ldap ldap.provider_url
	 */
	public static final String LDAP_PROVIDER_URL = "ldap.provider_url";	
	
	   /**
	 * ldap ldap.security_authentication
	 */
	public static final String LDAP_SECURITY_AUTHENTICATION = "ldap.security_authentication";	
	
	   /**
	 * ldap ldap.security_pricipal
	 */
	public static final String LDAP_SECURITY_PRICIPAL = "ldap.security_pricipal";	
	
	   /**
	 * ldap ldap.security_credentials
	 */
	public static final String LDAP_SECURITY_CREDENTIALS = "ldap.security_credentials";	
	
	   /**
	 * ldap ldap.parentdn
	 */
	public static final String LDAP_PARENTDN = "ldap.parentdn";	
	
	//******************************************************************//
	
	   /**
	 * rtx.classDriver
	 */
	public static final String RTX_CLASSDRIVER = "rtx.classDriver";	
	
	   /**
	 * rtx.url
	 */
	public static final String RTX_URL = "rtx.url";	
	//******************************************************************//
	/**
	 * 初始化资源配置文件
	 * @param fileName
	 * @return
	 */
	public static ResourceBundle getResourceBundle(String fileName){
		// Each call replaces the shared bundle. ResourceBundle.getBundle throws
		// MissingResourceException if no bundle matches fileName.
		rb = ResourceBundle.getBundle(fileName);
		return rb;		
	}
	
}
