/*
 * Sets up, once at class load, the MBean server held in the static m_server field, when
 * Utils.cluster_enable_mbean() allows it. It reuses a server that MBeanServerFactory already knows
 * or creates one, sets cachMBeanstarted, and then adds a shutdown hook. Callers read the started
 * flags and attach or detach JMX notification listeners through static helpers that take the
 * server as a parameter.
 */
package com.meltano.cache;

import com.meltano.remote.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public abstract  class BaseJBOSSContainer {
	
	protected static boolean cachMBeanstarted = false;
	protected static boolean cachstarted = false;
	protected static MBeanServer m_server = null;
    static
    {
    	
		// When the MBean switch is off, m_server stays null and no shutdown hook is registered
		// below.
		if(m_server == null && Utils.cluster_enable_mbean())
		{
			// reuse an already registered MBean server if there is one
			ArrayList servers = MBeanServerFactory.findMBeanServer(null);
			// Passing null to findMBeanServer lists the servers of every agent id, and the loop
			// takes the first non-null one.
			for(int i = 0; m_server == null && i < servers.size(); i++) 
			{
				m_server = (MBeanServer)servers.get(i);
			    if(m_server != null)
			    {
			    	break;
			    }
			}

				// A new server is created only when none was found, so an empty list still yields
				// one.
				if(m_server == null)
				{
					m_server = MBeanServerFactory.createMBeanServer();
				}
				cachMBeanstarted = true;

		}

		try
        {
			if(cachMBeanstarted)
            {
				Class r = Runtime.getRuntime().getClass();
			    Method m = r.getDeclaredMethod("addShutdownHook", Thread.class);
			    // Registers ShutDownMBServer as a JVM shutdown hook through reflection on Runtime.
			    m.invoke(Runtime.getRuntime(), new Thread(new ShutDownMBServer()));
            }
            
        }
        catch(Exception e)
        {
            
        }
    }
	public static boolean cachMBeanstarted()
	{
		
		return cachMBeanstarted;
		
	}
	public static boolean cachstarted()
	{
		
		return cachstarted;
		
	}

	static class ShutDownMBServer
    implements Runnable
    {

        public void run()
        {
        }
        ShutDownMBServer()
        {
        }
    }
	/**
	 * Registers the listener with no filter or handback, and an unknown MBean name is only printed
	 * as a stack trace.
	 */
	public static void addNotificationListener(MBeanServer m_server,ObjectName mgmt,NotificationListener listener)
	{
		try {
			m_server.addNotificationListener(mgmt, listener, null, null);
		} catch (InstanceNotFoundException e) {
		
			e.printStackTrace();
		}
	}
	public static void addNotificationListener(MBeanServer m_server,ObjectName mgmt,NotificationListener listener,NotificationFilter filter)
	{
		try {
			m_server.addNotificationListener(mgmt, listener, filter, null);
		} catch (InstanceNotFoundException e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every registration of this listener on the MBean, and a missing MBean or listener is
	 * only printed.
	 */
	public static void removeNotificationListener(MBeanServer m_server,ObjectName mgmt,NotificationListener listener)
	{
		try {
			m_server.removeNotificationListener(mgmt, listener);
		} catch (InstanceNotFoundException e) {
		
			e.printStackTrace();
		} catch (ListenerNotFoundException e) {
			
			e.printStackTrace();
		}
	}
}
