/*
 * Base servlet that lets subclasses fetch beans by name through a JMX locator bound to a fixed
 * object name.
 */
package com.g1.dcg.server.spring;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class BeanLocatingServlet extends HttpServlet {
    
    private JMXBeanLocator beanLocator = new JMXBeanLocator("com.pb.spectrum.platform.runtime:manager=BeanLocator");
    
    protected Object getBean(String name) throws ServletException {
        try {
            return beanLocator.getBean(name);
        } catch (Exception e) {
            throw new ServletException("Error retrieving bean: " + name, e);
        }
    }

}
