/*
 * Shows one assigned driver as a card: name, phone, a car-type label, two photo strips and a track
 * panel that can be toggled. The parent calls refreshViews with the driver, the order, the picture
 * list and the host activity. That call stores them, fills the text, and splits the pictures into
 * accident and fix photos that belong to this driver, each shown through a BrowsePhotoHelper on
 * its own RecyclerView. Clicks then use the stored state to dial the driver, toggle the track
 * panel, or open the track screen with the order and index, so refreshViews must run before any
 * click is handled.
 */
package com.mirera.userclient.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mirera.clmutils.TelephoneUtil;
import com.mirera.imagepicker.BrowsePhotoHelper;
import com.mirera.userclient.R;
import com.mirera.userclient.baidu.track.BaiduTrackHelper;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.entity.PictureItem;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.order.OrderDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机的相片的窗口
 */
public class DriverPhotoView extends LinearLayout implements View.OnClickListener{
    private Activity curActivity;

    private AssignDriver mAssignDriver;
    private OrderBasic orderBasic;
    private int currentIndex;
    private TextView tv_name;
    private TextView tvCarType;
    private TextView tv_phone;
    private ImageView btn_phone;
    private LinearLayout mRescuePhotoLayout;
    private LinearLayout mDestinationPhotoLayout;

    private RecyclerView rescueRv;
    private RecyclerView destinationRv;
    private List<PhotoInfo> accidentPhotoList;
    private List<PhotoInfo> fixPhotoList;

    private LinearLayout showTrackLayout;

    private LinearLayout trackLayout;

    private Button btnLookTrack;

    /**
     * True means the track panel is treated as hidden, so the next toggle shows it, and it starts
     * true.
     */
    boolean isSelected = true;

    public DriverPhotoView(Context context) {
        this(context, null);
    }

    public DriverPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated once whichever
     * constructor the framework uses.
     */
    public DriverPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated views its children, which is what lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.view_driver_photo, this, true);
        tv_name = (TextView)findViewById(R.id.tv_driver_name);
        tvCarType = (TextView)findViewById(R.id.tv_car_type);
        tv_phone = (TextView)findViewById(R.id.tv_driver_phone);
        btn_phone = (ImageView)findViewById(R.id.btn_phone);
        showTrackLayout =(LinearLayout)findViewById(R.id.btn_show_trace_layout);
        trackLayout=(LinearLayout)findViewById(R.id.layout_track);
        btnLookTrack=(Button)findViewById(R.id.btn_look_rescue_track);
        rescueRv = (RecyclerView) findViewById(R.id.rescue_recyclerView);
        destinationRv = (RecyclerView) findViewById(R.id.destination_recyclerView);
        mRescuePhotoLayout = (LinearLayout) findViewById(R.id.rescue_photo_layout);
        mDestinationPhotoLayout = (LinearLayout) findViewById(R.id.destination_photo_layout);
        btn_phone.setOnClickListener(this);
        showTrackLayout.setOnClickListener(this);
        btnLookTrack.setOnClickListener(this);
    }

    /**
     * Can be called again and again, and each call rebuilds both photo lists from scratch.
     * curentIndex is stored only so it can be passed to the track screen.
     */
    public void refreshViews(AssignDriver assignDriver, OrderBasic order, List<PictureItem> pictures, Activity curActivity, int curentIndex){
        mAssignDriver = assignDriver;
        orderBasic = order;
        currentIndex = curentIndex;
        this.curActivity = curActivity;
        // The car type arrives as the enum ordinal in decimal text, so it is compared with the
        // ordinal turned into a string. Any other value leaves the label unchanged.
        if (mAssignDriver.getCarType().equals(OrderDef.CarType.crane.ordinal()+""))
        {
            tvCarType.setText("吊车司机");
        }else if(mAssignDriver.getCarType().equals(OrderDef.CarType.trainer.ordinal()+""))
        {
            tvCarType.setText("拖车司机");
        }
        tv_name.setText(mAssignDriver.getDriverName());
        tv_phone.setText(mAssignDriver.getPhone());
        accidentPhotoList = new ArrayList<>();
        fixPhotoList = new ArrayList<>();
        // With a null picture list, both photo sections keep whatever visibility they already had.
        if (pictures!=null)
        {
            for (PictureItem picture : pictures) {

                String type=picture.getType();
                String path=picture.getPath();
                PhotoInfo photoInfo=new PhotoInfo();
                // A picture counts only when its type matches and its user id equals this driver's
                // user id. Other types and other users' photos are dropped.
                if(type.equals(OrderDef.PhotoType.Accident.ordinal()+"") && mAssignDriver.getDriverUserId()==picture.getUserId()){
                    photoInfo.setPhotoPath(path);
                    accidentPhotoList.add(photoInfo);
                }else if(type.equals(OrderDef.PhotoType.Fix.ordinal()+"") && mAssignDriver.getDriverUserId()==picture.getUserId()){
                    photoInfo.setPhotoPath(path);
                    fixPhotoList.add(photoInfo);
                }
            }
            // A section with no photos is hidden, and shown again by a later refresh with photos.
            if (accidentPhotoList.size()>0) {
                mRescuePhotoLayout.setVisibility(VISIBLE);
                BrowsePhotoHelper rescueHelper =new BrowsePhotoHelper(curActivity,rescueRv);
                rescueHelper.setPhotoList(accidentPhotoList);
            } else {
                mRescuePhotoLayout.setVisibility(GONE);
            }

            if (fixPhotoList.size()>0) {
                mDestinationPhotoLayout.setVisibility(VISIBLE);
                BrowsePhotoHelper desHelper =new BrowsePhotoHelper(curActivity,destinationRv);
                desHelper.setPhotoList(fixPhotoList);
            } else {
                mDestinationPhotoLayout.setVisibility(GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone:
                // Dials the phone number held by the stored driver rather than the text shown in
                // tv_phone.
                TelephoneUtil.call(curActivity, mAssignDriver.getPhone());
                break;
            case R.id.btn_show_trace_layout:
                hideAndShowTrackLayout();
                break;
            case R.id.btn_look_rescue_track:
                // Extras for the track screen: the order, the driver index and which kind of track
                // to query.
                Bundle bundle=new Bundle();
                bundle.putSerializable("OrderBasic", orderBasic);
                bundle.putInt("CurrentIndex",currentIndex);
                // Current tracking is the default. Orders in Finish, Cancel or SystemCancel status
                // switch to history, while any other status keeps current.
                int trackQueryType= BaiduTrackHelper.TrackType.current.ordinal();
                if (orderBasic.getStatus()==OrderDef.OrderStatus.Finish.ordinal()
                        ||orderBasic.getStatus()==OrderDef.OrderStatus.Cancel.ordinal()
                        ||orderBasic.getStatus()==OrderDef.OrderStatus.SystemCancel.ordinal())
                {
                    trackQueryType= BaiduTrackHelper.TrackType.history.ordinal();
                }
                bundle.putInt("QueryType",trackQueryType);
                ActivityHelper.intoTrackQueryActivity(curActivity,bundle);
                break;
        }
    }

    /**
     * Switches the panel between VISIBLE and GONE based on isSelected, not on the view's own
     * visibility, so the two have to stay in step.
     */
    private void hideAndShowTrackLayout(){
        if(isSelected)
        {
            trackLayout.setVisibility(VISIBLE);
            isSelected=false;
        }else
        {
            trackLayout.setVisibility(GONE);
            isSelected=true;
        }
    }
}
