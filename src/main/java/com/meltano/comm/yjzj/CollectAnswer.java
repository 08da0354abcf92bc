/*
 * Describes one opinion collection with plain getters and setters and no derived values. Times
 * appear twice, as Date fields (ctime, stime, etime) and as text (crtime, startTime, endTime). The
 * pairs are independent, so setting stime leaves startTime untouched and the code filling the bean
 * must set both forms. Date objects and the ipCtrls list are held by reference, not copied.
 */
package com.meltano.comm.yjzj;

import java.util.Date;
import java.util.List;

/**
 * An opinion collection (td_cms_collect_title) with its IP ranges; startTime and endTime are 'yyyy-mm-dd' text.
 */
public class CollectAnswer {
    private int id;
    private String name;
    private String content;
    private String depart;
    private String disposedep;
    private String crtime;
    private Date ctime;
    private Date stime;
    private Date etime;
    /**
     * startTime and endTime are text, so nothing here checks that endTime falls after startTime.
     * With a fixed zero-padded year-month-day form, comparing them as strings follows calendar
     * order.
     */
    private String startTime;
    private String endTime;
    /**
     * ip_repeat, time_gap, istop, siteid and state are ints and read 0 until set, which cannot be
     * told apart from an explicit 0.
     */
    private int ip_repeat;
    private int time_gap;
    private int istop;
    private int siteid;
    private int state;
    /**
     * ipCtrls is a raw List, so nothing here restricts its elements to IpCtrl. It stays null until
     * set, and a caller iterating it must check for that.
     */
    private List ipCtrls;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getDisposedep() {
        return disposedep;
    }

    public void setDisposedep(String disposedep) {
        this.disposedep = disposedep;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getStime() {
        return stime;
    }

    public void setStime(Date stime) {
        this.stime = stime;
    }

    public Date getEtime() {
        return etime;
    }

    public void setEtime(Date etime) {
        this.etime = etime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIp_repeat() {
        return ip_repeat;
    }

    public void setIp_repeat(int ip_repeat) {
        this.ip_repeat = ip_repeat;
    }

    public int getTime_gap() {
        return time_gap;
    }

    public void setTime_gap(int time_gap) {
        this.time_gap = time_gap;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List getIpCtrls() {
        return ipCtrls;
    }

    public void setIpCtrls(List ipCtrls) {
        this.ipCtrls = ipCtrls;
    }
}
