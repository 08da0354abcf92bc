package com.meltano.cms.driver.url;

import java.io.Serializable;

/**
 * A CMS address as a CMSURLParser reads and writes it.
 */
public interface CMSURL extends Serializable {
}
