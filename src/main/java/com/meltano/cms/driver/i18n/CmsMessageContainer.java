package com.meltano.cms.driver.i18n;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * A message of the CMS driver: a key that is also its MessageFormat pattern, and the pattern's arguments.
 */
public class CmsMessageContainer implements Serializable {
	private final String key;

	private final Object[] args;

	public CmsMessageContainer(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public String key() {
		return key(Locale.getDefault());
	}

	public String key(Locale locale) {
		return new MessageFormat(key, locale).format(args == null ? new Object[0] : args);
	}
}
