/*
 * Holds the values of one record as a flat set of text properties, each read and written through a
 * matching getter and setter pair with no checks, conversion or derived values. Every property is
 * a String and starts as null, so a caller that needs a number or a time must parse the text
 * itself and handle null or badly formed values. The accessors follow JavaBeans naming, so tools
 * that introspect beans see property names taken from the accessor names, and for a few fields
 * those names differ from what the field name suggests.
 */
package com.meltano.applyPublic.form;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every property null
 * until its setter is called.
 */
public class ApplyPublicForm {

	private String infoid;               //id
	private String name;                //姓名
	private String workingunit;         //所在单位
	/**
	 * Age is kept as text. Nothing here checks that it is numeric or in range, so "abc" or an
	 * empty string is stored as given.
	 */
	private String age;                 //年龄
	private String sex;                 //性别
	private String certificate;         //证件名称
	private String certificatenum;      //证件号码
	private String telephone;           //固定电话
	private String postalcode;          //邮编
	private String persontelephone;     //联系电话
	private String fax;                 //传真
	private String address;             //联系地址
	private String email;               //电子邮件
	private String typecode;            //类型编码
	private String mainid;              //主申请
	private String appnum;
	private String flownum;             //流水号
	private String content;             //申请内容
	private String orgnum;
	/**
	 * Creation time is plain text with no format enforced here, so any parsing rules belong to the
	 * code that writes and reads it.
	 */
	private String crttime;             //创建时间
	private String flag;                //标示
	private String result;              //结果
	private String answermethod;
	private String answercontent; //答复正文
	private String purpose; //公开目的
	/**
	 * With the accessors getUser_name and setUser_name, bean introspection names this property
	 * "user_name", underscore included, so bindings must use that exact spelling. The same holds
	 * for is_audit, user_id and the two leader_ properties below.
	 */
	private String user_name;
	/**
	 * This flag holds text, not a boolean. Its accessors are getIs_audit and setIs_audit rather
	 * than an isXxx form, so bean tools treat it as an ordinary String property named "is_audit".
	 */
	private String is_audit;
	private String unitcode;
	private String artificialperson;
	private String user_id;
	private String leader_user_name;
	private String leader_user_id;
	
	private String infoindex;
	/**
	 * The accessors for this field are getGetInfo and setGetInfo, so bean introspection exposes it
	 * as a property named "getInfo". Likewise, setInfo below is reached through getSetInfo and
	 * setSetInfo as the property "setInfo".
	 */
	private String getInfo;
	private String setInfo;
	
    /**
     * Returns the stored field. The doubled prefix comes from the field name, and no lookup is
     * involved.
     */
    public String getGetInfo() {
		return getInfo;
	}
	public void setGetInfo(String getInfo) {
		this.getInfo = getInfo;
	}
	public String getInfoindex() {
		return infoindex;
	}
	public void setInfoindex(String infoindex) {
		this.infoindex = infoindex;
	}
	public String getSetInfo() {
		return setInfo;
	}
	public void setSetInfo(String setInfo) {
		this.setInfo = setInfo;
	}
	public String getArtificialperson() {
		return artificialperson;
	}
	public String getUnitcode() {
		return unitcode;
	}
	public void setArtificialperson(String artificialperson) {
		this.artificialperson = artificialperson;
	}
	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}
	public String getAddress() {
		return address;
	}
	public String getAge() {
		return age;
	}
	public String getAnswermethod() {
		return answermethod;
	}
	public String getAppnum() {
		return appnum;
	}
	public String getCertificate() {
		return certificate;
	}
	public String getCertificatenum() {
		return certificatenum;
	}
	public String getContent() {
		return content;
	}
	public String getCrttime() {
		return crttime;
	}
	public String getEmail() {
		return email;
	}
	public String getFax() {
		return fax;
	}
	public String getFlag() {
		return flag;
	}
	public String getFlownum() {
		return flownum;
	}
	public String getInfoid() {
		return infoid;
	}
	public String getMainid() {
		return mainid;
	}
	public String getName() {
		return name;
	}
	public String getOrgnum() {
		return orgnum;
	}
	public String getPersontelephone() {
		return persontelephone;
	}
	public String getPostalcode() {
		return postalcode;
	}
	public String getResult() {
		return result;
	}
	public String getSex() {
		return sex;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getTypecode() {
		return typecode;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getWorkingunit() {
		return workingunit;
	}
	/**
	 * The setters store the argument as given, including null or empty strings. No trimming or
	 * validation happens in them.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setAnswermethod(String answermethod) {
		this.answermethod = answermethod;
	}
	public void setAppnum(String appnum) {
		this.appnum = appnum;
	}
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}
	public void setCertificatenum(String certificatenum) {
		this.certificatenum = certificatenum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCrttime(String crttime) {
		this.crttime = crttime;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFlownum(String flownum) {
		this.flownum = flownum;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public void setMainid(String mainid) {
		this.mainid = mainid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrgnum(String orgnum) {
		this.orgnum = orgnum;
	}
	public void setPersontelephone(String persontelephone) {
		this.persontelephone = persontelephone;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setWorkingunit(String workingunit) {
		this.workingunit = workingunit;
	}
	public String getPurpose() {
		return purpose;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	/**
	 * getAnswercontent
	 * @return String
	 */
	public String getAnswercontent() {
		return answercontent;
	}
	/**
	 * setAnswercontent
	 * @param answercontent
	 */
	public void setAnswercontent(String answercontent) {
		this.answercontent = answercontent;
	}
	/**
	 * getUser_id
	 * @return String
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * setUser_id
	 * @param user_id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * getLeader_user_name
	 * @return String
	 */
	public String getLeader_user_name() {
		return leader_user_name;
	}
	/**
	 * setLeader_user_name
	 * @param leader_user_name
	 */
	public void setLeader_user_name(String leader_user_name) {
		this.leader_user_name = leader_user_name;
	}
	/**
	 * getLeader_user_id
	 * @return String
	 */
	public String getLeader_user_id() {
		return leader_user_id;
	}
	/**
	 * setLeader_user_id
	 * @param leader_user_id
	 */
	public void setLeader_user_id(String leader_user_id) {
		this.leader_user_id = leader_user_id;
	}
	/**
	 * getIs_audit
	 * @return String
	 */
	public String getIs_audit() {
		return is_audit;
	}
	/**
	 * setIs_audit
	 * @param is_audit
	 */
	public void setIs_audit(String is_audit) {
		this.is_audit = is_audit;
	}
	
}
