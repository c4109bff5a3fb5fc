// Stand-in for the server's bean locator MBean interface.
package dcg.manager;

public interface BeanLocatorMBean {

    public Object findBean(String name);

}
