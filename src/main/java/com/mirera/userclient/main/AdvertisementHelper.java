/*
 * Asks the server for the user advertisement document as soon as the helper is built. When the
 * reply carries a non-empty object, it makes the given layout visible and posts the reply on the
 * event bus for subscribers to keep.
 */
package com.mirera.userclient.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;
import com.mirera.userclient.order.document.DocumentModel;
import com.mirera.userclient.order.document.IDocumentModel;
import com.mirera.userclient.utils.EventBusUtil;

public class AdvertisementHelper {

    private RelativeLayout mBtnQueryAdvertisement;

    public AdvertisementHelper(RelativeLayout btnAdvertisement) {
        this.mBtnQueryAdvertisement = btnAdvertisement;
        IDocumentModel documentModel = new DocumentModel();
        // Field initializers run before the constructor body, so mQueryAdvertisement is already
        // set when the query is started here.
        documentModel.queryDocument("ADVERTISEMENT", "userAdvertisement", null, mQueryAdvertisement);
    }

    private MyHttpRequestCallback<DocumentAck> mQueryAdvertisement = new MyHttpRequestCallback<DocumentAck>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(DocumentAck documentAck) {
            if (documentAck != null) {
                if (!TextUtils.isEmpty(documentAck.getObject())) {
                    // The layout keeps its previous visibility unless the object is non-empty.
                    mBtnQueryAdvertisement.setVisibility(View.VISIBLE);
                    // MainActivity subscribes to DocumentAck and keeps this reply for its banner
                    // button.
                    EventBusUtil.post(documentAck);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };
}
