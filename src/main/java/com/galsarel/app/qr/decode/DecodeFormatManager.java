/*
 * Holds fixed lists of barcode kinds as three constant groups: nine one-dimensional symbologies,
 * QR alone and Data Matrix alone; the private constructor keeps the class from being instantiated.
 */
package com.galsarel.app.qr.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The code kinds the scanner reads, in the groups DecodeThread asks for.
 */
final class DecodeFormatManager {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws; the singleton lists below
     * cannot be changed at all.
     */
    static final Collection<BarcodeFormat> ONE_D_FORMATS = Arrays.asList(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    static final Collection<BarcodeFormat> QR_CODE_FORMATS = Collections.singletonList(BarcodeFormat.QR_CODE);
    static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.singletonList(BarcodeFormat.DATA_MATRIX);

    private DecodeFormatManager() {
    }
}
