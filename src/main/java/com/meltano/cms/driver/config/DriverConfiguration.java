package com.meltano.cms.driver.config;

/**
 * The CMS driver's configuration, as the container services hold it.
 */
public interface DriverConfiguration {
}
