/*
 * Tests that the server's lookup helpers reach beans in a Spring bean factory through a
 * BeanLocator MBean registered with JMX. Setup registers one factory, holding "greeting" and
 * "answer", under every name in LOCATOR_NAMES on the platform MBean server. Teardown unregisters
 * those names so the next test can register them again. The tests cover a locator aimed at a named
 * server, a factory bean, a servlet helper and the server-started event.
 */
package com.g1.dcg.server.spring;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.ServletException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.support.StaticApplicationContext;

import dcg.manager.BeanLocator;

public class ServerBeansTest {

    /**
     * Both names are backed by the same factory, so a lookup through either one returns the same
     * beans.
     */
    private static final String[] LOCATOR_NAMES = { "dcg.manager:service=BeanLocator",
            "com.pb.spectrum.platform.runtime:manager=BeanLocator" };

    /**
     * The platform server is shared by the whole JVM, which is why unregisterLocator must remove
     * every name after each test.
     */
    private MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    private DefaultListableBeanFactory beans = new DefaultListableBeanFactory();

    @Before
    public void registerLocator() throws Exception {
        beans.registerSingleton("greeting", "hello");
        beans.registerSingleton("answer", 42);
        for (String name : LOCATOR_NAMES) {
            // registerMBean throws InstanceAlreadyExistsException if a name from an earlier test
            // is still registered.
            server.registerMBean(new BeanLocator(beans), new ObjectName(name));
        }
    }

    @After
    public void unregisterLocator() throws Exception {
        for (String name : LOCATOR_NAMES) {
            server.unregisterMBean(new ObjectName(name));
        }
    }

    @Test
    public void locatorFindsBeansOnTheNamedServer() throws Exception {
        assertEquals("hello", new JMXBeanLocator().getBean("greeting"));
        // This second server is not the platform one, so the locator has to pick it by the
        // MBeanServerId value read from its delegate.
        MBeanServer second = MBeanServerFactory.createMBeanServer();
        try {
            second.registerMBean(new BeanLocator(beans), new ObjectName("other:service=BeanLocator"));
            JMXBeanLocator locator = new JMXBeanLocator("other:service=BeanLocator");
            locator.setServerName((String) second.getAttribute(MBeanServerDelegate.DELEGATE_NAME, "MBeanServerId"));
            assertEquals(42, locator.getBean("answer"));
            // With a server id that matches no server, the lookup is expected to fail with a
            // message ending in that id.
            locator.setServerName("none");
            try {
                locator.getBean("answer");
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().endsWith("name=[none]"));
            }
        } finally {
            // Releasing the server lets MBeanServerFactory drop its reference to it.
            MBeanServerFactory.releaseMBeanServer(second);
        }
    }

    @Test
    public void factoryBeanBecomesTheServerBean() {
        StaticApplicationContext context = new StaticApplicationContext();
        // With no targetBean set, the factory bean is expected to return the server bean that has
        // its own name, "greeting".
        context.registerSingleton("greeting", JMXFactoryBean.class);
        MutablePropertyValues target = new MutablePropertyValues();
        target.add("targetBean", "answer");
        context.registerSingleton("reply", JMXFactoryBean.class, target);
        context.refresh();
        assertEquals("hello", context.getBean("greeting"));
        assertEquals(42, context.getBean("reply"));
    }

    @Test
    public void servletGetsServerBeans() throws Exception {
        BeanLocatingServlet servlet = new BeanLocatingServlet() {};
        assertEquals("hello", servlet.getBean("greeting"));
        try {
            servlet.getBean("missing");
            fail();
        } catch (ServletException e) {
            // A failed lookup is expected to surface as a ServletException that names the missing
            // bean.
            assertEquals("Error retrieving bean: missing", e.getMessage());
        }
    }

    @Test
    public void listenersReceiveServerStartedEvent() {
        // A one-element array lets the anonymous listener record the event source, since a
        // captured local variable cannot be reassigned.
        final Object[] source = new Object[1];
        StaticApplicationContext context = new StaticApplicationContext();
        context.addApplicationListener(new ApplicationListener<ServerStartedEvent>() {
            public void onApplicationEvent(ServerStartedEvent event) {
                source[0] = event.getSource();
            }
        });
        context.refresh();
        // The event is published after refresh, once the context is able to deliver events to its
        // listeners.
        context.publishEvent(new ServerStartedEvent(server));
        assertSame(server, source[0]);
    }

}
