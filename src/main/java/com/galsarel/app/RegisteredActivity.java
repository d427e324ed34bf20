/*
 * Registration screen. It checks the entered account and password on the device, then sends a
 * register request whose reply RegisterHandler handles through responseHandler, showing a loading
 * dialog in the meantime. It requests a captcha image URL on create and on every resume, tints the
 * system bars, and adds itself to a shared activity list. A link button opens the login screen and
 * closes this one.
 */
package com.galsarel.app;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.config.CacheLists;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.widgets.SystemBarTint;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;
import com.galsarel.apptool.utlis.ToolUtils;

public class RegisteredActivity extends BaseActivityTitle implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private Button registerButton;
    private Button loginButton;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout rootLayout;

    private SystemBarTint tintManager;

    private String gender = "男";
    private String inviteCode = "";
    LoadingDialog loadingDialog = null;


    private void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(RegisteredActivity.this);

        usernameInput = (EditText) findViewById(R.id.et_register_username);
        passwordInput = (EditText) findViewById(R.id.et_register_password);

        titleView = (TextView) findViewById(R.id.common_title_name);
        titleView.setText(R.string.register_tltie);

        registerButton = (Button) findViewById(R.id.btn_register);
        loginButton = (Button) findViewById(R.id.btn_registerToLogin);
        loginButton.getPaint().setFlags(loginButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        backButton = (ImageView) findViewById(R.id.common_title_back);

        rootLayout = (RelativeLayout) findViewById(R.id.whole_relative);
        // Touches on the root layout go to HideKeyboardTouchListener.
        rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    private void bindListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Requests a captcha URL with the string arguments "90", "40", "image" and "4"; the reply goes
     * to responseHandler.
     */
    private void loadCaptchaImage(){
        GalsarelApplicaption.getInstance().getConnectionManager().getCaptchaUrl("90", "40", "image", String.valueOf(4), responseHandler);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            // The checks run in order and stop at the first failure: empty account, empty
            // password, an account that is neither a phone number nor an email, and a password
            // length outside 6 to 20. Each failure shows a toast and sends nothing.
            case R.id.btn_register : // 注册
                String loginName = usernameInput.getText().toString().trim();
                String password1 = passwordInput.getText().toString().trim();
                if(loginName == null || loginName.equals("")){
                    T.showShort(RegisteredActivity.this, getResources().getString(R.string.login_no_username_msg));
                    return;
                }
                if(password1 == null || password1.equals("")){
                    T.showShort(RegisteredActivity.this,getResources().getString(R.string.login_no_password_msg));
                    return;
                }
                // The getToolUtils() result is discarded; isPhone and isEmail are called
                // statically on ToolUtils.
                GalsarelApplicaption.getInstance().getToolUtils();
                if(!ToolUtils.isPhone(loginName)){
                    GalsarelApplicaption.getInstance().getToolUtils();
                    if(!ToolUtils.isEmail(loginName)){
                        T.showShort(RegisteredActivity.this,"请输入正确的手机或邮箱");
                        return;
                    }
                }
                // Length is counted after trim, so 6 and 20 characters pass while 5 or 21 are
                // rejected.
                if(password1.length() < 6 || password1.length() > 20){
                    T.showShort(RegisteredActivity.this,getResources().getString(R.string.login_short_password_msg));
                    return;
                }

                // Sends the request with two empty strings as the last arguments, then shows the
                // loading dialog only if it is not already visible.
                GalsarelApplicaption.getInstance().getConnectionManager().registerUser(responseHandler, loginName, password1,              //注册
                        "","");
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                break;
            case R.id.btn_registerToLogin :
                AppHelper.openActivity(RegisteredActivity.this, LoginActivity.class);
                finish();
                break;
            default :
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        // Adds this screen to the shared activity list.
        CacheLists.activities.add(this);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTint(this);
        // enable status bar tint
        tintManager.setStatusBarEnabled(true);
        // enable navigation bar tint
        tintManager.setNavBarEnabled(true);
        // Both bars are tinted with the app's main color.
        tintManager.setTintColor(getResources().getColor(R.color.main_color));
        initViews();
        bindListeners();
        loadCaptchaImage();
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes, then reapplies them to the
     * window.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The captcha is requested here as well, so on first launch it is requested twice: once in
     * onCreate and once here.
     */
    @Override
    protected void onResume() {
        loadCaptchaImage();
        super.onResume();
    }

    /**
     * Reply target for both the captcha and the register requests; as a field initializer it
     * exists before onCreate runs.
     */
    private Handler responseHandler = new RegisterHandler(this);

}
