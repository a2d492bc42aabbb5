/*
 * Describes a chosen point of interest as an int type code, a display name and a Baidu LatLng
 * position, all set by the constructor and each replaceable afterwards.
 */
package com.mirera.userclient.event;

import com.baidu.mapapi.model.LatLng;

public class SelectPoiEvent  extends BaseEvent{
    public SelectPoiEvent(int type, String poiName, LatLng poiLocation) {
        setType(type);
        setPoiName(poiName);
        setPoiLocation(poiLocation);
    }

    private String poiName;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    private LatLng poiLocation;

    public LatLng getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(LatLng poiLocation) {
        this.poiLocation = poiLocation;
    }

    /**
     * Stored as given; this class gives the code no meaning and checks no range.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
