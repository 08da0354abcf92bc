/*
 * Serializable bean pairing a numeric flow id with a flow name through plain getters and setters.
 */
package com.meltano.cms.flowmanager;

import java.io.Serializable;

public class Flow implements Serializable{
    /**
     * Stays 0 until setFlowid is called.
     */
    private int flowid;
    private String flowName;

    public int getFlowid() {
        return flowid;
    }

    public void setFlowid(int flowid) {
        this.flowid = flowid;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }
}
