package com.mirera.userclient.order.document;

import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * @Title: IDocumentModel
 * @Description: 定义文档接口
 */
public interface IDocumentModel {
    /**
     * 查询文档
     *
     * @param documentsType 文档类型
     * @param city          城市
     * @param object        对象类型
     * @param callback      回调
     */
    void queryDocument(String documentsType, String city, String object,
                       final MyHttpRequestCallback<DocumentAck> callback);
}
