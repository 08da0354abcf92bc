/*
 * Carries the fields of one approval item between the request and SpxmAction. Struts fills it by
 * calling the setter whose name matches each request parameter, the action reads it whole for
 * insert and update, and pages read it through the getters. Every field is a String except
 * standb_int8 to standb_int10, which are ints and default to 0 rather than null when never set.
 * Neither reset nor validate is overridden, so the ActionForm defaults apply and no check runs
 * before the action sees the values.
 */
package com.meltano.spmanager.sptm.spxm;

import org.apache.struts.action.ActionForm;

/**
 *审批项目信息表单
 */

public class SpxmForm extends ActionForm {

	/**
	 * Overwritten by storeSpxm with a generated key before insert. On update, the posted value is
	 * passed to updateSpxm and also used in the log text and the baseinfoid attribute.
	 */
	private String id;// 项目ID
	private String name;// 项目名称
    private String sequence;// 序号定义
    private String alias;// 项目别名定义
    
    /**
     * Neither SpxmAction method reads or writes this field; the window id the action uses is kept
     * in org instead.
     */
    private String window;// 所属窗口定义
    /**
     * storeSpxm fills this from the windowId request parameter, and updateSpxm returns it as the
     * windowId attribute.
     */
    private String org;// 所属部门
	
	private String transtype;// 事务类型
	private String limit;// 时限定义

	private String remind;// 预警时间
    private String alert;
    private String chardid;// 关联证书
    private String sp_out_flag;// 是否对外(0: 内部审批; 1: 对外审批)
    
    private String  sp_flag;// 是否收费, 0:不收费; 1: 收费
	private String netts;// 网上填表URL
	private String netsb;// 网上申报URL
	private String netzx;// 网上咨询URL

	private String wfid;// 关联模板ID(关联工作流ID)
	private String remark;// 描述
	/**
	 * Despite the int in their names, standby_int1 to standby_int7 are Strings, so any text is
	 * accepted and this form does no number conversion.
	 */
	private String standby_int7;// 预留字段7
	private String standby_int6;// 预留字段6
	private String standby_int5;// 预留字段5
	private String standby_int4;// 预留字段4
	private String standby_int3;// 预留字段3
	private String standby_int2;// 预留字段2
	private String standby_int1;// 预留字段1
	/**
	 * The datetime slots are plain Strings too; this class parses and checks no date format.
	 */
	private String standby_datetime10;// 预留字段10
	private String standby_datetime9;// 预留字段9
	private String standby_datetime8;// 预留字段8
	private String standby_datetime7;// 预留字段7
	private String standby_datetime6;// 预留字段6
	private String standby_datetime5;// 预留字段5
	private String standby_datetime4;// 预留字段4
	private String standby_datetime3;// 预留字段3
	private String standby_datetime2;// 预留字段2
	private String standby_datetime1;// 预留字段1
	private String standby_string10;// 预留字段10
	private String standby_string9;// 预留字段9
	private String standby_string8;// 预留字段8
	private String standby_string6;// 预留字段6
	private String standby_string5;// 预留字段5
	private String standby_string4;// 预留字段4
	private String standby_string3;// 预留字段3
	private String standby_string2;// 预留字段2
	private String standby_string1;// 预留字段1
	/**
	 * These three are primitive ints, so Struts must convert the posted text to a number when it
	 * calls the setter, and an unset field reads as 0, not null.
	 */
	private int standb_int10;// 预留字段10
	private int standb_int9;// 预留字段9
	private int standb_int8;// 预留字段8
	private String catalogId;// 目录id
	private String corp_spid;// 办件id
	private String corp_spname;// 办件名项
	private String status;// 状态(0:发布中；1：拟制中)
	private String orgname;// 所属部门名称
	private String address;// 审批地点

	/**
	 * The accessors below are plain JavaBeans pairs. The property name a request parameter or page
	 * tag must use is the getter name without get and with a lowercase first letter, so
	 * getSp_out_flag is property sp_out_flag.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getChardid() {
		return chardid;
	}

	public void setChardid(String chardid) {
		this.chardid = chardid;
	}

	public String getCatalogId() {
		return catalogId;
	}

	/**
	 * The parameter name classid has no effect on binding; the property is still catalogId, taken
	 * from the method name.
	 */
	public void setCatalogId(String classid) {
		this.catalogId = classid;
	}

	public String getCorp_spid() {
		return corp_spid;
	}

	public void setCorp_spid(String corp_spid) {
		this.corp_spid = corp_spid;
	}

	public String getCorp_spname() {
		return corp_spname;
	}

	public void setCorp_spname(String corp_spname) {
		this.corp_spname = corp_spname;
	}

	/**
	 * Read by SpxmAction after insert and update to fill the baseinfoid attribute.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNetsb() {
		return netsb;
	}

	public void setNetsb(String netsb) {
		this.netsb = netsb;
	}

	public String getNetts() {
		return netts;
	}

	public void setNetts(String netts) {
		this.netts = netts;
	}

	public String getNetzx() {
		return netzx;
	}

	public void setNetzx(String netzx) {
		this.netzx = netzx;
	}

	public String getOrg() {
		return org;
	}

	/**
	 * Called by storeSpxm after Struts has already populated the form, so its value replaces
	 * whatever org was posted.
	 */
	public void setOrg(String org) {
		this.org = org;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSp_flag() {
		return sp_flag;
	}

	/**
	 * Stores whatever string is posted; the 0 and 1 convention noted on the field is not enforced
	 * here.
	 */
	public void setSp_flag(String sp_flag) {
		this.sp_flag = sp_flag;
	}

	public String getSp_out_flag() {
		return sp_out_flag;
	}

	public void setSp_out_flag(String sp_out_flag) {
		this.sp_out_flag = sp_out_flag;
	}

	/**
	 * The getter and setter use int, matching the field, so a page reading this property gets a
	 * number and never null.
	 */
	public int getStandb_int10() {
		return standb_int10;
	}

	public void setStandb_int10(int standb_int10) {
		this.standb_int10 = standb_int10;
	}

	public int getStandb_int8() {
		return standb_int8;
	}

	public void setStandb_int8(int standb_int8) {
		this.standb_int8 = standb_int8;
	}

	public int getStandb_int9() {
		return standb_int9;
	}

	public void setStandb_int9(int standb_int9) {
		this.standb_int9 = standb_int9;
	}

	public String getStandby_datetime1() {
		return standby_datetime1;
	}

	public void setStandby_datetime1(String standby_datetime1) {
		this.standby_datetime1 = standby_datetime1;
	}

	public String getStandby_datetime10() {
		return standby_datetime10;
	}

	public void setStandby_datetime10(String standby_datetime10) {
		this.standby_datetime10 = standby_datetime10;
	}

	public String getStandby_datetime2() {
		return standby_datetime2;
	}

	public void setStandby_datetime2(String standby_datetime2) {
		this.standby_datetime2 = standby_datetime2;
	}

	public String getStandby_datetime3() {
		return standby_datetime3;
	}

	public void setStandby_datetime3(String standby_datetime3) {
		this.standby_datetime3 = standby_datetime3;
	}

	public String getStandby_datetime4() {
		return standby_datetime4;
	}

	public void setStandby_datetime4(String standby_datetime4) {
		this.standby_datetime4 = standby_datetime4;
	}

	public String getStandby_datetime5() {
		return standby_datetime5;
	}

	public void setStandby_datetime5(String standby_datetime5) {
		this.standby_datetime5 = standby_datetime5;
	}

	public String getStandby_datetime6() {
		return standby_datetime6;
	}

	public void setStandby_datetime6(String standby_datetime6) {
		this.standby_datetime6 = standby_datetime6;
	}

	public String getStandby_datetime7() {
		return standby_datetime7;
	}

	public void setStandby_datetime7(String standby_datetime7) {
		this.standby_datetime7 = standby_datetime7;
	}

	public String getStandby_datetime8() {
		return standby_datetime8;
	}

	public void setStandby_datetime8(String standby_datetime8) {
		this.standby_datetime8 = standby_datetime8;
	}

	public String getStandby_datetime9() {
		return standby_datetime9;
	}

	public void setStandby_datetime9(String standby_datetime9) {
		this.standby_datetime9 = standby_datetime9;
	}

	/**
	 * Returns String, not int, unlike the standb_int accessors, so callers receive text.
	 */
	public String getStandby_int1() {
		return standby_int1;
	}

	public void setStandby_int1(String standby_int1) {
		this.standby_int1 = standby_int1;
	}

	public String getStandby_int2() {
		return standby_int2;
	}

	public void setStandby_int2(String standby_int2) {
		this.standby_int2 = standby_int2;
	}

	public String getStandby_int3() {
		return standby_int3;
	}

	public void setStandby_int3(String standby_int3) {
		this.standby_int3 = standby_int3;
	}

	public String getStandby_int4() {
		return standby_int4;
	}

	public void setStandby_int4(String standby_int4) {
		this.standby_int4 = standby_int4;
	}

	public String getStandby_int5() {
		return standby_int5;
	}

	public void setStandby_int5(String standby_int5) {
		this.standby_int5 = standby_int5;
	}

	public String getStandby_int6() {
		return standby_int6;
	}

	public void setStandby_int6(String standby_int6) {
		this.standby_int6 = standby_int6;
	}

	public String getStandby_int7() {
		return standby_int7;
	}

	public void setStandby_int7(String standby_int7) {
		this.standby_int7 = standby_int7;
	}

	public String getStandby_string1() {
		return standby_string1;
	}

	public void setStandby_string1(String standby_string1) {
		this.standby_string1 = standby_string1;
	}

	public String getStandby_string10() {
		return standby_string10;
	}

	public void setStandby_string10(String standby_string10) {
		this.standby_string10 = standby_string10;
	}

	public String getStandby_string2() {
		return standby_string2;
	}

	public void setStandby_string2(String standby_string2) {
		this.standby_string2 = standby_string2;
	}

	public String getStandby_string3() {
		return standby_string3;
	}

	public void setStandby_string3(String standby_string3) {
		this.standby_string3 = standby_string3;
	}

	public String getStandby_string4() {
		return standby_string4;
	}

	public void setStandby_string4(String standby_string4) {
		this.standby_string4 = standby_string4;
	}

	public String getStandby_string5() {
		return standby_string5;
	}

	public void setStandby_string5(String standby_string5) {
		this.standby_string5 = standby_string5;
	}

	public String getStandby_string6() {
		return standby_string6;
	}

	public void setStandby_string6(String standby_string6) {
		this.standby_string6 = standby_string6;
	}

	public String getStandby_string8() {
		return standby_string8;
	}

	public void setStandby_string8(String standby_string8) {
		this.standby_string8 = standby_string8;
	}

	public String getStandby_string9() {
		return standby_string9;
	}

	public void setStandby_string9(String standby_string9) {
		this.standby_string9 = standby_string9;
	}

	/**
	 * Returned as the raw string; the 0 and 1 meanings noted on the field are not checked, so any
	 * other value passes through.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTranstype() {
		return transtype;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}

	public String getWfid() {
		return wfid;
	}

	public void setWfid(String wfid) {
		this.wfid = wfid;
	}

	public String getWindow() {
		return window;
	}

	/**
	 * Struts can still fill this from a posted window parameter, but storeSpxm copies the window
	 * id into org, not here.
	 */
	public void setWindow(String window) {
		this.window = window;
	}
}
