/*
 * Shows a cost, a fleet name and a contact phone from the arguments bundle, and forwards each of
 * its six buttons to a ConfirmDialogListener. ButterKnife binds the views in onCreateView and
 * unbinds them in onDestroyView. onActivityCreated runs after binding, fills the views and
 * attaches the click handler. The dialog is sized to 90% of the screen width and cannot be closed
 * by back, outside touches or cancel, and only the close button dismisses it.
 */
package com.mirera.userclient.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirera.userclient.R;

/**
 * 救援完成的费用的dialog
 */
public class RescueCostDialogFragment extends DialogFragment implements View.OnClickListener{
    public static final String KEY_MONEY = "Money";
    public static final String KEY_CARFLEET = "CarFleet";
    public static final String KEY_PHONE="Phone";
    /**
     * Argument keys; every value is read as a string.
     */
    public static final String KEY_OrderNo = "OrderNo";

    /**
     * Kept from the arguments because the pay and phone callbacks need them after setup.
     */
    private String orderNo;
    private String phone;

    @Bind(R.id.btn_cancle)
    ImageView btnCanle;
    @Bind(R.id.tv_cost)
    TextView tvCost;
    @Bind(R.id.btn_cost_standard)
    TextView btnCostStandard;
    @Bind(R.id.tv_rescue_car_fleet)
    TextView tvRescueCarFleet;
    @Bind(R.id.linearlayout_line1)
    LinearLayout linearlayoutLine1;
    @Bind(R.id.tv_contact_method)
    TextView tvContactMethod;
    @Bind(R.id.btn_pay_bao)
    LinearLayout btnPayBao;
    @Bind(R.id.btn_pay_weichat)
    LinearLayout btnPayWeichat;
    @Bind(R.id.btn_payment)
    Button btnPayment;
    @Bind(R.id.btn_phone)
    ImageView btnPhone;


    private ConfirmDialogListener mListener;

    /**
     * Releases the bound views through the binder's unbind, because the fragment object can
     * outlive its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: on a display 1080 pixels wide, the cast gives 972. The height stays at the
        // window's current layout height.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        width = (int)(width * 0.9);
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_rescue_cost_dialog, container);
        // Fills every @Bind field. The fields are null until this line runs, which is why reading
        // the arguments and setting listeners waits until onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be present. Missing or empty strings leave the layout's default text in
        // place.
        Bundle data = getArguments();
        String money = data.getString(KEY_MONEY);
        String carFleet = data.getString(KEY_CARFLEET);
        orderNo=data.getString(KEY_OrderNo);
        phone=data.getString(KEY_PHONE);

        if (money!=null&&!money.isEmpty())
            tvCost.setText(money);
        if (carFleet!=null&&!carFleet.isEmpty())
            tvRescueCarFleet.setText(carFleet);
        if (phone!=null&&!phone.isEmpty())
            tvContactMethod.setText(phone);

        btnCostStandard.setOnClickListener(this);
        btnPhone.setOnClickListener(this);
        btnCanle.setOnClickListener(this);
        btnPayBao.setOnClickListener(this);
        btnPayWeichat.setOnClickListener(this);
        btnPayment.setOnClickListener(this);


        // With cancel turned off and the back key consumed below, the close button is the dialog's
        // only exit.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if(keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
    }

    public void setListener(ConfirmDialogListener listener){
        mListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                onCancle();
                break;
            case R.id.btn_cost_standard:
                costStandard();
                break;
            case R.id.btn_phone:
                callPhone();
                break;
            case R.id.btn_pay_bao:
                payBao();
                break;
            case R.id.btn_pay_weichat:
                payWeichat();
                break;
            case R.id.btn_payment:
                confirmPayment();
                break;
        }
    }

    /**
     * Reports the confirm tap without dismissing the dialog.
     */
    private void confirmPayment() {
        if (mListener!=null)
        {
            mListener.onPayOkButtonClick(getDialog(),R.id.btn_payment);
        }
    }

    private void payWeichat() {
        // Both pay channels pass the order number, and neither does anything while it is null or
        // empty.
        if (mListener!=null&&!TextUtils.isEmpty(orderNo))
        {
            mListener.onPayWeiChatButtonClick(getDialog(),orderNo);
        }
    }

    private void payBao() {
        if (mListener!=null&&!TextUtils.isEmpty(orderNo))
        {
            mListener.onPayBaoButtonClick(getDialog(),orderNo);
        }
    }

    private void callPhone() {
        // Only null is checked here, so an empty phone string is still passed to the listener.
        if (mListener!=null&&phone!=null)
        {
            mListener.onCallPhoneButtonClick(getDialog(),R.id.btn_phone,phone);
        }
    }

    /**
     * This is the only handler that dismisses. It notifies first, so the listener gets the dialog
     * while it is still showing.
     */
    private void onCancle(){
        if(mListener != null){
            mListener.onCancleButtonClick(getDialog(), R.id.btn_cancle);
        }
        dismiss();
    }

    private void costStandard(){
        if(mListener != null){
            mListener.onCostStandardButtonClick(getDialog(), R.id.btn_cost_standard);
        }
    }


    public interface ConfirmDialogListener{
        void onPayOkButtonClick(DialogInterface dialog,int buttonId);
        void onPayWeiChatButtonClick(DialogInterface dialog,String orderNo);
        void onPayBaoButtonClick(DialogInterface dialog,String orderNo);
        void onCancleButtonClick(DialogInterface dialog, int buttonId);
        void onCostStandardButtonClick(DialogInterface dialog, int buttonId);
        void onCallPhoneButtonClick(DialogInterface dialog, int buttonId,String phone);
    }
}
