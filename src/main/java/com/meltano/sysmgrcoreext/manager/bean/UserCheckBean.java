/*
 * Holds one row of user authorization data as plain mutable fields, each starting as null, with a
 * getter and setter for every field. Field names keep their underscore form, while setter
 * parameters use camelCase, so reflection or mapping code that relies on property names must use
 * names such as Tab_name or User_id as the accessors spell them. No method checks or converts a
 * value, so any constraint on the data must be enforced by whoever fills the bean.
 */
package com.meltano.sysmgrcoreext.manager.bean;

import java.util.Date;

/**
 *获取多用户全息表内容的bean
 */
public class UserCheckBean
{
    private String tab_name=null; // 被授权表

    private String user_id=null; // 用户id
    
    private String op_id=null; // 操作id
    
    private String res_id=null; // 资源id
    
    private String role_id=null; // 角色id
    
    private String restype_id=null; // 资源类型id
    
    private String auto=null;
    
    private String res_name=null; // 资源名称
    
    /**
     * Kept as a raw String; no set of allowed values is checked here.
     */
    private String types=null; // 分类
    
    private String authorization_type=null; // 授权类型
    
    /**
     * Counts are held as Strings, not numbers, so a caller comparing use_count with use_counted
     * must parse both and handle null or non-numeric text.
     */
    private String use_count=null; // 使用次数
    
    /**
     * The start and end times are java.util.Date objects, which are mutable.
     */
    private Date authorization_stime=null; // 开始时间
    
    private Date authorization_etime=null; // 结束时间
    
    private String use_counted=null; // 已用次数
    
    private String resop_origin_userid=null; // 资源操作来源用户id
    
    private String group_id=null; // 组id
    
    private String job_id=null; // 岗位id
    
    private String org_id=null; // 机构id
    
    private String same_job_user_sn=null; // 任职序列号
    
    private String job_sn=null; // 序列号
    
    private Date job_starttime=null; // 任职开始时间
    
    private String job_fettle=null; // 岗位身份状态

	/**
	 * Returns the stored Date reference itself, so a caller that changes the returned object also
	 * changes this bean's value.
	 */
	public Date getAuthorization_etime() {
		return authorization_etime;
	}

	/**
	 * Stores the given reference without copying it, and accepts null or an end time earlier than
	 * the start time.
	 */
	public void setAuthorization_etime(Date authorizationEtime) {
		authorization_etime = authorizationEtime;
	}

	public Date getAuthorization_stime() {
		return authorization_stime;
	}

	public void setAuthorization_stime(Date authorizationStime) {
		authorization_stime = authorizationStime;
	}

	public String getAuthorization_type() {
		return authorization_type;
	}

	public void setAuthorization_type(String authorizationType) {
		authorization_type = authorizationType;
	}

	public String getAuto() {
		return auto;
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String groupId) {
		group_id = groupId;
	}

	public String getJob_fettle() {
		return job_fettle;
	}

	public void setJob_fettle(String jobFettle) {
		job_fettle = jobFettle;
	}

	public String getJob_id() {
		return job_id;
	}

	public void setJob_id(String jobId) {
		job_id = jobId;
	}

	public String getJob_sn() {
		return job_sn;
	}

	public void setJob_sn(String jobSn) {
		job_sn = jobSn;
	}

	public Date getJob_starttime() {
		return job_starttime;
	}

	public void setJob_starttime(Date jobStarttime) {
		job_starttime = jobStarttime;
	}

	public String getOp_id() {
		return op_id;
	}

	public void setOp_id(String opId) {
		op_id = opId;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String orgId) {
		org_id = orgId;
	}

	public String getRes_id() {
		return res_id;
	}

	public void setRes_id(String resId) {
		res_id = resId;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String resName) {
		res_name = resName;
	}

	public String getResop_origin_userid() {
		return resop_origin_userid;
	}

	public void setResop_origin_userid(String resopOriginUserid) {
		resop_origin_userid = resopOriginUserid;
	}

	public String getRestype_id() {
		return restype_id;
	}

	public void setRestype_id(String restypeId) {
		restype_id = restypeId;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String roleId) {
		role_id = roleId;
	}

	public String getSame_job_user_sn() {
		return same_job_user_sn;
	}

	public void setSame_job_user_sn(String sameJobUserSn) {
		same_job_user_sn = sameJobUserSn;
	}

	public String getTab_name() {
		return tab_name;
	}

	public void setTab_name(String tabName) {
		tab_name = tabName;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	/**
	 * Returns the count text exactly as it was set, possibly null.
	 */
	public String getUse_count() {
		return use_count;
	}

	public void setUse_count(String useCount) {
		use_count = useCount;
	}

	public String getUse_counted() {
		return use_counted;
	}

	public void setUse_counted(String useCounted) {
		use_counted = useCounted;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String userId) {
		user_id = userId;
	}    
}
