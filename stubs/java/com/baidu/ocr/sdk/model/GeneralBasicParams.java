/*
 * Stand-in for the Baidu OCR SDK's GeneralBasicParams (plain stand-in: OCR reads no picture).
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {

    public void setDetectDirection(boolean detectDirection) {
    }

    /**
     * Ignored here, unlike the SDK, which sends the file.
     */
    public void setImageFile(File imageFile) {
    }
}
