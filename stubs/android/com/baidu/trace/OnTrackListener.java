/*
 * Replacement of the Baidu trace SDK's OnTrackListener for this build: receives the answers of
 * LBSTraceClient's queries (JSON text) on the main thread; a failed request reaches
 * onRequestFailedCallback.
 */
package com.baidu.trace;

import java.util.Map;

public abstract class OnTrackListener {

    public abstract void onRequestFailedCallback(String message);

    public void onQueryHistoryTrackCallback(String message) {
    }

    public void onQueryDistanceCallback(String message) {
    }

    /**
     * 采集轨迹时附加的自定义属性；本客户端不采集轨迹
     */
    public Map<String, String> onTrackAttrCallback() {
        return null;
    }
}
