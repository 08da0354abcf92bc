/*
 * Holds one broadcast photo record as eight package-private fields with plain getters and setters,
 * so any class in this package can also change a field directly and skip the setter.
 */
package com.meltano.comm.wszb;

/**
 * One cms_livegraphics row: a photo of a broadcast. createtime is text in 'yyyy-mm-dd hh24:mi:ss' form.
 */
public class LiveGraphics {
	int cms_livegraphics_id;
	int cms_livegc_id;
	int createid;
	int state;
	String description;
	/**
	 * photopath is stored as given; nothing here checks that it names an existing file or
	 * normalises separators.
	 */
	String photopath;
	/**
	 * Kept as text, so no parsing happens here; two values compare in time order as strings only
	 * while both keep the same zero-padded width.
	 */
	String createtime;
	String statename;

	public int getCms_livegraphics_id() {
		return cms_livegraphics_id;
	}
	public void setCms_livegraphics_id(int cms_livegraphics_id) {
		this.cms_livegraphics_id = cms_livegraphics_id;
	}
	public int getCms_livegc_id() {
		return cms_livegc_id;
	}
	public void setCms_livegc_id(int cms_livegc_id) {
		this.cms_livegc_id = cms_livegc_id;
	}
	public int getCreateid() {
		return createid;
	}
	public void setCreateid(int createid) {
		this.createid = createid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
}
