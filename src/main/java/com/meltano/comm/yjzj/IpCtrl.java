/*
 * Holds one address range as two text bounds with an int id and titleId, all stored and returned
 * unchanged.
 */
package com.meltano.comm.yjzj;

/**
 * An IP range (td_cms_collect_ipctrl2) allowed to answer an opinion collection.
 */
public class IpCtrl {
    private int id;
    private int titleId;
    private String ipStart;
    private String ipEnd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getIpStart() {
        return ipStart;
    }

    public void setIpStart(String ipStart) {
        this.ipStart = ipStart;
    }

    public String getIpEnd() {
        return ipEnd;
    }

    public void setIpEnd(String ipEnd) {
        this.ipEnd = ipEnd;
    }
}
