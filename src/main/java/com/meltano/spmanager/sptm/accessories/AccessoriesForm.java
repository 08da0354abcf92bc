/*
 * Carries one attachment's name, path, uploading user and start time; each setter stores its value
 * and each getter returns it unchecked.
 */
package com.meltano.spmanager.sptm.accessories;

import java.sql.Timestamp;

/** 上传的附件（td_sp_accessories 一行）。 */
public class AccessoriesForm {
	private String name;
	private String path;
	private String userid;
	/**
	 * Holds the Timestamp object passed to the setter itself, so a later change to that object
	 * changes this field too.
	 */
	private Timestamp start_time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Timestamp getStart_time() {
		return start_time;
	}

	public void setStart_time(Timestamp start_time) {
		this.start_time = start_time;
	}
}
