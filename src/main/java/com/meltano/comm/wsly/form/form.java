/*
 * Struts fills this form from request parameters by matching each parameter name to a setter, and
 * pages read it back through the getters, so renaming a getter or setter changes the name that
 * requests and pages bind to. Every field except allTable is a String, so request text is stored
 * as typed and no numeric conversion can fail while binding; allTable is a Collection rather than
 * request text.
 */
package com.meltano.comm.wsly.form;

import java.util.Collection;

import org.apache.struts.action.ActionForm;

/**
 * 公众留言 form: the fields the wsly actions read, and the list they hand to the page.
 */
public class form extends ActionForm {
    private String id;
    private String name;
    private String sex;
    private String company;
    private String mailadd;
    private String phone;
    private String cellphone;
    private String addr;
    private String topic;
    private String matter;
    /**
     * time, time1 and time2 are three independent strings. Nothing here checks their format or the
     * order of time1 and time2, so an action reading them must handle empty or reversed values.
     */
    private String time;
    private String time1;
    private String time2;
    private String ispublic;
    private String ip;
    private String comments;
    /**
     * count_table is text even when it holds a count: a caller doing arithmetic must parse it and
     * deal with null or non-numeric input.
     */
    private String count_table;
    /**
     * allTable is a raw Collection, so element types are not checked. The getter returns the same
     * object that was set, so changes made through it show in the form.
     */
    private Collection allTable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMailadd() {
        return mailadd;
    }

    public void setMailadd(String mailadd) {
        this.mailadd = mailadd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCount_table() {
        return count_table;
    }

    public void setCount_table(String count_table) {
        this.count_table = count_table;
    }

    public Collection getAllTable() {
        return allTable;
    }

    public void setAllTable(Collection allTable) {
        this.allTable = allTable;
    }
}
