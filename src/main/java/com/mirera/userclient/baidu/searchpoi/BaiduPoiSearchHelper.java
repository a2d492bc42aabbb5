/*
 * Runs a keyword POI search within a city through the Baidu map SDK and reports the results to a
 * BaiduPoiSearchListener. initSearch must run before startCitySearch, since the searches use the
 * PoiSearch and GeoCoder it creates; stopSearchPoi destroys and nulls both. When no city is given
 * and none is cached, the city comes from the application's current location, falling back to a
 * reverse geocode whose callback then runs the search. The keyword is cached in a field so the
 * asynchronous callbacks can reuse it for the search and for the listener.
 */
package com.mirera.userclient.baidu.searchpoi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.global.MyApplication;

import java.util.List;

/**
 * Describe: poi搜索
 * 用于在指定城市搜索关键字，获取poi地点
 */

public class BaiduPoiSearchHelper implements OnGetPoiSearchResultListener,
        OnGetGeoCoderResultListener {
    /**
     * 当前城市
     */
    private String mCurCity = "";
    /**
     * 关键字
     */
    private String mKeyword="";
    /**
     * 地址转经纬度，经纬度转地址
     */
    private GeoCoder mGeoSearch = null;
    /**
     * 地址搜索
     */
    private PoiSearch mPoiSearch = null;
    /**
     * 搜索结果回调
     */
    private BaiduPoiSearchListener mListener;

    /**
     * Plain factory. The instance has no search objects until initSearch is called.
     */
    public static BaiduPoiSearchHelper newInstance(){
        return new BaiduPoiSearchHelper();
    }

    /**
     * 结束搜索，释放搜索对象
     */
    public void stopSearchPoi() {
        // Each object is destroyed and then nulled, so a second call does nothing. initSearch must
        // run again before another search.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mGeoSearch != null) {
            mGeoSearch.destroy();
            mGeoSearch = null;
        }

    }

    /**
     * 设置搜索结果回调
     * @param listener
     */
    public void setListener(BaiduPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * 初始化搜索对象
     */
    public void initSearch(){
        mPoiSearch = PoiSearch.newInstance();
        // This object is registered as listener for both searches, so all POI and geocode results
        // arrive at the callbacks below.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mGeoSearch = GeoCoder.newInstance();
        mGeoSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * 城市搜索
     * @param city 城市，可以为空，则搜索当前位置城市
     * @param keyword 关键字, 不能为空
     */
    public void startCitySearch(String city, String keyword) {
        // A null or empty keyword only shows a toast. No search starts and the listener is not
        // called.
        if(keyword==null||keyword.isEmpty()){
            // 提示关键字为空
            ToastUtil.showToast(MyApplication.getContext(), R.string.poi_keyword_empty_error);
        } else {
            // Cached before branching because getCity and the reverse-geocode callback search with
            // mKeyword, not with the argument.
            mKeyword = keyword; // 先缓存关键字

            // A non-null city is used as given, even an empty one. A null city falls back to the
            // cached mCurCity, then to locating the city.
            if(city!=null){
                // 指定城市搜索
                citySearch(0, city, keyword);
            }else if(mCurCity!=null&&!mCurCity.isEmpty()){
                // 先直接搜索
                citySearch(0, mCurCity, keyword);
            }else{
                // 获取当前城市
                getCity();
            }

        }
    }

    // 根据经纬度获取城市
    private void getCity() {
        // Without a successful application location nothing happens: no search runs and the
        // listener is not called.
        if (MyApplication.isLocSuccess()) {
            // When the located city is non-empty it is stored and the cached keyword is searched in
            // it.
            mCurCity=MyApplication.curLocation.getCity();
            // 城市有的为空，所以再发起一次反向地址解析
            if (StrUtil.isEmpty(mCurCity)) {
                // The result arrives in onGetReverseGeoCodeResult, which stores the city and
                // searches it with the cached keyword.
                LatLng ptCenter=new LatLng(MyApplication.curLocation.getLatitude(),MyApplication.curLocation.getLongitude());
                // 反Geo搜索
                mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(ptCenter));
            } else {
                citySearch(0, mCurCity, mKeyword);
            }
        }
    }

    /**
     * Requests one page of at most 20 results, and every caller asks for page 0. Results arrive
     * asynchronously in onGetPoiResult.
     */
    private void citySearch(int page,String city,String keywork) {
        PoiCitySearchOption option=new PoiCitySearchOption();
        option.city(city);
        option.keyword(keywork);
        option.pageCapacity(20);
        option.pageNum(page);
        mPoiSearch.searchInCity(option);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On an error or a missing address detail, the cached city is cleared and no search runs.
        // The next startCitySearch without a city therefore tries getCity again.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mCurCity="";
        } else {
            if(reverseGeoCodeResult.getAddressDetail()==null){
                mCurCity="";
            }else{
                // 获取城市
                mCurCity=reverseGeoCodeResult.getAddressDetail().city;
                // 城市搜索
                citySearch(0,mCurCity,mKeyword);
            }
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Null and every error but an ambiguous keyword are reported to the listener as failure.
        if(poiResult==null||(poiResult.error != SearchResult.ERRORNO.NO_ERROR
                && poiResult.error != SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)){
            if(mListener!=null){
                mListener.onPoiSearchFailed();
            }
        }else{
            // With NO_ERROR the full result list goes to the listener together with the cached
            // keyword. With AMBIGUOUS_KEYWORD only a toast naming the cached city and keyword is
            // shown, and the listener hears nothing.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // 获取Poi检索数据
                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                if (mListener != null) {
                    mListener.onPoiSearchSucceed(mKeyword,poiInfos);
                }
            }
            if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                ToastUtil.showToast(MyApplication.getContext(), "您当前所在的" + mCurCity + "未找到“"+mKeyword+"”");
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    /**
     * 搜索结果接口
     */
    public interface BaiduPoiSearchListener {
        void onPoiSearchFailed();

        /**
         * The keyword passed here is mKeyword at callback time, that is, the one most recently
         * cached by startCitySearch.
         */
        void onPoiSearchSucceed(String keyword, List<PoiInfo> poiInfos);
    }
}
