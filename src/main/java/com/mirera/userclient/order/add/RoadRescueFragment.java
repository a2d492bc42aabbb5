/*
 * Drives the road-rescue order form, which a spinner switches between an accident section and a
 * non-accident section. The accident section has two address fields and a photo list. The
 * non-accident section has a radio group of rescue types, and the choice shows either a hint text
 * or a remark box. The fragment is the view half of AddOrderContract. The presenter must be
 * injected through setPresenter before onActivityCreated, which has it load and start. The
 * presenter then reads and fills the form through the getters and setters and asks the fragment to
 * open screens or dialogs. Adding photos goes through ImagePickerHelper behind a runtime camera
 * and storage permission check.
 */
package com.mirera.userclient.order.add;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.mirera.base.BaseFragment;
import com.mirera.clmutils.ToastUtil;
import com.mirera.imagepicker.ImagePickerHelper;
import com.mirera.userclient.R;
import com.mirera.userclient.event.SelectPoiEvent;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.global.MyApplication;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class RoadRescueFragment extends BaseFragment implements AddOrderContract.View, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, ImagePickerHelper.ImagePickerListener {
    /**
     * Passed as the request code when either address button opens the location screen.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Request code for the permission prompt. onRequestPermissionsResult does not compare against
     * it, so any permission result delivered to this fragment takes the same path.
     */
    private final int CAMERA_PERMISSION_REQUEST = 127;
    /**
     * These fields are filled by the generated ViewBinder, and they are null before onCreateView
     * binds them and after onDestroyView unbinds them.
     */
    @Bind(R.id.sp_accidentRescue)
    Spinner mSpAccidentRescue;
    @Bind(R.id.btn_accidentSite)
    TextView mBtnAccidentSite;
    @Bind(R.id.btn_fixSite)
    TextView mBtnFixSite;
    @Bind(R.id.recyclerView)
    RecyclerView mRvPhoto;
    @Bind(R.id.accident_layout)
    LinearLayout accidentLayout;
    @Bind(R.id.rb_sendoil)
    RadioButton rbSendoil;
    @Bind(R.id.rb_take_electricity)
    RadioButton rbTakeElectricity;
    @Bind(R.id.rb_change_tire)
    RadioButton rbChangeTire;
    @Bind(R.id.rb_other)
    RadioButton rbOther;
    @Bind(R.id.rg_rescuetype)
    RadioGroup mRgRescueType;
    @Bind(R.id.non_accident_layout)
    LinearLayout nonAccidentLayout;
    @Bind(R.id.btn_order_commit)
    Button btnOrderCommit;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.layout_et_remark)
    LinearLayout layoutEtRemark;
    @Bind(R.id.tv_rescue_hint)
    TextView mTvRescueHint;
    @Bind(R.id.layout_rescue_hint)
    LinearLayout layoutRescueHint;
    @Bind(R.id.btn_accident_detail)
    ImageView btnAccidentDetail;
    @Bind(R.id.relativelayout)
    LinearLayout relativelayout;

    /**
     * It is dereferenced without a null check in onActivityCreated, onClick and start, so
     * setPresenter must run before the fragment reaches onActivityCreated.
     */
    private AddOrderContract.Presenter mPresenter;
    /**
     * It is created in onCreateView around the photo RecyclerView, and it stays null until then.
     */
    private ImagePickerHelper mImagePickerHelper;

    public RoadRescueFragment() {
    }

    public static RoadRescueFragment newInstance() {
        return new RoadRescueFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roadrescue, container, false);
        // Binding must come before the listener calls below, because every view field is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, view);
        mBtnAccidentSite.setOnClickListener(this);
        mBtnFixSite.setOnClickListener(this);
        mSpAccidentRescue.setOnItemSelectedListener(this);
        btnOrderCommit.setOnClickListener(this);
        btnAccidentDetail.setOnClickListener(this);
        // The helper shows the photos in mRvPhoto and reports taps on its add item back through
        // onAddItemClick.
        mImagePickerHelper = new ImagePickerHelper(getActivity(), mRvPhoto);
        mImagePickerHelper.setListener(this);
        mRgRescueType.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the spinner adapter is set; the saved form is handed back by start() below,
        // once the adapter is there.
        mPresenter.loadOrder();
        List<String> arrylist = new ArrayList<>();
        arrylist.add("事故救援");
        arrylist.add("非事故救援");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, arrylist);//创建一个数组适配器
        mSpAccidentRescue.setAdapter(adapter);//设置下拉列表的数组适配器
        // It runs after the adapter is set, so any spinner position the presenter restores refers
        // to a populated list.
        mPresenter.start();
    }

    /**
     * A null event or a presenter that is not yet set is ignored silently, and not treated as an
     * error.
     */
    public void saveAddress(SelectPoiEvent event) {
        if (mPresenter != null && event != null)
            mPresenter.saveAddress(event);
    }

    /**
     * It only asks the presenter to set up location, and it depends on setPresenter having been
     * called.
     */
    public void start() {
        mPresenter.initLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls all view fields, so any callback after this that touches views other
        // than the radio group would hit null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_commit:
                mPresenter.commitOrder();
                break;
            case R.id.btn_accident_detail:
                mPresenter.showDetailintroduce();
                break;
            case R.id.btn_accidentSite:
                accidentAddSelected();
                break;
            case R.id.btn_fixSite:
                fixAddSelected();
                break;
        }
    }

    @Override
    public void onAddItemClick(View view) {
        if (!getPersimmions() && mImagePickerHelper != null)
            mImagePickerHelper.startImagePicker();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean getPersimmions() {
        boolean needReqest = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // 拍照权限
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.CAMERA);

            // 读写权限
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissions.size() > 0) {
                // Both missing permissions go out in one prompt. If only storage is missing, the
                // array has one entry.
                requestPermissions(permissions.toArray(new String[permissions.size()]), CAMERA_PERMISSION_REQUEST);
                needReqest = true;
            }
        }
        return needReqest;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied camera or storage entry shows a toast and stops. The picker opens only
        // if every result in the array was granted. An empty result (a cancelled prompt) opens
        // nothing.
        if (permissions == null || grantResults == null || grantResults.length == 0)
            return;
        // The index i pairs each grant result with the permission at the same position in the
        // permissions array.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    ToastUtil.showToast(MyApplication.getContext(), "您还没有开启拍照权限，无法进行拍照");
                    return;
                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtil.showToast(MyApplication.getContext(), "您还没有开启读写权限，无法进行拍照");
                    return;
                }
            }
        }
        if (mImagePickerHelper != null)
            mImagePickerHelper.startImagePicker();
    }

    /**
     * It differs from accidentAddSelected only in the Type value put in the bundle, 1 here and 0
     * there. Both use REQUEST_CODE.
     */
    private void fixAddSelected() {
        Bundle bundle = new Bundle();
        bundle.putInt("Type", 1);
        ActivityHelper.intoLocationActivity(getActivity(), bundle, REQUEST_CODE);
    }

    private void accidentAddSelected() {
        Bundle bundle = new Bundle();
        bundle.putInt("Type", 0);
        ActivityHelper.intoLocationActivity(getActivity(), bundle, REQUEST_CODE);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // The three preset types hide the remark box and show a fixed hint string. "Other" shows
        // the remark box and hides the hint layout, even though it still sets the hint text.
        switch (checkId) {
            case R.id.rb_sendoil:
                layoutEtRemark.setVisibility(View.GONE);
                layoutRescueHint.setVisibility(View.VISIBLE);
                mTvRescueHint.setText(R.string.non_accident_oil_detail);
                break;
            case R.id.rb_take_electricity:
                layoutEtRemark.setVisibility(View.GONE);
                layoutRescueHint.setVisibility(View.VISIBLE);
                mTvRescueHint.setText(R.string.non_accident_electricity_detail);
                break;
            case R.id.rb_change_tire:
                layoutEtRemark.setVisibility(View.GONE);
                layoutRescueHint.setVisibility(View.VISIBLE);
                mTvRescueHint.setText(R.string.non_accident_tire_detail);
                break;
            case R.id.rb_other:
                layoutEtRemark.setVisibility(View.VISIBLE);
                layoutRescueHint.setVisibility(View.GONE);
                mTvRescueHint.setText(R.string.non_accident_other_detail);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String[] accidentType;//定义一个字符串数组用来存储数据
        accidentType = this.getResources().getStringArray(R.array.accidentType);
        if ("事故救援".equals(accidentType[position])) {//事故救援
            nonAccidentLayout.setVisibility(View.GONE);
            accidentLayout.setVisibility(View.VISIBLE);
        } else if ("非事故救援".equals(accidentType[position])) {//非事故救援
            nonAccidentLayout.setVisibility(View.VISIBLE);
            accidentLayout.setVisibility(View.GONE);
            // -1 means no button is checked yet. Checking the first type fires onCheckedChanged,
            // so the hint for it shows as soon as the non-accident section appears.
            if (mRgRescueType.getCheckedRadioButtonId() == -1) {
                rbSendoil.setChecked(true);  //默认显示第一个救援类型
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void setPresenter(@NonNull AddOrderContract.Presenter presenter) {
        // A null presenter throws NullPointerException here, instead of failing later on first
        // use.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    //事故救援事故地点
    @Override
    public String getAccidentAddress() {
        // Trimming means an address of only spaces comes back as an empty string.
        return mBtnAccidentSite.getText().toString().trim();
    }

    //事故救援事故地点
    @Override
    public void setAccidentAddress(String address) {
        mBtnAccidentSite.setText(address);
    }

    //事故救援修车地点
    @Override
    public void setFixAddress(String address) {
        mBtnFixSite.setText(address);
    }

    //事故救援修车地点
    @Override
    public String getFixAddress() {
        return mBtnFixSite.getText().toString().trim();
    }

    //救援类型
    @Override
    public String getSpinnerString() {
        // This is null when the spinner has no selected item. The cast holds because the adapter
        // is built from String values.
        return (String) mSpAccidentRescue.getSelectedItem();
    }

    //救援类型adapter
    @Override
    public void setSpinnerSelection(int position) {
        mSpAccidentRescue.setSelection(position);
    }

    //救援类型adapter
    @Override
    public void getSpinnerSelection() {
        mSpAccidentRescue.getSelectedItemPosition();
    }

    //救援类型
    @Override
    public int getSelectedItemPosition() {
        return mSpAccidentRescue.getSelectedItemPosition();
    }

    //非事故救援类型
    @Override
    public int getRescueTypeCheckId() {
        // It returns -1 both when no rescue type is checked and when the view has been unbound.
        // Callers cannot tell these two cases apart.
        return mRgRescueType == null ? -1 : mRgRescueType.getCheckedRadioButtonId();
    }

    //非事故救援类型
    @Override
    public void setSelectedRescueTypeIndex(int position) {
        ((RadioButton) mRgRescueType.getChildAt(position)).setChecked(true);
    }

    //备注
    @Override
    public String getRemarkString() {
        // The remark is trimmed, so an empty or blank box yields an empty string.
        return mEtRemark.getText().toString().trim();
    }

    //备注
    @Override
    public void setRemarkString(String remark) {
        mEtRemark.setText(remark);
    }

    @Override
    public ImagePickerHelper getImagePickHelper() {
        // This is null if it is called before onCreateView has created the helper.
        return mImagePickerHelper;
    }

    @Override
    public void intoOrderConfirmActivity(Bundle bundle) {
        ActivityHelper.intoOrderConfirmActivity(getActivity(), bundle);
    }

    @Override
    public void intoOrderStatusActivity(Bundle bundle) {
        ActivityHelper.intoOrderStatusActivity(getActivity(), bundle);
    }

    @Override
    public void showNormalDialog(String message, String positiveText) {
        // A single-button alert shows the message with positiveText as its only button. No
        // listener is passed, so the button only dismisses the alert.
        new AlertView(null, message, null, new String[]{positiveText}, null, getContext(), AlertView.Style.Alert, null).show();
    }
}
