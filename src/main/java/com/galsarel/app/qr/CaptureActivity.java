package com.galsarel.app.qr;

import android.app.Activity;

/**
 * 扫描二维码页面
 */
public class CaptureActivity extends Activity {
}
