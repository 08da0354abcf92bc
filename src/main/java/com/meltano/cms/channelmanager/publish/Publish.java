package com.meltano.cms.channelmanager.publish;

/**
 * 内容定制发布模型
 * 
 * 
 */
public class Publish {

	/** Id */
	private int id;

	/** 站点Id */
	private int siteId;

	/** 频道Id */
	private int channelId;

	/** 发布范围（字符串类型，用逗号进行分隔） */
	private String publishScope;

	/** 增量 */
	private int increment;

	/** 定制等级( 0:每周表示; 1:天表示) */
	private int lever;

	/** 周的第几天 */
	private int day;

	/** 几点*/
	private int time;

	/**
	 * @return int
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return int
	 */
	public int getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId The channelId to set.
	 */
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/**
	 * @return int
	 */
	public int getDay() {
		return day;
	}

	/**
	 * @param day The day to set.
	 */
	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * @return int
	 */
	public int getLever() {
		return lever;
	}

	/**
	 * @param lever The lever to set.
	 */
	public void setLever(int lever) {
		this.lever = lever;
	}

	/**
	 * @return int
	 */
	public int getSiteId() {
		return siteId;
	}

	/**
	 * @param siteId The siteId to set.
	 */
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	/**
	 * @return int
	 */
	public int getTime() {
		return time;
	}

	/**
	 * @param time The time to set.
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * @return String
	 */
	public String getPublishScope() {
		return publishScope;
	}
	/**
	 * Parses the comma-separated scope, e.g. "1,3" gives {1,3}. Returns null for null or empty
	 * input. Tokens are not trimmed, so "1, 3" throws NumberFormatException.
	 */
	public int[] getPublishScopes(){
		int[] scope = null;
		if (publishScope != null && !publishScope.equals("")) { 
			String[] temp = publishScope.split(",");
			scope = new int[temp.length];
			for (int i = 0; i < temp.length; i++) {
				scope[i] =Integer.parseInt(temp[i]);
			}
		}
		return scope;
	}
	
	/**
	 * 增量变为boolean， 1为true, 否则为false
	 * @return
	 */
	public boolean getBooleanByIncrement(){
		// Only the value 1 means incremental; 0, 2 or any other value means full.
		return increment==1;
	}

	/**
	 * @param publishScope The publishScope to set.
	 */
	public void setPublishScope(String publishScope) {
		this.publishScope = publishScope;
	}

	/**
	 * @return int
	 */
	public int getIncrement() {
		return increment;
	}

	/**
	 * @param increment The increment to set.
	 */
	public void setIncrement(int increment) {
		this.increment = increment;
	}



}
