package com.meltano.cms.templatemanager;

import java.io.Serializable;

/**
 * A file or folder of a site, with its path relative to the site folder it belongs to.
 */
public class FileResource implements Serializable {
	private String name;

	private String uri;

	private boolean directory;

	public FileResource(String name, String uri, boolean directory) {
		this.name = name;
		this.uri = uri;
		this.directory = directory;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public boolean isDirectory() {
		return directory;
	}
}
