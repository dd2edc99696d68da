/*
 * Holds one gtId string as an event payload, set at construction and replaceable.
 */
package com.prisanor.FeiNuoOwner.view.event;

public class BindingGTEvent {
    private String gtId;

    public BindingGTEvent(String gtId) {
        this.gtId = gtId;
    }

    public String getGtId() {
        return gtId;
    }

    public void setGtId(String gtId) {
        this.gtId = gtId;
    }
}
