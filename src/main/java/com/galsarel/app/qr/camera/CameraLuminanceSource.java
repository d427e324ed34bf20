package com.galsarel.app.qr.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane at the start of a camera preview frame, width * height bytes, as the
 * reader sees it.
 */
public final class CameraLuminanceSource extends LuminanceSource {
    private final byte[] yuvData;

    public CameraLuminanceSource(byte[] yuvData, int width, int height) {
        super(width, height);
        this.yuvData = yuvData;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(yuvData, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int area = getWidth() * getHeight();
        byte[] matrix = new byte[area];
        System.arraycopy(yuvData, 0, matrix, 0, area);
        return matrix;
    }

    /**
     * The frame as a grey picture.
     */
    public Bitmap toBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int grey = yuvData[i] & 0xff;
            pixels[i] = 0xff000000 | (grey * 0x010101);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
