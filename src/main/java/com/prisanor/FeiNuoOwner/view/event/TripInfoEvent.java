/*
 * Holds one int id as an event payload, given to the constructor and read or replaced through its
 * accessors.
 */
package com.prisanor.FeiNuoOwner.view.event;

public class TripInfoEvent {
    private int mBaoimingId;

    public TripInfoEvent(int baomingId) {
        this.mBaoimingId = baomingId;
    }

    public int getBaomingId() {
        return mBaoimingId;
    }

    public void setBaomingId(int baomingId) {
        mBaoimingId = baomingId;
    }
}
