/*
 * Struts form bean for the letter pages: Struts fills its properties from request parameters whose
 * names match the setter names, and the getters expose them to actions and pages. An action can
 * also place a collection in allTable for a page to iterate. All letter fields are text, so
 * request values arrive unconverted and unchecked. reset and validate are not overridden here, so
 * the ActionForm defaults apply: no field is cleared between uses and no validation errors are
 * produced.
 */
package com.meltano.comm.email.form;

import java.util.Collection;
import org.apache.struts.action.ActionForm;

/**
 * 县长信箱 form: the letter fields the email actions read, and the list they hand to the page.
 */
public class form extends ActionForm {
    /**
     * id is a String, so a numeric id from the request is kept as text, and any conversion is left
     * to the code reading it.
     */
    private String id;
    private String topic;
    private String content;
    private String state;
    private String time;
    private String reverttime;
    private String ispublic;
    private String disposedept;
    private String disposedepName;
    private String type;
    private String revert;
    private String filename;
    private String filepath;
    private String senderid;
    /**
     * The user_* properties take their underscored names from the getters, so request parameters
     * must use the same names, such as user_email, for Struts to fill them.
     */
    private String user_realname;
    private String user_hometel;
    private String user_idcard;
    private String user_email;
    /**
     * count_table is text like the other fields, and nothing in this class builds or checks it.
     */
    private String count_table;
    /**
     * allTable is a raw Collection, so its element type is not checked at compile time and readers
     * must cast each element.
     */
    private Collection allTable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReverttime() {
        return reverttime;
    }

    public void setReverttime(String reverttime) {
        this.reverttime = reverttime;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getDisposedept() {
        return disposedept;
    }

    public void setDisposedept(String disposedept) {
        this.disposedept = disposedept;
    }

    public String getDisposedepName() {
        return disposedepName;
    }

    public void setDisposedepName(String disposedepName) {
        this.disposedepName = disposedepName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRevert() {
        return revert;
    }

    public void setRevert(String revert) {
        this.revert = revert;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_hometel() {
        return user_hometel;
    }

    public void setUser_hometel(String user_hometel) {
        this.user_hometel = user_hometel;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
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

    /**
     * Stores the given reference itself, so later changes the caller makes to that collection show
     * through getAllTable, and null is accepted.
     */
    public void setAllTable(Collection allTable) {
        this.allTable = allTable;
    }
}
