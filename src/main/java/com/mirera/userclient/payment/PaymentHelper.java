/*
 * Starts a payment for an order. It first fetches a signature through PaymentModel, then hands it
 * to the WeChat or Alipay client. Both request callbacks forward start, failure and finish to the
 * optional PaymentListener. Success is reported once the payment client has been started, not when
 * the payment itself completes. The Alipay result arrives later as an AliPayResultEvent on
 * EventBus, and reqAliPay must set the activity before its worker thread reads it.
 */
package com.mirera.userclient.payment;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.mirera.userclient.entity.AliPayAck;
import com.mirera.userclient.entity.WeChatPayAck;
import com.mirera.userclient.event.AliPayResultEvent;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.utils.EventBusUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 调用支付帮助类，微信支付及支付宝支付
 */

public class PaymentHelper {
    private IWXAPI mWeChatApi;
    private IPaymentModel mPaymentModel;
    private PaymentListener mListener;
    /**
     * Set only by reqAliPay and read by the Alipay worker thread, so it is the activity from the
     * most recent Alipay request.
     */
    private Activity mActivity;


    public PaymentHelper(){
        // Creates the WeChat API handle and the payment model, so both request methods can be
        // called right after construction.
        init();
    }

    /**
     * 请求微信支付签名
     * @param orderNo
     */
    public void reqWeChatPay(String orderNo) {
        mPaymentModel.getWeChatPaySign(orderNo,mReqWeChatPayCallback);
    }


    /**
     * 请求支付宝支付接口
     * @param orderNo
     */
    public void reqAliPay(Activity activity,String orderNo) {
        mActivity = activity;
        mPaymentModel.getAliPaySign(orderNo,mReqAliPayCallback);
    }

    public void setListener(PaymentListener listener){
        // May be null; each callback checks it before every notification.
        this.mListener= listener;
    }

    MyHttpRequestCallback<WeChatPayAck> mReqWeChatPayCallback = new MyHttpRequestCallback<WeChatPayAck>() {
        @Override
        public void onStart() {
            if(mListener!=null){
                mListener.onReqPayStart();
            }
        }

        @Override
        public void onSuccess(WeChatPayAck ack) {
            // The payment client is started before the listener hears of success, and only a
            // launched client counts as success.
            if(startWxPay(ack) && mListener!=null){
                mListener.onReqPaySuccess();
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            if(mListener!=null){
                mListener.onReqPayFailure(errorCode,msg);
            }
        }

        @Override
        public void onFinish() {
            if(mListener!=null){
                mListener.onReqPayFinish();
            }
        }
    };

    MyHttpRequestCallback<AliPayAck> mReqAliPayCallback = new MyHttpRequestCallback<AliPayAck>() {
        @Override
        public void onStart() {
            if(mListener!=null){
                mListener.onReqPayStart();
            }
        }

        @Override
        public void onSuccess(AliPayAck ack) {
            // The payment runs on another thread, so the listener hears of success before the user
            // has paid. The payment outcome comes only through the posted event.
            startAliPay(ack);
            if(mListener!=null){
                mListener.onReqPaySuccess();
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            if(mListener!=null){
                mListener.onReqPayFailure(errorCode,msg);
            }
        }

        @Override
        public void onFinish() {
            if(mListener!=null){
                mListener.onReqPayFinish();
            }
        }
    };

    public interface PaymentListener{

        void onReqPayStart();

        void onReqPaySuccess();

        void onReqPayFailure(int errorCode, String msg);

        void onReqPayFinish();

    }

    private void init(){
        initWeChatPay();

        // The field is always null when called from the constructor, so a new PaymentModel is
        // always created.
        if(mPaymentModel == null){
            mPaymentModel = new PaymentModel();
        }
    }

    private void initWeChatPay(){
        mWeChatApi = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID");
    }

    private boolean startWxPay(WeChatPayAck payAck){

        if("YOUR_WECHAT_APP_ID" != payAck.getAppId()){

        }

        // Every PayReq field is copied unchanged from the server's signed ack.
        PayReq req = new PayReq();
        req.appId			= payAck.getAppId();
        req.partnerId		= payAck.getPartnerId();
        req.prepayId		= payAck.getPrepayId();
        req.nonceStr		= payAck.getNonceStr();
        req.timeStamp		= payAck.getTimeStamp();
        req.packageValue	= payAck.getPackageValue();
        req.sign			= payAck.getSign();

        // The toast tells whether sendReq launched the payment client.
        boolean sent = mWeChatApi.sendReq(req);
        Toast.makeText(MyApplication.getContext(),sent ? "正常调起支付" : "未能调起微信支付",Toast.LENGTH_SHORT).show();
        // A false result keeps onReqPaySuccess from being sent.
        return sent;
    }

    private void startAliPay(final AliPayAck payAck){

        // 支付宝支付需在子线程中调用，结果通过EventBus发送
        Runnable payRunnable = new Runnable(){
            @Override
            public void run() {
                // PayTask is given the activity stored by reqAliPay.
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payAck.getAlipayRequest(), true);

                AliPayResultEvent event = new AliPayResultEvent(result);
                // The raw result string is posted as it is, leaving any parsing to subscribers.
                EventBusUtil.post(event);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
