// Stand-in for the server's bean locator: finds beans in a Spring bean factory.
package dcg.manager;

import org.springframework.beans.factory.BeanFactory;

public class BeanLocator implements BeanLocatorMBean {

    private BeanFactory beanFactory;

    public BeanLocator(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    public Object findBean(String name) {
        return beanFactory.getBean(name);
    }

}
