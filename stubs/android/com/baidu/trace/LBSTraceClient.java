/*
 * Replacement of the Baidu trace SDK's LBSTraceClient for this build: answers history-track and
 * distance queries from the recorded points of the track data file (see TrackData), between the
 * start and end times (Unix seconds), with the distance summed over the points of the window. A
 * history reply is {"status":0, "message", "entity_name", "total", "size", "distance",
 * "points":[{"location":[lng, lat], "loc_time"}]} for one page of the window; an unknown entity
 * gets status 3003; an unreadable data file goes to onRequestFailedCallback. The recorded points
 * are clean already, so the processing options and supplement mode are accepted and not applied;
 * the service id is not checked. Answers reach the listener on the main thread. This client
 * records no track itself, so stopTrace finds no running trace. onDestroy drops the answers still
 * pending; the client can be queried again afterwards.
 */
package com.baidu.trace;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class LBSTraceClient {
    private static final int STATUS_OK = 0;
    private static final int STATUS_NO_ENTITY = 3003;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** A reply's common part: the entity, its status, and the distance over the points it has. */
    private static JSONObject reply(String entityName, List<TrackData.Point> points) {
        JSONObject reply = new JSONObject();
        reply.put("entity_name", entityName);
        if (points == null) {
            reply.put("status", STATUS_NO_ENTITY);
            reply.put("message", "entity不存在");
        } else {
            reply.put("status", STATUS_OK);
            reply.put("message", "成功");
            reply.put("distance", TrackData.distance(points));
        }
        return reply;
    }

    public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed,
                                  String processOption, int startTime, int endTime, int pageSize,
                                  int pageIndex, final OnTrackListener listener) {
        final List<TrackData.Point> points;
        try {
            points = TrackData.points(entityName, startTime, endTime);
        } catch (TrackData.UnreadableException e) {
            postFailure(listener, e.getMessage());
            return;
        }
        final JSONObject reply = reply(entityName, points);
        if (points != null) {
            int from = Math.min(Math.max(pageIndex - 1, 0) * pageSize, points.size());
            int to = Math.min(from + pageSize, points.size());
            JSONArray page = new JSONArray();
            for (TrackData.Point point : points.subList(from, to)) {
                JSONObject item = new JSONObject();
                JSONArray location = new JSONArray();
                location.add(point.lng);
                location.add(point.lat);
                item.put("location", location);
                item.put("loc_time", point.time);
                page.add(item);
            }
            reply.put("total", points.size());
            reply.put("size", page.size());
            reply.put("points", page);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryHistoryTrackCallback(reply.toJSONString());
            }
        });
    }

    public void queryDistance(long serviceId, String entityName, int isProcessed, String processOption,
                              String supplementMode, int startTime, int endTime,
                              final OnTrackListener listener) {
        final JSONObject reply;
        try {
            reply = reply(entityName, TrackData.points(entityName, startTime, endTime));
        } catch (TrackData.UnreadableException e) {
            postFailure(listener, e.getMessage());
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryDistanceCallback(reply.toJSONString());
            }
        });
    }

    public void stopTrace(final Trace trace, final OnStopTraceListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceFailed(1, "轨迹服务未开启: " + trace.getEntityName());
            }
        });
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void postFailure(final OnTrackListener listener, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailedCallback(message);
            }
        });
    }
}
