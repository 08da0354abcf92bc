/*
 * Holds one row of a user's permission, role, group and job data as plain mutable fields that all
 * start as null and are read and written through matching get/set pairs. No value is checked or
 * converted here: codes such as authorization_type, auto and job_fettle stay strings, counts stay
 * strings, and the Date fields keep whatever object the caller passes in.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean;

import java.util.Date;

/**
 *<p>Title: UserCheckOrgBean</p>
 * <p>Description:用户借调权限信息实体</p>
 */
public class UserCheckOrgBean 
{
	/**新旧表名**/
	private String tab_name=null;
	/**用户ID**/
	private String user_id=null;
	/**机构ID**/
	private String org_id=null;
	/**权限操作ID**/
	private String op_id=null;
	/**资源编号(对应各资源表的关联外字段)**/
	private String res_id=null;
	/**角色编号**/
	private String role_id=null;
	/**权限资源类型编号**/
	private String restype_id=null;
	/**标识字段 (若 = 0 自动生成，= null 或 = 1 操作员或管理员手工生成)**/
	private String auto=null;
	/**权限资源名称**/
	private String res_name=null;
	/**权限资源类型描述**/
	private String types=null;
	/**权限授权范围 1-永久授权,2-周期性授权,3-使用次数授权**/
	private String authorization_type=null;
	/**使用次数**/
	private String use_count=null;
	/**授权开始时间**/
	private Date authorization_stime=null;
	/**授权结束时间**/
	private Date authorization_etime=null;
	/**已使用次数**/
	private String use_counted=null;
	/**权限ID对应用户code，用于使用次数授权时，权限使用回滚操作时还原使用次数之用**/
	private String resop_origin_userid=null;
	/**用户所在的组织id**/
	private String group_id=null;
	/**职位ID(对应Job表关键字字段)**/
	private String job_id=null;
	/**同一岗位成员编号**/
	private String same_job_user_sn=null;
	/**任职岗位序号(一个用户在同一岗位的不同任职情况，供进行任职历史查询数据时使用，序号越大，任职越近)**/
	private String job_sn=null;
	/**
	 * When the user's tenure in the job began; read together with job_sn, where a larger number
	 * marks a more recent tenure.
	 */
	private Date job_starttime=null;
	/**0表示刚任职(还未经过领导批准或否决)，1表示任职成功，2表示表示任职失败**/
	private String job_fettle=null;
	
	/**新旧表名 get/set**/
	public String getTab_name()
	{
		return tab_name;
	}
	public void setTab_name(String tab_name)
	{
		this.tab_name=tab_name;
	}
	
	/**用户ID get/set**/
	public String getUser_id()
	{
		return user_id;
	}
	public void setUser_id(String user_id)
	{
		this.user_id=user_id;
	}
	/**机构ID get/set**/
	public String getOrg_id()
	{
		return org_id;
	}
	public void setOrg_id(String org_id)
	{
		this.org_id=org_id;
	}
	/**权限操作ID get/set**/
	public String getOp_id()
	{
		return op_id;
	}
	public void setOp_id(String op_id)
	{
		this.op_id=op_id;
	}
	/**资源编号(对应各资源表的关联外字段) get/set**/
	public String getRes_id()
	{
		return res_id;
	}
	public void setRes_id(String res_id)
	{
		this.res_id=res_id;
	}
	/**角色编号 get/set**/
	public String getRole_id()
	{
		return role_id;
	}
	public void setRole_id(String role_id)
	{
		this.role_id=role_id;
	}
	/**权限资源类型编号 get/set**/
	public String getRestype_id()
	{
		return restype_id;
	}
	public void setRestype_id(String restype_id)
	{
		this.restype_id=restype_id;
	}
	/**标识字段 (若 = 0 自动生成，= null 或 = 1 操作员或管理员手工生成) get/set**/
	public String getAuto()
	{
		return auto;
	}
	public void setAuto(String auto)
	{
		// Stores the string as given, so a value other than "0", "1" or null is kept unchanged and
		// left to the caller to interpret.
		this.auto=auto;
	}
	/**权限资源名称 get/set**/
	public String getRes_name()
	{
		return res_name;
	}
	public void setRes_name(String res_name)
	{
		this.res_name=res_name;
	}
	/**权限资源类型描述 get/set**/
	public String getTypes()
	{
		return types;
	}
	public void setTypes(String types)
	{
		this.types=types;
	}
	/**权限授权范围 1-永久授权,2-周期性授权,3-使用次数授权 get/set**/
	public String getAuthorization_type()
	{
		return authorization_type;
	}
	public void setAuthorization_type(String authorization_type)
	{
		// Any string is accepted, including null or a value outside 1, 2 and 3; nothing here
		// branches on the grant type.
		this.authorization_type=authorization_type;
	}
	/**使用次数 get/set**/
	public String getUse_count()
	{
		return use_count;
	}
	public void setUse_count(String use_count)
	{
		// The use limit is a string, so callers must parse it before comparing it with
		// use_counted.
		this.use_count=use_count;
	}
	/**授权开始时间**/
	public Date getAuthorization_stime()
	{
		// Returns the stored Date object itself, so changing it through this reference changes the
		// bean's value too.
		return authorization_stime;
	}
	public void setAuthorization_stime(Date authorization_stime)
	{
		// Keeps the caller's Date reference rather than a copy, so later changes the caller makes
		// to it show up in this bean.
		this.authorization_stime=authorization_stime;
	}
	/**授权结束时间 get/set**/
	public Date getAuthorization_etime()
	{
		return authorization_etime;
	}
	public void setAuthorization_etime(Date authorization_etime)
	{
		this.authorization_etime=authorization_etime;
	}
	/**已使用次数 get/set**/
	public String getUse_counted()
	{
		return use_counted;
	}
	public void setUse_counted(String use_counted)
	{
		// Kept as a string like use_count; nothing here compares the two or stops the used count
		// from passing the limit.
		this.use_counted=use_counted;
	}
	/**权限ID对应用户code，用于使用次数授权时，权限使用回滚操作时还原使用次数之用 get/set**/
	public String getResop_origin_userid()
	{
		return resop_origin_userid;
	}
	public void setResop_origin_userid(String resop_origin_userid)
	{
		this.resop_origin_userid=resop_origin_userid;
	}
	/**用户所在的组织id get/set**/
	public String getGroup_id()
	{
		return group_id;
	}
	public void setGroup_id(String group_id)
	{
		this.group_id=group_id;
	}
	/**职位ID(对应Job表关键字字段) get/set**/
	public String getJob_id()
	{
		return job_id;
	}
	public void setJob_id(String job_id)
	{
		this.job_id=job_id;
	}
	/**同一岗位成员编号 get/set**/
	public String getSame_job_user_sn()
	{
		return same_job_user_sn;
	}
	public void setSame_job_user_sn(String same_job_user_sn)
	{
		this.same_job_user_sn=same_job_user_sn;
	}
	/**任职岗位序号(一个用户在同一岗位的不同任职情况，供进行任职历史查询数据时使用，序号越大，任职越近) get/set**/
	public String getJob_sn()
	{
		return job_sn;
	}
	public void setJob_sn(String job_sn)
	{
		this.job_sn=job_sn;
	}
	/**任职开始时间 get/set**/
	public Date getJob_starttime()
	{
		return job_starttime;
	}
	public void setJob_starttime(Date job_starttime)
	{
		// Stores the caller's Date reference, as the authorization time setters do.
		this.job_starttime=job_starttime;
	}
	/**0表示刚任职(还未经过领导批准或否决)，1表示任职成功，2表示表示任职失败 get/set**/
	public String getJob_fettle()
	{
		return job_fettle;
	}
	public void setJob_fettle(String job_fettle)
	{
		// Accepts any string; the 0, 1 and 2 meanings are not enforced here.
		this.job_fettle=job_fettle;
	}
}
