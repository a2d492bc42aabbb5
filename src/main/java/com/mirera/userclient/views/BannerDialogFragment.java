package com.mirera.userclient.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.mirera.userclient.R;
import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.utils.SyncLoadImageUtil;

/**
 * 广告弹框: shows the advertisement picture whose url is the object of the "document"
 * argument (a DocumentAck). Without arguments or document the default picture is shown.
 */
public class BannerDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String KEY_DOCUMENT = "document";

    private ImageView mIvBanner;
    private ImageView mBtnClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_banner_dialog, container);

        mIvBanner = (ImageView) view.findViewById(R.id.iv_banner);
        mBtnClose = (ImageView) view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);

        String url = null;
        Bundle data = getArguments();
        if (data != null) {
            DocumentAck document = data.getParcelable(KEY_DOCUMENT);
            if (document != null) {
                url = document.getObject();
            }
        }
        // A null or empty url shows the default picture.
        SyncLoadImageUtil.loadImage(url, mIvBanner, R.mipmap.default_bg_pic);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
