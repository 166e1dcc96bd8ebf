/*
 * Stand-in for the Baidu OCR SDK's OCR entry point: a plain stand-in, there is no OCR service
 * here. initAccessTokenWithAkSk answers onError; recognizeGeneralBasic answers a result with no
 * words (nothing recognised).
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

public class OCR {

    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance() {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        // Always an error here; the SDK requests a real token.
        listener.onError(new OCRError("no OCR service here"));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        listener.onResult(new GeneralResult());
    }
}
