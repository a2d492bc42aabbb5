/*
 * Drives the login screen. It fills the view with the saved phone and password, shows the local
 * version, asks the server for the newest release, validates input, calls LoginModel, and stores
 * the session on success. The view gets this presenter in the constructor. destroy nulls the view
 * and both models, and the login and version callbacks check mView before using it, so responses
 * arriving after destroy are dropped. An update offer stores mUpdateUrl, which installApp later
 * hands to DownloadService.
 */
package com.mirera.userclient.user.login;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mirera.base.BaseActivity;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.GetVersionAck;
import com.mirera.userclient.entity.LoginAck;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.service.DownloadService;
import com.mirera.userclient.update.IUpdateModel;
import com.mirera.userclient.update.UpdateModel;
import com.google.common.base.Preconditions;

public class LoginPresenter implements ILoginContract.Presenter{

    private ILoginContract.View mView;
    private ILoginModel mModel;
    private IUpdateModel mUpdateModel;
    /**
     * Download URL of the offered release, set only when the version check prompts for an update;
     * installApp does nothing while it is null or empty.
     */
    private String mUpdateUrl;
    /**
     * Installed version name, set in initViews and compared with the server's version so no prompt
     * appears when they match.
     */
    private String mLocalVersion;

    public LoginPresenter(@NonNull ILoginContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView not null!");  //如果loginView为null则会触发异常
        // The view receives its presenter here, so it can forward user actions as soon as
        // construction finishes.
        mView.setPresenter(this);
        mModel=new LoginModel();
        mUpdateModel=new UpdateModel();
    }

    @Override
    public void start() {
        initViews();
    }

    @Override
    public void destroy() {
        mView=null;
        mModel=null;
        mUpdateModel=null;
    }

    private void checkVersion() {
        mUpdateModel.getVersion(MyApplication.getLoginUserId(),mCheckVersionCallback);
    }


    private void initViews(){
        String phone= MyApplication.getPhone();
        // Reads the password from the same pwd key that a successful login writes, with an empty
        // string when nothing is saved.
        String pwd= SharedPreferenceUtil.getString(MyApplication.getContext(), "pwd","");
        mView.setUserName(phone);
        mView.setPassword(pwd);
        mLocalVersion= AppUtil.getAPPVersionNameFromAPP(MyApplication.getContext());
        mView.setVersion(mLocalVersion);
        // The check runs after mLocalVersion is set, because the success callback compares the
        // server version against it.
        checkVersion();
    }

    private MyHttpRequestCallback<LoginAck> mCallback=new MyHttpRequestCallback<LoginAck>() {
        @Override
        public void onStart() {
            if(mView!=null){
                String loginingHint= ResUtil.getStringByResId(MyApplication.getContext(), R.string.logining);
                mView.showProgressView(loginingHint);
            }
        }

        @Override
        public void onSuccess(LoginAck login) {
            if(mView!=null){
                // The credentials saved below are reread from the view, so they are the field
                // contents at the moment the response arrives.
                String phone=mView.getUserName();
                String pwd=mView.getPassword();
                // pwd refills the password field on the next start; userId, token, userName and
                // roleId come from the server's reply.
                SharedPreferenceUtil.putString(MyApplication.getContext(), "phone",phone);
                SharedPreferenceUtil.putString(MyApplication.getContext(),"pwd",pwd);
                SharedPreferenceUtil.putInt(MyApplication.getContext(),"userId",login.getUserId());
                SharedPreferenceUtil.putString(MyApplication.getContext(),"token",login.getToken());
                SharedPreferenceUtil.putString(MyApplication.getContext(),"userName",login.getName());
                SharedPreferenceUtil.putInt(MyApplication.getContext(),"roleId",login.getRoleId());
                mView.intoMainActivity();
            }

        }

        @Override
        public void onFinish() {
            if(mView!=null){
                mView.hideProgressView();
            }

        }
    };


    private MyHttpRequestCallback<GetVersionAck> mCheckVersionCallback=new MyHttpRequestCallback<GetVersionAck>() {
        @Override
        public void onStart() {
            if(mView==null){
                return;
            }
        }

        @Override
        public void onSuccess(GetVersionAck version) {
            if(mView==null||mUpdateModel==null){
                return;
            }
            // If the server reports the installed version name, e.g. local 1.2.0 and server 1.2.0,
            // no prompt appears. A null local version never matches, so the flags below decide.
            if(mLocalVersion!=null&&mLocalVersion.equals(version.getVersion())){
                return;
            }

            // A forced update passes cancelable false and an optional one passes true. When both
            // flags are set, force wins, because cancelable is !isForce.
            if(version.isForce()||version.isUpdate()){
                String str=ResUtil.getStringByResId(MyApplication.getContext(),R.string.update_content);
                // The update_content string is a format string whose placeholder receives the new
                // version name.
                str= String.format(str,version.getVersion());
                mUpdateUrl=version.getUrl();
                showAlertView(!version.isForce(),str);
            }
        }

        @Override
        public void onFinish() {
            if(mView==null){
                return;
            }
        }
    };

    private MyHttpRequestCallback<BaseAckBean> mUpdateCallback=new MyHttpRequestCallback<BaseAckBean>() {
        @Override
        public void onStart() {
            if(mView==null){
                return;
            }
        }

        @Override
        public void onSuccess(BaseAckBean info) {

        }

        @Override
        public void onFinish() {
            if(mView==null){
                return;
            }
        }
    };

    private void getSystemServiceDownApk(String url){
        // Queues the URL with the system DownloadManager over mobile or Wi-Fi, hidden from the
        // Downloads UI, and stores the returned download id under the download_ID key.
        DownloadManager systemDown=(DownloadManager) MyApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(false);
        long reference=systemDown.enqueue(request);
        SharedPreferenceUtil.putLong(MyApplication.getContext(), "download_ID",reference);
    }

    private void showAlertView(final boolean cancelable, final String str) {
        // The dialog needs a current activity; with none, no prompt appears but mUpdateUrl stays
        // set.
        final Activity activity =AppUtil.getCurrentActivity();
        if(activity==null){
            return;
        }
        // The activity's back-key flag follows cancelable, so a forced update sets it to false.
        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).mKeyBackEnable=cancelable;
        }
        String[] other;
        // Button order fixes the click positions: an optional update shows cancel at 0 and confirm
        // at 1, while a forced one shows only confirm at 0.
        if(cancelable){
            other=new String[]{activity.getString(R.string.update_cancle),
                    activity.getString(R.string.update_ok)};
        }else {
            other=new String[]{activity.getString(R.string.update_ok)};
        }
        // setCancelable(false) is applied in both cases, so the optional and forced dialogs differ
        // only in their buttons and in the back-key flag.
        AlertView alertView = new AlertView(activity.getString(R.string.update_title), str, null, null,
                other,
                activity,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (cancelable) {
                    // Only position 1, the confirm button, starts the download; position 0 does
                    // nothing here.
                    if (position == 1) {
                        mView.startDownload();
                    }
                } else {
                    // A forced update has only one button, so any click starts the download.
                    showUpdatingAlertView(cancelable, activity);
                    mView.startDownload();
                }
            }
        }).setCancelable(false);
        alertView.show();
    }

    private void showUpdatingAlertView(final boolean cancelable, final Context context){

    }

    @Override
    public void login() {

        if(ViewUtil.isFastDoubleClick()){
            //请勿重复点击按钮
            return;
        }

        String phone=mView.getUserName();
        String pwd=mView.getPassword();

        if(phone==null||phone.isEmpty()){
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext(),R.string.please_input_name));
            return;
        }
        // Only all-digit input must pass the mobile-number check. A digit string that isMobileNo
        // rejects shows the toast, while input such as abc skips this check.
        if(StrUtil.isNumber(phone)){
            if(!StrUtil.isMobileNo(phone)){
                mView.showToast(ResUtil.getStringByResId(MyApplication.getContext(),R.string.please_input_right_phone));
                return;
            }
        }

        if(pwd==null||pwd.isEmpty()){
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext(),R.string.please_input_pwd));
            return;
        }

        // A request goes out only after all three checks pass in order: name present, digits form
        // a phone number, password present.
        mModel.login(phone,pwd,mCallback);
    }

    @Override
    public void update() {
        // Skipped after destroy, when mUpdateModel has been cleared.
        if(mUpdateModel!=null){
            mUpdateModel.installApp(mUpdateCallback);
        }
    }

    @Override
    public void installApp(Activity activity) {
        // With no activity, or no update URL from the version check, no download service is
        // started.
        if(activity==null||mUpdateUrl==null||mUpdateUrl.isEmpty()){
            return;
        }
        Intent intent=new Intent(activity, DownloadService.class);
        intent.putExtra(DownloadService.KEY_APK_URL, mUpdateUrl);
        activity.startService(intent);
    }
}
