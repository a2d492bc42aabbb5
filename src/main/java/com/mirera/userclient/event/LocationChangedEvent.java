/*
 * Wraps one Baidu BDLocation as the event payload, set by the constructor and replaceable later
 * through the setter without any checks.
 */
package com.mirera.userclient.event;

import com.baidu.location.BDLocation;

public class LocationChangedEvent  extends BaseEvent{

    public LocationChangedEvent(BDLocation location) {
        setLocation(location);
    }

    private BDLocation mLocation;

    public BDLocation getLocation() {
        return mLocation;
    }

    public void setLocation(BDLocation location) {
        mLocation = location;
    }

}
