/*
 * A plain mutable bean: getters return what the setters stored, with no checks, so nothing here
 * keeps sFlag matching flag. Times are held as text, not dates, ids are strings, and unset strings
 * read null.
 */
package com.meltano.eg.price.bestProduct;

/**
 * A featured product (td_price_newproduct); flag 0 new, 1 published, 2 stopped, sFlag its label.
 */
public class newProduct {
	/**
	 * An object whose flag was never set reads 0, the value for a new product, so an unset flag
	 * cannot be told apart from a new one.
	 */
	private int flag;
	/**
	 * accessnum has no increment method; a caller counts a view by setting the value it read plus
	 * one.
	 */
	private int accessnum;
	private String newproduct_id;
	private String title;
	private String content;
	private String crtime;
	private String enabletime;
	private String memo;
	private String priceinfoclass_id;
	private String user_name;
	private String imagepath;
	private String pubtime;
	private String classname;
	private String webuser_id;
	private String sFlag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getAccessnum() {
		return accessnum;
	}

	public void setAccessnum(int accessnum) {
		this.accessnum = accessnum;
	}

	public String getNewproduct_id() {
		return newproduct_id;
	}

	public void setNewproduct_id(String newproduct_id) {
		this.newproduct_id = newproduct_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCrtime() {
		return crtime;
	}

	public void setCrtime(String crtime) {
		this.crtime = crtime;
	}

	public String getEnabletime() {
		return enabletime;
	}

	public void setEnabletime(String enabletime) {
		this.enabletime = enabletime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPriceinfoclass_id() {
		return priceinfoclass_id;
	}

	public void setPriceinfoclass_id(String priceinfoclass_id) {
		this.priceinfoclass_id = priceinfoclass_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getWebuser_id() {
		return webuser_id;
	}

	public void setWebuser_id(String webuser_id) {
		this.webuser_id = webuser_id;
	}

	public String getSFlag() {
		return sFlag;
	}

	/**
	 * The getter and setter name this property SFlag, so JavaBeans introspection, which keeps a
	 * name starting with two capitals as it is, exposes it as SFlag, not sFlag.
	 */
	public void setSFlag(String sFlag) {
		this.sFlag = sFlag;
	}
}
