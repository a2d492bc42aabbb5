/*
 * Replacement of the Baidu trace SDK's Trace for this build: names the track (service id and
 * entity name) that this device would record.
 */
package com.baidu.trace;

public class Trace {
    private final long mServiceId;
    private final String mEntityName;

    public Trace(long serviceId, String entityName) {
        mServiceId = serviceId;
        mEntityName = entityName;
    }

    public long getServiceId() {
        return mServiceId;
    }

    public String getEntityName() {
        return mEntityName;
    }
}
