/*
 * Loads property bundles by base name and names the keys for LDAP connection settings and rtx
 * driver settings.
 */
package com.meltano.epp.util.orgusertb;

import java.util.ResourceBundle;

public class LdapRtxConfig {
    private static ResourceBundle rb = null;

   public static final String LDAP_FACTORYCLASS = "ldap.factoryClass";
   public static final String LDAP_PROVIDER_URL = "ldap.provider_url";
   public static final String LDAP_SECURITY_AUTHENTICATION = "ldap.security_authentication";
   public static final String LDAP_SECURITY_PRICIPAL = "ldap.security_pricipal";
   public static final String LDAP_SECURITY_CREDENTIALS = "ldap.security_credentials";
   public static final String LDAP_PARENTDN = "ldap.parentdn";
   public static final String RTX_CLASSDRIVER = "rtx.classDriver";
   public static final String  RTX_URL= "rtx.url";

    /**
     * Every call reloads the named bundle and overwrites the shared rb; an unknown name throws
     * MissingResourceException.
     */
    public static ResourceBundle getResourceBundle(String fileName){
        rb = ResourceBundle.getBundle(fileName);
        return rb;
    }
}
