package com.mirera.userclient.event;

/**
 * The driver shown on the track screen changed; index -1 is the fleet.
 */
public class SwitchDriverEvent extends BaseEvent {

    public SwitchDriverEvent(int index) {
        setIndex(index);
    }

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
