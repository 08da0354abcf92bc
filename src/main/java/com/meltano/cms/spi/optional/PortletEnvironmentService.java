package com.meltano.cms.spi.optional;

/**
 * An optional container service of the CMS driver; the portal offers none.
 */
public interface PortletEnvironmentService {
}
