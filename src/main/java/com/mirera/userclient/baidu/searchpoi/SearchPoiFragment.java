/*
 * Lets the user type an address and lists matching POIs from a Baidu city search. Tapping a row
 * posts a SelectPoiEvent with the Type argument, the POI name and its location. Each text change
 * with a known city starts a new search, and onGetPoiResult rebuilds two index-aligned lists:
 * name/address maps bound to a SimpleAdapter, and coordinates. The city comes from the
 * application's location, or from a reverse geocode when that city is empty. The search objects
 * are created in onCreateView and destroyed in onDestroy.
 */
package com.mirera.userclient.baidu.searchpoi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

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
import com.mirera.userclient.R;
import com.mirera.userclient.event.SelectPoiEvent;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPoiFragment extends Fragment implements
        AdapterView.OnItemClickListener,TextWatcher,OnGetPoiSearchResultListener,
        OnGetGeoCoderResultListener {
    /**
     * These keys are shared by the adapter's from-array and the click handler.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";

    private EditText mEtAddress;
    private ListView mListView;
    /**
     * 用于listview显示的结果
     */
    private BaseAdapter mAdapter;

    /**
     * 地址转经纬度，经纬度转地址
     */
    private GeoCoder mGeoSearch = null;
    /**
     * 地址搜索
     */
    private PoiSearch mPoiSearch = null;
    /**
     * 用于存储poi的name和address
     */
    private ArrayList<HashMap<String, String>> mPoiList = new ArrayList<>();
    /**
     * Holds the location of each mPoiList entry at the same index. Both lists are cleared and
     * refilled together.
     */
    private ArrayList<LatLng> mPositionList =new ArrayList<>();

    // 选择类型，来自参数Type
    private int mType = 0;
    // 当前城市
    private String mCurCity = "";

    public static SearchPoiFragment newInstance(){
        return new SearchPoiFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mPoiSearch.destroy();
        mGeoSearch.destroy();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_search_poi,container,false);

        mEtAddress = (EditText) root.findViewById(R.id.et_address);
        mListView = (ListView) root.findViewById(R.id.lv_poi);

        mEtAddress.addTextChangedListener(this);
        mListView.setOnItemClickListener(this);
        // The adapter binds mPoiList itself, so changing that list and calling
        // notifyDataSetChanged updates the rows.
        mAdapter = new SimpleAdapter(getContext(), mPoiList, R.layout.item_poi, new String[] {KEY_NAME,
                KEY_ADDRESS}, new int[] { R.id.tv_name, R.id.tv_address});
        mListView.setAdapter(mAdapter);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mGeoSearch = GeoCoder.newInstance();
        mGeoSearch.setOnGetGeoCodeResultListener(this);

        // Arguments must be set; the activity passes its intent extras. Type defaults to 0 when it
        // is missing.
        mType=getArguments().getInt("Type",0);

        // Resolves the city up front so the first keystroke can search. When only a reverse
        // geocode is possible, the city arrives later in onGetReverseGeoCodeResult.
        getCity();
        return root;
    }

    // 根据经纬度获取城市
    private void getCity() {
        // Without a successful location the city stays empty, and each keystroke calls this method
        // again.
        if (MyApplication.isLocSuccess()) {
            mCurCity=MyApplication.curLocation.getCity();
            // 城市有的为空，所以再发起一次反向地址解析
            if (StrUtil.isEmpty(mCurCity)) {
                LatLng ptCenter=new LatLng(MyApplication.curLocation.getLatitude(),MyApplication.curLocation.getLongitude());
                // 反Geo搜索
                mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(ptCenter));
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both lists, so this relies on them staying aligned.
        EventBusUtil.post(new SelectPoiEvent(mType,mPoiList.get(position).get(KEY_NAME),
                mPositionList.get(position)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // 输入内容的长度为0
        if (cs.length()<=0) {
            // Clearing the text empties the list at once, and no search is sent.
            mPoiList.clear();
            mPositionList.clear();
            mAdapter.notifyDataSetChanged();
        } else if(mCurCity != null && !mCurCity.isEmpty()) {
            citySearch(0,mCurCity,cs.toString());
        }else{
            // 获取当前城市
            getCity();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Requests one page of at most 20 results. The rows are rebuilt in onGetPoiResult.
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
        // Unlike the helper class, resolving the city here starts no search. The next text change
        // uses the stored city.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mCurCity="";
        } else {
            if(reverseGeoCodeResult.getAddressDetail()==null){
                mCurCity="";
            }else{
                // 获取城市
                mCurCity=reverseGeoCodeResult.getAddressDetail().city;
            }

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The lists are cleared first, so every result, including null or failed ones, replaces
        // the previous rows.
        mPoiList.clear();
        mPositionList.clear();
        if(poiResult==null||poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            mAdapter.notifyDataSetChanged();
        }else{
            // Only NO_ERROR fills the lists. Any other error, such as an ambiguous keyword, leaves
            // them empty but still refreshes the view.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // 获取Poi检索数据
                List<PoiInfo> pois = poiResult.getAllPoi();
                HashMap<String, String> item;

                for (PoiInfo poi : pois) {
                    // A null entry is skipped in both lists together, which keeps their indices
                    // aligned.
                    if (poi != null) {
                        item = new HashMap<>();
                        item.put(KEY_NAME, poi.name);
                        item.put(KEY_ADDRESS, poi.address);
                        mPoiList.add(item);
                        mPositionList.add(poi.location);
                    }

                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }
}
