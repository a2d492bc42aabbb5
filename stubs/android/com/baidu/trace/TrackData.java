/*
 * Part of the Baidu trace replacement for this build: the recorded track points per entity name,
 * read from a JSON file {"<entity name>": [{"time": <Unix seconds>, "lat": .., "lng": ..}, ...]}
 * named by the system property "baidu.tracks.file" (default stubs/data/baidu-tracks.json, relative
 * to the working directory). The file is read on every query, so a run or a test can change it.
 */
package com.baidu.trace;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.standin.PlaceData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class TrackData {
    static final String TRACKS_FILE_PROPERTY = "baidu.tracks.file";
    static final String DEFAULT_TRACKS_FILE = "stubs/data/baidu-tracks.json";

    static final class Point {
        final long time;
        final double lat;
        final double lng;

        Point(long time, double lat, double lng) {
            this.time = time;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * 轨迹数据文件不可读
     */
    static final class UnreadableException extends Exception {
        UnreadableException(String message) {
            super(message);
        }
    }

    private TrackData() {
    }

    /**
     * 实体在[startTime, endTime]内的轨迹点，按时间排序；实体不存在时为null
     */
    static List<Point> points(String entityName, long startTime, long endTime) throws UnreadableException {
        File file = new File(System.getProperty(TRACKS_FILE_PROPERTY, DEFAULT_TRACKS_FILE));
        String text = PlaceData.readText(file);
        if (text == null) {
            throw new UnreadableException("track data unreadable: " + file.getPath());
        }
        JSONObject entities = JSON.parseObject(text);
        JSONArray array = entityName == null ? null : entities.getJSONArray(entityName);
        if (array == null) {
            return null;
        }
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            long time = item.getLongValue("time");
            if (time >= startTime && time <= endTime) {
                points.add(new Point(time, item.getDoubleValue("lat"), item.getDoubleValue("lng")));
            }
        }
        Collections.sort(points, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        });
        return points;
    }

    /**
     * 相邻轨迹点间距离之和，单位米
     */
    static double distance(List<Point> points) {
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1);
            Point b = points.get(i);
            distance += PlaceData.distance(a.lat, a.lng, b.lat, b.lng);
        }
        return Math.round(distance * 10) / 10.0;
    }
}
