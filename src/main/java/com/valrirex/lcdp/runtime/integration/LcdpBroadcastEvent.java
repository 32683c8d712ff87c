/*
 * Spring application event carrying a type string beside its source.
 */
package com.valrirex.lcdp.runtime.integration;

import org.springframework.context.ApplicationEvent;

/**
 * 事件广播
 */
public class LcdpBroadcastEvent extends ApplicationEvent {
    /**
     * 事件类型
     */
    private String type;

    public LcdpBroadcastEvent(String eventType, Object... sources) {
        // The varargs array itself becomes the source, and with no arguments it is empty, not
        // null.
        super(sources);
        this.type = eventType;
    }

    public String getType() {
        return type;
    }
}
