package com.meltano.comm.overture;

/**
 * 提案实体类
 */
public class overTure {

    /**
     * Plain mutable bean that overtureImpl maps to one row of td_comm_overture. Nothing is checked
     * here, so nulls and any text format go straight to the SQL.
     */
    private String kind;
    /**
     * Stored only by addCase; updateCase leaves the saved value as it is.
     */
    private String user_id; //添加用户编号

    /**
     * 立案编号
     */
    private String no_j;
    /**
     * 承办编号
     */
    private String no_c;
    /**
     * 主键标识符
     */
    private String id;
    /**
     * 提案类型
     */
    private String type_id;
    /**
     * 原文内容
     */
    private String caseorigin;
    /**
     * 提案提交时间
     */
    private String casetime;
    /**
     * 提案状态
     */
    private String status_id;
    /**
     * 提案联系人
     */
    private String overtureman;
    /**
     * 联系人单位职务
     */
    private String overtureman_unitduty;
    /**
     * 联系人邮箱
     */
    private String overtureman_email;
    /**
     * 副提案联系人
     */
    private String secondovertureman;
    /**
     * 副提案联系人单位及职务
     */
    private String secondovertureman_unitduty;
    /**
     * 副联系人邮箱
     */
    private String secondovertureman_email;
    /**
     * 主办部门
     */
    private String transact_dept;
    /**
     * 主办部门编号
     */
    private String transact_dept_id;
    /**
     * 副办部门
     */
    private String secondtransact_dept;
    /**
     * 提案内容
     */
    private String content;
    /**
     * 主办部门答复内容
     */
    private String transact_result;
    /**
     * 副办部门答复内容
     */
    private String secondtransact_result;
    /**
     * 提案是否发布标记,0为没发布
     */
    private int ispublic;
    /**
     * 点击次数
     */
    private int hitcount;

    /**
     * Persisted title column, read back by getNameById. The log texts in overtureImpl use
     * caseorigin, not this field.
     */
    private String title;

    /**
     * Not a column of td_comm_overture. GetCaseInfo fills it from the joined type table, and no
     * write uses it.
     */
    private String type_name;

    public String getTransact_dept_id() {
        return transact_dept_id;
    }

    public void setTransact_dept_id(String transact_dept_id) {
        this.transact_dept_id = transact_dept_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @return the caseorigin
     */
    public String getCaseorigin() {
        return caseorigin;
    }

    /**
     * @param caseorigin
     *            the caseorigin to set
     */
    public void setCaseorigin(String caseorigin) {
        // getTitlesById reads this column as the case summary for log texts, joining several
        // values with " || ".
        this.caseorigin = caseorigin;
    }

    /**
     * @return the casetime
     */
    public String getCasetime() {
        return casetime;
    }

    /**
     * @param casetime
     *            the casetime to set
     */
    public void setCasetime(String casetime) {
        // Written through to_date(?,'yyyy-mm-dd'), so it must follow that pattern. GetCaseInfo
        // keeps only the first 10 characters of the stored value.
        this.casetime = casetime;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        // addCase generates its own key and ignores this value. updateCase and replyCase use it to
        // select the row.
        this.id = id;
    }

    /**
     * @return the kind
     */
    public String getKind() {
        return kind;
    }

    /**
     * @param kind
     *            the kind to set
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * @return the no_c
     */
    public String getNo_c() {
        return no_c;
    }

    /**
     * @param no_c
     *            the no_c to set
     */
    public void setNo_c(String no_c) {
        this.no_c = no_c;
    }

    /**
     * @return the no_j
     */
    public String getNo_j() {
        return no_j;
    }

    /**
     * @param no_j
     *            the no_j to set
     */
    public void setNo_j(String no_j) {
        this.no_j = no_j;
    }

    /**
     * @return the overtureman
     */
    public String getOvertureman() {
        return overtureman;
    }

    /**
     * @param overtureman
     *            the overtureman to set
     */
    public void setOvertureman(String overtureman) {
        this.overtureman = overtureman;
    }

    /**
     * @return the overtureman_email
     */
    public String getOvertureman_email() {
        return overtureman_email;
    }

    /**
     * @param overtureman_email
     *            the overtureman_email to set
     */
    public void setOvertureman_email(String overtureman_email) {
        this.overtureman_email = overtureman_email;
    }

    /**
     * @return the overtureman_unitduty
     */
    public String getOvertureman_unitduty() {
        return overtureman_unitduty;
    }

    /**
     * @param overtureman_unitduty
     *            the overtureman_unitduty to set
     */
    public void setOvertureman_unitduty(String overtureman_unitduty) {
        this.overtureman_unitduty = overtureman_unitduty;
    }

    /**
     * @return the secondovertureman
     */
    public String getSecondovertureman() {
        return secondovertureman;
    }

    /**
     * @param secondovertureman
     *            the secondovertureman to set
     */
    public void setSecondovertureman(String secondovertureman) {
        this.secondovertureman = secondovertureman;
    }

    /**
     * @return the secondovertureman_email
     */
    public String getSecondovertureman_email() {
        return secondovertureman_email;
    }

    /**
     * @param secondovertureman_email
     *            the secondovertureman_email to set
     */
    public void setSecondovertureman_email(String secondovertureman_email) {
        this.secondovertureman_email = secondovertureman_email;
    }

    /**
     * @return the secondovertureman_unitduty
     */
    public String getSecondovertureman_unitduty() {
        return secondovertureman_unitduty;
    }

    /**
     * @param secondovertureman_unitduty
     *            the secondovertureman_unitduty to set
     */
    public void setSecondovertureman_unitduty(String secondovertureman_unitduty) {
        this.secondovertureman_unitduty = secondovertureman_unitduty;
    }

    /**
     * @return the secondtransact_dept
     */
    public String getSecondtransact_dept() {
        return secondtransact_dept;
    }

    /**
     * @param secondtransact_dept
     *            the secondtransact_dept to set
     */
    public void setSecondtransact_dept(String secondtransact_dept) {
        // GetCaseInfo reads this column, but the insert and update statements in overtureImpl do
        // not write it.
        this.secondtransact_dept = secondtransact_dept;
    }

    /**
     * @return the secondtransact_result
     */
    public String getSecondtransact_result() {
        return secondtransact_result;
    }

    /**
     * @param secondtransact_result
     *            the secondtransact_result to set
     */
    public void setSecondtransact_result(String secondtransact_result) {
        // Read by GetCaseInfo only; no statement in overtureImpl writes it.
        this.secondtransact_result = secondtransact_result;
    }

    /**
     * @return the status_id
     */
    public String getStatus_id() {
        return status_id;
    }

    /**
     * @param status_id
     *            the status_id to set
     */
    public void setStatus_id(String status_id) {
        // replyCase writes this together with transact_result and nothing else.
        this.status_id = status_id;
    }

    /**
     * @return the transact_dept
     */
    public String getTransact_dept() {
        return transact_dept;
    }

    /**
     * @param transact_dept
     *            the transact_dept to set
     */
    public void setTransact_dept(String transact_dept) {
        // On write this holds the key of TD_COMM_EMAIL_DISPOSEDEP, because GetCaseInfo joins on
        // it. GetCaseInfo then overwrites it with the DISPOSEDEP name, so a loaded object carries
        // the name, not the key.
        this.transact_dept = transact_dept;
    }

    /**
     * @return the transact_result
     */
    public String getTransact_result() {
        return transact_result;
    }

    /**
     * @param transact_result
     *            the transact_result to set
     */
    public void setTransact_result(String transact_result) {
        this.transact_result = transact_result;
    }

    /**
     * @return the type_id
     */
    public String getType_id() {
        return type_id;
    }

    /**
     * @param type_id
     *            the type_id to set
     */
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * @return the hitcount
     */
    public int getHitcount() {
        return hitcount;
    }

    /**
     * @param hitcount
     *            the hitcount to set
     */
    public void setHitcount(int hitcount) {
        // Only addHit changes this in the database. GetCaseInfo reads it, while inserts and
        // updates leave it out.
        this.hitcount = hitcount;
    }

    /**
     * @return the ispublic
     */
    public int getIspublic() {
        return ispublic;
    }

    /**
     * @param ispublic
     *            the ispublic to set
     */
    public void setIspublic(int ispublic) {
        // addCase always stores 0. doPublish stores whatever int flag it gets, so values other
        // than 0 and 1 can occur.
        this.ispublic = ispublic;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the type_name
     */
    public String getType_name() {
        return type_name;
    }

    /**
     * @param type_name the type_name to set
     */
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

}
