package com.meltano.comm.orgLeader;

/**
 * A leader of an organisation: a td_sm_organization_leader row linking org_id to a directory entry user_id.
 */
public class OrgLeaderForm {
	private String id;
	private String org_id;
	private String user_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
