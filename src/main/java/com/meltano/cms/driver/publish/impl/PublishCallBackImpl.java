package com.meltano.cms.driver.publish.impl;

import com.meltano.cms.driver.publish.PublishCallBack;

import org.apache.log4j.Logger;

/**
 * Writes the messages of a publishing run to the log.
 */
public class PublishCallBackImpl implements PublishCallBack {
	private static final Logger log = Logger.getLogger(PublishCallBackImpl.class);

	public void output(String message) {
		log.info(message);
	}
}
