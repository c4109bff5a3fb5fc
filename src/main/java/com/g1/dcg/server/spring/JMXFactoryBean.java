/*
 * Spring factory bean that exposes, as a singleton, an object fetched once over JMX when the
 * container calls afterPropertiesSet. The lookup name defaults to this bean's own context name
 * unless setTargetBean supplies one, so both must be set before initialization. getObject and
 * getObjectType return null until then.
 */
package com.g1.dcg.server.spring;

import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class JMXFactoryBean implements FactoryBean, InitializingBean, BeanNameAware {
    
    private JMXBeanLocator locator;
    private String beanName, targetBean;
    private Object instance;
    
    
    public JMXFactoryBean() {
        this.locator = new JMXBeanLocator();
    }
    
    
    public JMXFactoryBean(String jmxName) {
        this.locator = new JMXBeanLocator(jmxName);
    }
    
    
    /* (non-Javadoc)
     * @see org.springframework.beans.factory.BeanNameAware#setBeanName(java.lang.String)
     */
    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }
    
    
    /**
     * @param name The targetBean to set.
     */
    public void setTargetBean(String name) {
        this.targetBean = name;
    }


    /* (non-Javadoc)
     * @see org.springframework.beans.factory.FactoryBean#getObject()
     */
    public Object getObject() throws Exception {
        return instance;
    }

    
    public Class getObjectType() {
        // Before lookup the type is unknown, and null tells Spring it cannot yet be determined.
        return null == instance ? null : instance.getClass();
    }

    public boolean isSingleton() {
        return true;
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // Example: a bean named orders with no targetBean looks up orders; with targetBean
        // orderService it looks up orderService.
        instance = locator.getBean(null != targetBean ? targetBean : beanName);
    }

}
