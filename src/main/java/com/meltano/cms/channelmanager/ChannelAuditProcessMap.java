/*
 * Serializable class with no state and only a no-argument constructor.
 */
package com.meltano.cms.channelmanager;

import java.io.Serializable;

public class ChannelAuditProcessMap implements Serializable {

    public ChannelAuditProcessMap() {
	super();
    }

}
