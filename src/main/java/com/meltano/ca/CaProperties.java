/*
 * Reads the ca.login.server flag once at class load, defaulting to false.
 */
package com.meltano.ca;

import org.frameworkset.spi.BaseSPIManager;

public class CaProperties {
	public static final boolean CA_LOGIN_SERVER = BaseSPIManager.getBooleanProperty("ca.login.server",false);

}
