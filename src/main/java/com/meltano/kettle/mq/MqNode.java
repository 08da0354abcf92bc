/*
 * Plain holder for one row of the mq_node table, passed between callers and MqNodeDo, with one
 * getter and setter per column and no checks on any value.
 */
package com.meltano.kettle.mq;

/**
 * MQ节点信息
 */
public class MqNode
{
	//MQ节点名称
	private String NODE_NAME;
	//mq服务器地址
	private String SERVER;
	//mq目的地址
	private String TARGET;
	//mq用户
	private String USERNAME;
	//mq密码
	private String PASSWORDS;
	//备注说明
	private String REMARK;
	
	/**
	 * Row key; MqNodeDo.addNode ignores it and takes the value from SEQ_MQ_NODE, while modifyNode
	 * and deleteNode match rows on it.
	 */
	private String NODE_ID;

	public String getNODE_NAME() {
		return NODE_NAME;
	}

	public void setNODE_NAME(String node_name) {
		NODE_NAME = node_name;
	}

	public String getSERVER() {
		return SERVER;
	}

	public void setSERVER(String server) {
		SERVER = server;
	}

	public String getTARGET() {
		return TARGET;
	}

	public void setTARGET(String target) {
		TARGET = target;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	public String getPASSWORDS() {
		return PASSWORDS;
	}

	public void setPASSWORDS(String passwords) {
		PASSWORDS = passwords;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String remark) {
		REMARK = remark;
	}

	public String getNODE_ID() {
		return NODE_ID;
	}

	public void setNODE_ID(String node_id) {
		NODE_ID = node_id;
	}
	
	
	
}
