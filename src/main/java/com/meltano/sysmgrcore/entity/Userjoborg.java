/*
 * One user's job in one organisation as a serializable bean: it holds the User, Job and
 * Organization objects themselves rather than their ids, and each setter keeps the reference it is
 * given without copying.
 */
package com.meltano.sysmgrcore.entity;

/**
 * A user's job in an organisation: a row of td_sm_userjoborg.
 */
public class Userjoborg implements java.io.Serializable {
    /**
     * Changing the User, Job or Organization after setting it changes what this bean's getters
     * return, since the same object is shared.
     */
    private User user;
    private Job job;
    private Organization org;
    private Integer jobSn;
    private Integer sameJobUserSn;
    private java.sql.Timestamp startTime;
    /**
     * The numeric values are boxed Integers and start null, so unboxing one that was never set
     * throws NullPointerException.
     */
    private Integer fettle;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Organization getOrg() {
        return org;
    }

    public void setOrg(Organization org) {
        this.org = org;
    }

    public Integer getJobSn() {
        return jobSn;
    }

    public void setJobSn(Integer jobSn) {
        this.jobSn = jobSn;
    }

    public Integer getSameJobUserSn() {
        return sameJobUserSn;
    }

    public void setSameJobUserSn(Integer sameJobUserSn) {
        this.sameJobUserSn = sameJobUserSn;
    }

    public java.sql.Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(java.sql.Timestamp startTime) {
        this.startTime = startTime;
    }

    public Integer getFettle() {
        return fettle;
    }

    public void setFettle(Integer fettle) {
        this.fettle = fettle;
    }
}
