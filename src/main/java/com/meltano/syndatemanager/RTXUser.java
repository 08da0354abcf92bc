/*
 * Holds one RTX user record as plain string fields with get and set methods. Many of the setter
 * names are lowercase or differ from their getters, for example setphone and getPhone, or
 * setdeptid and getUserdeptid. No value is checked or converted.
 */
package com.meltano.syndatemanager;

public class RTXUser {
	private String UserID; //内部id号
	private String UserName; //帐号名称
	/**
	 * Held as a plain String, exactly as passed to setPwd.
	 */
	private String Pwd; //密码
	/**
	 * Set by setdeptid and read by getUserdeptid.
	 */
	private String userdeptid;
	private String chsName; //中文名称
	private String UserType; //用户类型
	private String Gender; //性别
	/**
	 * The field behind setMobile and getMobile.
	 */
	private String Moblie; //手机号码
	private String Email; //电子邮箱
	private String Phone; //联系电话
	private String UserAddress; //联系地址
	/**
	 * Kept as text; it is not parsed as a date.
	 */
	private String UserBirthday; //出生日期
	private String Fax; //传真号码
	private String Postcode; //邮政编码
	private String SortId; //显示顺序

	//设置帐号名称
	public void setUserName(String username){
		this.UserName=username;
	}

//	设置帐号密码
	public void setPwd(String pwd){
		this.Pwd=pwd;
	}

//设置姓名
	public void setchsName(String chsname){
		this.chsName=chsname;
	}

//	设置性别

	public void setGender(String sex){
		this.Gender=sex;

	}


	//设置手机号码
	public void setMobile(String mobile){
		this.Moblie=mobile;
	}

	//设置邮箱
	public void setEmail(String email){
		this.Email=email;
	}

	//设置电话号码
	public void setphone(String phone){
		this.Phone=phone;
	}

	//设置地址

	public void setuseraddress(String address){
		this.UserAddress=address;
	}

	//设置出生日期
	public void setuserbirthday(String birthday){
		this.UserBirthday=birthday;
	}

//	设置传真

	public void setfax(String fax){
		this.Fax=fax;
	}

//	设置邮政编码
	public void setpostcode(String postcode){
		this.Postcode=postcode;


	}

//	设置用户所在部门

	public void setdeptid(String deptid){
		this.userdeptid=deptid;
	}

	/**
	 * Sets the internal id that getUserId returns.
	 */
	public void setuserid(String userid){
		this.UserID=userid;
	}

//	获取用户名称
	public String getUserName(){
		return UserName;
	}
//	获取用户密码

	public String getPwd(){
		return Pwd;
	}

//	获取中文名称
	public String getchsName(){
		return chsName;
	}

//获取用户性别
	public String getGender(){
		return Gender;
	}

//	获取手机号码
	public String getMobile(){
		return Moblie;
	}
//	获取用户Email
	public String getEmail(){
		return Email;
	}

//	获取用户电话号码
	public String getPhone(){
		return Phone;
	}

	public String getUserAddress(){
		return UserAddress;
	}

	//获取用户生日日期
	public String getUserBirthday(){
		return UserBirthday;
	}

//	获取用户传真
	public String getFax(){
		return Fax;
	}

	//获取用户邮编
	public String getPostcode(){
		return Postcode;
	}
	//获取用户id
	public String getUserId(){
		return UserID;
	}

	//获取用户所在部门

	public String getUserdeptid(){
		return userdeptid;
	}
}
