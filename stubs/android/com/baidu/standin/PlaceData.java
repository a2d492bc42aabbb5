/*
 * Replacement of the Baidu map data for this build: the place list that the location, POI search
 * and reverse geocoder stand-ins answer from. The places are read from a JSON file, an array of
 * {"name", "address", "city", "lat", "lng"}, named by the system property "baidu.places.file"
 * (default stubs/data/baidu-places.json, relative to the working directory). The file is read
 * again when its path or modification time changes, so a run or a test can bring its own.
 */
package com.baidu.standin;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {
    public static final String PLACES_FILE_PROPERTY = "baidu.places.file";
    public static final String DEFAULT_PLACES_FILE = "stubs/data/baidu-places.json";

    private static final String TAG = "PlaceData";
    private static final double EARTH_RADIUS = 6378137.0;

    private static String sLoadedPath;
    private static long sLoadedTime;
    private static List<Place> sPlaces = Collections.emptyList();

    /**
     * 一个地点
     */
    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final double lat;
        public final double lng;

        Place(String name, String address, String city, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private PlaceData() {
    }

    /**
     * 当前数据文件中的全部地点；文件不可读时为空
     */
    public static synchronized List<Place> places() {
        String path = System.getProperty(PLACES_FILE_PROPERTY, DEFAULT_PLACES_FILE);
        File file = new File(path);
        long time = file.lastModified();
        if (!path.equals(sLoadedPath) || time != sLoadedTime) {
            sLoadedPath = path;
            sLoadedTime = time;
            sPlaces = parse(readText(file));
        }
        return sPlaces;
    }

    /**
     * 离给定坐标最近的地点，没有地点时为null
     */
    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : places()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * 两点间的球面距离，单位米
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /**
     * 读取文本文件，不可读时为null
     */
    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file.getAbsolutePath() + ": " + e);
            return null;
        }
    }

    private static List<Place> parse(String text) {
        List<Place> places = new ArrayList<>();
        if (text == null) {
            return places;
        }
        JSONArray array = JSON.parseArray(text);
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            places.add(new Place(item.getString("name"), item.getString("address"),
                    item.getString("city"), item.getDoubleValue("lat"), item.getDoubleValue("lng")));
        }
        return places;
    }
}
