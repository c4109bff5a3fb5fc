/*
 * Spring application event whose source is the server that has started.
 */
package com.g1.dcg.server.spring;

import org.springframework.context.ApplicationEvent;

public class ServerStartedEvent extends ApplicationEvent {

    public ServerStartedEvent(Object server) {
        super(server);
    }

}
