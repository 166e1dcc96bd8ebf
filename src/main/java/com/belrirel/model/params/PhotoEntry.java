package com.belrirel.model.params;

/**
 * 待上传到 OSS 的一张照片: 本地路径和 OSS 上的 object key.
 */
public class PhotoEntry {
    /**
     * The path on the device of the photo that is to be uploaded.
     */
    public String localFilePath;
    public String OSSObjectKey;
}
