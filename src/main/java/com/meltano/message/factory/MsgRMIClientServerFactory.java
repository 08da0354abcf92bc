package com.meltano.message.factory;

import com.meltano.message.rmi.server.IMSGServer;
import com.meltano.message.util.MsgConfig;

import java.rmi.registry.LocateRegistry;

/**
 * Looks the message server up in the RMI registry that MsgConfig names (RMI_HOST, RMI_PORT, RMI_NAME).
 */
public class MsgRMIClientServerFactory {
    public static IMSGServer getRmiMsgServer() throws Exception {
        return (IMSGServer) LocateRegistry.getRegistry(MsgConfig.getProperties("RMI_HOST"),
                Integer.parseInt(MsgConfig.getProperties("RMI_PORT"))).lookup(MsgConfig.getProperties("RMI_NAME"));
    }
}
