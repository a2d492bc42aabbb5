/*
 * Contract between a track map view and its presenter: the presenter runs history and distance
 * queries, with its stored entity and time window or with new ones, and the view draws, clears or
 * reports the results.
 */
package com.mirera.userclient.baidu.track;

import com.baidu.mapapi.model.LatLng;
import com.mirera.base.IPresenter;
import com.mirera.base.IView;

import java.util.List;

public interface ITrackQueryContract {
    interface View extends IView<Presenter> {
        //绘制轨迹
        void drawHistoryTrack(List<LatLng> traceList, double distance, int trackType, boolean isClear);
        /**
         * Type 0 carries a no-points notice and -1 a request failure, as TrackQueryPresenter sends
         * them.
         */
        void obtainMessage(int type, Object o);
        void resetTrack();
    }
    interface Presenter extends IPresenter {
        void queryHistoryTrack();
        void queryHistoryTrack(String entityName,int startTime, int endTime);
        void queryDistance();
        void queryDistance(String entityName, int startTime, int endTime);
        void refreshTrack();
    }
}
