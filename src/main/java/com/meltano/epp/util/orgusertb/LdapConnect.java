/*
 * Opens a JNDI LDAP context when an object is constructed, using the factory class, authentication
 * type, principal, credentials and provider URL from the ldap_rtx resource bundle. getInstance
 * builds a new connection on every call and only stores the latest one in the static field.
 * Callers get the context through getConnect and release it with closeConnect.
 */
package com.meltano.epp.util.orgusertb;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * 连接LDAP服务器
 */
public class LdapConnect {
	private String adminName = "cn=Directory Manager";
	private String adminPassword = "CHANGE_ME";
	private String ldapURL = "LDAP://ldap.example:389";
	private String factoryClass = "com.sun.jndi.ldap.LdapCtxFactory";
	private String authentication = "simple";
	private LdapContext ctx = null;

	private Properties env = null;
	private ResourceBundle rb = null;

	private static LdapConnect instance = null;

	public static LdapConnect getInstance() {
		instance = new LdapConnect();
		return instance;
	}

	public LdapConnect() {

		env = new Properties();
		rb = LdapRtxConfig.getResourceBundle("ldap_rtx");

		// Bundle values replace the field defaults. A missing key makes getString throw, so
		// construction fails rather than falling back to the defaults.
		factoryClass = rb.getString("ldap.factoryClass");
		authentication = rb.getString("ldap.security_authentication");
		adminName = rb.getString("ldap.security_pricipal");
		adminPassword = rb.getString("ldap.security_credentials");
		ldapURL = rb.getString("ldap.provider_url");

		env.put(Context.INITIAL_CONTEXT_FACTORY, factoryClass);
		env.put(Context.SECURITY_AUTHENTICATION, authentication);
		env.put(Context.SECURITY_PRINCIPAL, adminName);
		env.put(Context.SECURITY_CREDENTIALS, adminPassword);
		env.put(Context.PROVIDER_URL, ldapURL);
		try {
			// A failed connect is only printed, which leaves ctx null, so getConnect then returns
			// null and closeConnect does nothing.
			ctx = new InitialLdapContext(env, null);
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}

	public LdapContext getConnect() {
		return ctx;
	}

	public void closeConnect() {
		try {
			if (this.ctx != null) {
				this.ctx.close();
			}
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}

}
