/*
 * Holds one submitted opinion as plain fields with getters and setters and no validation. The int
 * fields answer_id, cid and state read 0 until set and the String fields read null. The two Date
 * fields are kept by reference, so the object returned by getOtime or getAnstime is the same one
 * the bean holds.
 */
package com.meltano.comm.yjzj;

import java.util.Date;

/**
 * An opinion submitted to a collection (td_cms_collect_answer).
 */
public class Answer {
    private int answer_id;
    /**
     * Nothing here checks that cid matches an existing collection, and 0 is what an unset value
     * reads as.
     */
    private int cid;
    private int state;
    private String answer;
    private String who_ip;
    private String name;
    /**
     * operatorid is text while answer_id and cid are ints, so ids in this bean are not all handled
     * the same way.
     */
    private String operatorid;
    private String title;
    private String phone;
    private String email;
    private String address;
    private String card;
    private Date otime;
    /**
     * Calling a mutator such as setTime on a returned Date changes the value held here, since the
     * setter stores the caller's object and the getter hands it back without copying.
     */
    private Date anstime;

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getWho_ip() {
        return who_ip;
    }

    public void setWho_ip(String who_ip) {
        this.who_ip = who_ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public Date getOtime() {
        return otime;
    }

    public void setOtime(Date otime) {
        this.otime = otime;
    }

    public Date getAnstime() {
        return anstime;
    }

    public void setAnstime(Date anstime) {
        this.anstime = anstime;
    }
}
