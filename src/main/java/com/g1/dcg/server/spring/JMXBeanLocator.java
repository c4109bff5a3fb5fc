/*
 * Finds beans by name by invoking the findBean operation on a named MBean in the first MBean
 * server registered under an optional agent id.
 */
package com.g1.dcg.server.spring;

import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

public class JMXBeanLocator {
    
    private String jmxObjectName;
    /**
     * Agent id passed to findMBeanServer; it stays null unless setServerName is called.
     */
    private String serverName;
    
    public JMXBeanLocator() {
        // set the default lookup name
        this("dcg.manager:service=BeanLocator");
    }
    
    public JMXBeanLocator(String jmxName) {
        jmxObjectName = jmxName;
    }
    
    public void setServerName(String name) {
        serverName = name;
    }
    
    public Object getBean(String beanName) throws Exception {
        
        // The signature array must match findBean's single String parameter, and an invalid object
        // name throws MalformedObjectNameException.
        return getMBeanServer().invoke(new ObjectName(jmxObjectName), "findBean", new Object[] { beanName }, new String[]  { "java.lang.String" });

    }
    
    
    private MBeanServer getMBeanServer() {
        
        // A null serverName matches every registered server, so whichever comes first is used.
        List servers = MBeanServerFactory.findMBeanServer(serverName);
        if (null == servers || servers.size() == 0) {
            throw new RuntimeException("Unable to locate an MBeanServer instance" 
                    + (null != serverName ? " name=[" + serverName + "]" : ""));
        }
        return (MBeanServer)servers.get(0);
    }

}
