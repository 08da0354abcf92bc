package com.meltano.remote;

import org.frameworkset.spi.BaseSPIManager;

/**
 * Cluster settings (manager-provider.xml).
 */
public class Utils {
	/** Whether the caches register with a JMX MBean server: property "cluster_enable_mbean", default false. */
	public static boolean cluster_enable_mbean() {
		return BaseSPIManager.getBooleanProperty("cluster_enable_mbean", false);
	}
}
