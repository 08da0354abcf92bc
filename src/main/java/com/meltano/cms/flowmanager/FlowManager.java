/*
 * Serializable contract offering two flow-list queries, each of which may fail with
 * FlowManagerException.
 */
package com.meltano.cms.flowmanager;

import java.io.Serializable;
import java.util.List;

public interface FlowManager extends Serializable {
    public List getFlowList() throws FlowManagerException;

    public List getFlowList2() throws FlowManagerException;
    
}
