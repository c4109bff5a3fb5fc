/*
 * Contract for calling a named method, with arguments, on a named bean.
 */
package com.g1.dcg.server.spring;

public interface BeanInvoker {
    
    public Object invoke(String beanName, String methodName, Object... args) throws NoSuchMethodException, IllegalAccessException;

}
