/*
 * Uploads local files to Alibaba OSS one at a time, tracking each object key in a concurrent map.
 * upload() merges keys into the map and, if no chain is running, calls putObject(). putObject()
 * sends one pending entry asynchronously, and its completion callback marks that entry uploaded
 * and calls putObject() again until none is pending. STS credentials are fetched through the
 * picture model before the first put and again after a service error; mOss, mOssSts, mRunning and
 * mRetryCount carry this state between calls. The listener hears start, per-object progress, and a
 * final fail or success, each followed by finish.
 */
package com.mirera.userclient.picture;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mirera.userclient.entity.GetOssStsAck;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssHelper {

    /**
     * Created lazily by shareInstance(); every later call returns the same helper and its shared
     * map.
     */
    private static OssHelper mHelper;

    private IPictureModel mPictureModel = new PictureModel();

    /**
     * mOss and mOssSts stay null until an STS fetch succeeds; while either is null, putObject()
     * fetches credentials instead of sending.
     */
    private OSS mOss;
    private GetOssStsAck mOssSts;

    private OssUploadListener mListener;
    /**
     * Keyed by object key; queueing a key already present reuses its bean and replaces its file
     * path rather than adding a second entry.
     */
    private Map<String, UploadBean> mUploadMap = new ConcurrentHashMap<>();

    /**
     * True from the upload that starts a chain until the chain reports success or failure; an upload
     * meanwhile only queues its objects, which the running chain sends after its current put.
     */
    private volatile boolean mRunning;

    /**
     * With a maximum of 1, the first service error refetches STS and resends, and a second
     * consecutive one ends the chain: count 1 is not > 1, count 2 is.
     */
    private final static int RETRY_MAX_COUNT = 1;
    private int mRetryCount;

    public static OssHelper shareInstance() {
        if (mHelper == null) {
            mHelper = new OssHelper();
        }
        return mHelper;
    }

    public void setListener(OssUploadListener listener) {
        mListener = listener;
    }

    /**
     * Drops pending and uploaded entries alike without touching mRunning; a running chain then
     * finds nothing pending and reports success.
     */
    public void clear() {
        mUploadMap.clear();
    }

    /**
     * onOssUploadStart fires on every call, even one that only queues while a chain runs, so start
     * events can outnumber finish events.
     */
    public synchronized void upload(final String uploadObject, final String uploadFilePath) {
        if (mListener != null) {
            mListener.onOssUploadStart();
        }
        UploadBean bean = mUploadMap.get(uploadObject);
        if (bean != null) {
            bean.uploadFilePath = uploadFilePath;
            bean.uploadObject = uploadObject;
        } else {
            bean = new UploadBean(uploadObject, uploadFilePath);
        }
        mUploadMap.put(uploadObject, bean);
        // Starts a chain only when none is running; otherwise the running chain picks this key up
        // in a later putObject().
        if (!mRunning) {
            mRunning = true;
            putObject();
        }
    }

    /**
     * Pairs the two lists by index; the path list must be at least as long as the object list, or
     * get(i) throws.
     */
    public synchronized void upload(final List<String> uploadObjectList, final List<String> uploadFilePathList) {
        if (mListener != null) {
            mListener.onOssUploadStart();
        }
        for (int i = 0; i < uploadObjectList.size(); i++) {
            UploadBean bean = mUploadMap.get(uploadObjectList.get(i));
            if (bean != null) {
                bean.uploadFilePath = uploadFilePathList.get(i);
                bean.uploadObject = uploadObjectList.get(i);
            } else {
                bean = new UploadBean(uploadObjectList.get(i), uploadFilePathList.get(i));
            }
            mUploadMap.put(uploadObjectList.get(i), bean);
        }
        if (!mRunning) {
            mRunning = true;
            putObject();
        }
    }

    /**
     * On success the new credentials replace the client and the chain resumes; on failure or error
     * the chain ends with fail then finish.
     */
    private void getOssSts() {
        mPictureModel.getOssSts(new MyHttpRequestCallback<GetOssStsAck>() {
            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(GetOssStsAck ack) {
                mOssSts = ack;
                // The client must be rebuilt before putObject(), which would otherwise see mOss
                // still null or stale and fetch again.
                initOss(mOssSts);
                putObject();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mRunning = false;
                if (mListener != null) {
                    mListener.onOssUploadFail(msg);
                    mListener.onOssUploadFininsh();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                super.onError(errorCode, errMsg);
                mRunning = false;
                if (mListener != null) {
                    mListener.onOssUploadFail(errMsg);
                    mListener.onOssUploadFininsh();
                }
            }
        });
    }

    /**
     * Builds a new client from the endpoint and the temporary key, secret and token in the STS
     * answer. The SDK's own retries happen inside this client before onFailure reaches the
     * helper's retry count.
     */
    private void initOss(GetOssStsAck sts) {

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(sts.getAccessKeyId(), sts.getAccessKeySecret(), sts.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        mOss = new OSSClient(MyApplication.getContext(), sts.getEndpoint(), credentialProvider, conf);
    }


    /**
     * Sends one object to the given bucket; its completion callback either continues the chain,
     * retries through a fresh STS fetch, or ends it.
     */
    private void putObject(OSS oss, String bucketName, String objectKey, String uploadFilePath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (mListener != null) {
                    // Progress is reported per object, identified by both its key and its local
                    // path.
                    mListener.onOssUploadProgress(request.getObjectKey(), request.getUploadFilePath(), currentSize, totalSize);
                }
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Any success resets the consecutive service-error count, so the next object gets
                // its own retry.
                mRetryCount = 0;
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // Looked up by key; if clear() removed the entry meanwhile, nothing is marked and
                // putObject() moves on.
                UploadBean bean = mUploadMap.get(request.getObjectKey());
                if (bean != null) {
                    bean.isUpload = true;
                    mUploadMap.put(request.getObjectKey(), bean);
                }
                // Continues the chain with the next pending entry, or reports success when none is
                // left.
                putObject();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    mRetryCount = 0;
                    // A local error ends the chain at once without the STS retry.
                    mRunning = false;
                    clientExcepion.printStackTrace();
                    if (mListener != null) {
                        mListener.onOssUploadFail(clientExcepion.getMessage());
                        mListener.onOssUploadFininsh();
                    }
                } else if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    // Trace: first service error → count 1, refetch STS, resend the first pending
                    // entry; if that fails the same way → count 2 > 1, reset to 0 and report fail.
                    mRetryCount++;
                    if (mRetryCount > RETRY_MAX_COUNT) {
                        mRetryCount = 0;
                        mRunning = false;
                        if (mListener != null) {
                            mListener.onOssUploadFail(serviceException.getRawMessage());
                            mListener.onOssUploadFininsh();
                        }
                    } else {
                        // A successful fetch replaces mOss and mOssSts and calls putObject(),
                        // which resends the first pending entry.
                        getOssSts();
                    }
                }
            }
        });
    }

    /**
     * Sends only the first pending entry per call; the map's order means objects are not uploaded in
     * insertion order.
     */
    private synchronized void putObject() {

        // Returns at once; the STS success callback calls putObject() again once the client
        // exists.
        if (mOss == null || mOssSts == null) {
            getOssSts();
            return;
        }


        for (Map.Entry<String, UploadBean> entry : mUploadMap.entrySet()) {
            String uploadObject = entry.getKey();
            UploadBean bean = entry.getValue();
            if (!bean.isUpload) {
                putObject(mOss, mOssSts.getBucketName(), uploadObject, bean.uploadFilePath);
                return;
            }
        }
        // Reached when no entry is pending, including when the map is empty, and only then is
        // success reported.
        mRunning = false;
        if (mListener != null) {
            mListener.onOssUploadSuccess();
            mListener.onOssUploadFininsh();
        }
    }

    /**
     * One queued object: its key, its local file path, and whether OSS has accepted it.
     */
    private final class UploadBean {

        private String uploadObject;
        private String uploadFilePath;
        private boolean isUpload;

        public UploadBean(String uploadObject, String uploadFilePath) {
            this(uploadObject, uploadFilePath, false);
        }

        public UploadBean(String uploadObject, String uploadFilePath, boolean isUpload) {
            this.uploadObject = uploadObject;
            this.uploadFilePath = uploadFilePath;
            this.isUpload = isUpload;
        }
    }

    /**
     * Each fail and each success is followed by onOssUploadFininsh, so finish marks the end of a
     * chain either way.
     */
    public interface OssUploadListener {
        void onOssUploadStart();

        void onOssUploadProgress(String objectKey, String uploadFilePath, long currentSize, long totalSize);

        void onOssUploadFail(String msg);

        void onOssUploadSuccess();

        void onOssUploadFininsh();
    }
}
