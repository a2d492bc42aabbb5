/*
 * Bean that fastjson fills from a history-track query reply: status, entity name, distance in
 * metres and a list of points, each holding a location array. getListPoints turns those arrays
 * into Baidu LatLng objects for drawing. It swaps the order because each array holds longitude
 * first.
 */
package com.mirera.userclient.baidu.track;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: HistoryTrackData
 * @Description: 历史轨迹查询结果，由fastjson解析
 */
public class HistoryTrackData {
    private int status;
    private String entity_name;
    /**
     * 轨迹里程，单位米
     */
    public double distance;
    private List<TrackPoint> points;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public List<TrackPoint> getPoints() {
        return points;
    }

    public void setPoints(List<TrackPoint> points) {
        this.points = points;
    }

    /**
     * 轨迹点转为坐标列表，没有轨迹点时为null
     */
    public List<LatLng> getListPoints() {
        // A missing points list stays null rather than becoming an empty list, so callers must
        // check for null; an empty points list gives an empty result.
        if (points == null) {
            return null;
        }
        List<LatLng> list = new ArrayList<>();
        // Each location needs at least two elements or the indexing throws; for example [116.40,
        // 39.91] becomes LatLng(39.91, 116.40).
        for (TrackPoint point : points) {
            // location为[经度, 纬度]
            list.add(new LatLng(point.getLocation()[1], point.getLocation()[0]));
        }
        return list;
    }

    /**
     * 一个轨迹点
     */
    public static class TrackPoint {
        private double[] location;

        public double[] getLocation() {
            return location;
        }

        public void setLocation(double[] location) {
            this.location = location;
        }
    }
}
