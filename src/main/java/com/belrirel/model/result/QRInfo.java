package com.belrirel.model.result;

/**
 * An app config entry; for the QR code its picture URL.
 */
public class QRInfo {

    /**
     * For the QR code, this is the picture URL that queryConfig returns.
     */
    public String configUrl;
}
