/*
 * Uploads one photo file to an OSS bucket and reports the outcome through a listener. getInstance
 * keeps one client for the current application context and builds a fresh one when that context
 * differs, and the constructor reads bucket, endpoint and key pair once from string resources.
 * ossUploadPhoto puts the file asynchronously under the photo's object key. The SDK callback then
 * turns success into a public URL for that same key, or failure into a code and a message, and
 * posts the listener call through a handler bound to the main looper.
 */
package com.belrirel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belrirel.R;
import com.belrirel.model.params.PhotoEntry;

import java.util.List;

/**
 * 照片上传到 OSS. The endpoint, bucket and access key are settings (settings.xml, settings_oss.xml).
 * The listener is always called on the main thread.
 */
public class OSSClientUtil {

    /**
     * The shared client, replaced rather than reused whenever getInstance is given a different
     * application context.
     */
    private static OSSClientUtil instance;

    private final Context mContext;
    private final OSS mOss;
    private final String mBucket;
    /**
     * Lets results from the asynchronous put be handed over to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OSSClientUtil getInstance(Context context) {
        // a new application (e.g. the next test run in this process) gets a new client
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new OSSClientUtil(context.getApplicationContext());
        }
        return instance;
    }

    private OSSClientUtil(Context context) {
        mContext = context;
        mBucket = context.getString(R.string.oss_bucket);
        mOss = new OSSClient(context, context.getString(R.string.oss_endpoint), new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)));
    }

    /**
     * 上传一张照片: onUploadSuccess(访问地址, 本地路径), e.g. ("http://127.0.0.1:18081/belrirel-car/car/x.jpg",
     * "/sdcard/Pictures/x.jpg"), or onUploadFailure(request, error code, message).
     */
    public void ossUploadPhoto(final PhotoEntry photo, final PhotoUploadResponseListener listener) {
        // The object key and the local path both come from the caller's PhotoEntry, and the same
        // key is used again afterwards to build the URL.
        PutObjectRequest put = new PutObjectRequest(mBucket, photo.OSSObjectKey, photo.localFilePath);
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Computed on the callback's thread before the post, so only the finished string
                // goes to the main thread.
                final String visitUrl = mOss.presignPublicObjectURL(mBucket, photo.OSSObjectKey);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadSuccess(visitUrl, photo.localFilePath);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                final String code;
                final String message;
                // A service error supplies the server's own error code and raw message; any other
                // failure gets the fixed code ClientError.
                if (serviceException != null) {
                    code = serviceException.getErrorCode();
                    message = serviceException.getRawMessage();
                } else {
                    // the SDK's own message says it twice over two lines; its cause says it once
                    code = "ClientError";
                    message = clientException.getCause() != null ? clientException.getCause().getMessage() : clientException.getMessage();
                }
                // Logged on the callback's thread with the local path, before the listener call is
                // posted.
                LogUtils.e("OSS", "upload failed: " + photo.localFilePath + " " + code + " " + message);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadFailure(request, code, message);
                    }
                });
            }
        });
    }

    /**
     * Receives the upload outcome; the request passed to onUploadFailure is the one the SDK failed
     * on.
     */
    public interface PhotoUploadResponseListener {

        void onUploadSuccess(String ossVisitUrl, String localFilePath);

        void onUploadSuccess(List<String> ossVisitUrls);

        void onUploadFailure(PutObjectRequest request, String code, String message);
    }
}
