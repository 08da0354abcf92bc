package com.meltano.cms.driver.context;

/**
 * The context the CMS driver runs in, as the container services hand it out.
 */
public interface CMSContext {
}
