package com.meltano.cms.driver.publish;

/**
 * Told what a publishing run does, one message at a time.
 */
public interface PublishCallBack {
	public void output(String message);
}
