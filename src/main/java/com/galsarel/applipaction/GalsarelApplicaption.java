package com.galsarel.applipaction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.galsarel.app.api.NetApi;
import com.galsarel.app.api.ParseResponseData;
import com.galsarel.app.callback.ServerApi;
import com.galsarel.app.callback.UrlConfig;
import com.galsarel.app.config.AppConstants;
import com.galsarel.app.db.AddressTable;
import com.galsarel.app.db.DBUtils;
import com.galsarel.app.dialog.CommonDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.Placeholder;
import com.galsarel.app.jsbridge.PrefStore;
import com.galsarel.app.jsbridge.UpdateChecker;
import com.galsarel.app.payment.signing.AlipayOrderBuilder;
import com.galsarel.app.publicmsg.JsBridgeJump;
import com.galsarel.app.utils.GalsarelSharedPreference;
import com.galsarel.app.utils.ShareUtils;
import com.galsarel.app.utils.UpDateManager;
import com.galsarel.app.utils.Utils;
import com.galsarel.apptool.http.GalsarelHttp;
import com.galsarel.apptool.utlis.AsyncImageLoader;
import com.galsarel.apptool.utlis.Base64;
import com.galsarel.apptool.utlis.BitmapTool;
import com.galsarel.apptool.utlis.DateUtils;
import com.galsarel.apptool.utlis.FileUtils;
import com.galsarel.apptool.utlis.IOFormat;
import com.galsarel.apptool.utlis.IdcardUtils;
import com.galsarel.apptool.utlis.ImageDownLoader;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.NetworkUtils;
import com.galsarel.apptool.utlis.SIMCardInfo;
import com.galsarel.apptool.utlis.ToolUtils;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 全局设置
 *
 */

public class GalsarelApplicaption extends Application {
    /**
     * One shared instance of each helper. initApp creates them eagerly, and each getter recreates
     * its field if it is still null.
     */
    private AppHelper configManager = null;
    private DateUtils dateUtils = null;
    private NetworkUtils networkUtils = null;
    private CommonDialog localStore = null;
    private ImageDownLoader imageDownLoader = null;
    private AddressTable appContextManager = null;
    private ToolUtils toolUtils = null;
    private BitmapTool bitmapTool = null;
    private Base64 base64 = null;
    private AsyncImageLoader asyncImageLoader = null;
    private Placeholder appHelper = null;
    private GalsarelHttp http = null;
    private UrlConfig userSession = null;
    private PrefStore settingsStore = null; // 本地存储设置
    private ServerApi connectionManager = null;
    private UpdateChecker cacheManager = null;
    private SIMCardInfo simCardInfo = null;
    private IOFormat ioFormat = null;
    private Gson gson = null;
    private IdcardUtils idcardUtils;
    /**
     * Assigned in initApp during onCreate; getInstance() returns null before that point.
     */
    private static GalsarelApplicaption instance;
    private FileUtils fileUtils = null;
    private AlipayOrderBuilder cacheStore = null;
    private GalsarelSharedPreference galsarelSharedPreference = null; // the same "galsarel" prefs file as settingsStore
    private ParseResponseData parseResponseData = null;
    private NetApi netApi = null;
    private Utils utils = null;
    private DBUtils dbUtils = null;
    private DbManager.DaoConfig daoConfig = null;
    private UpDateManager upDateManager = null;
    private JsBridgeJump jsBridgeJump = null;
    private ShareUtils shreUtis = null;

    public static synchronized GalsarelApplicaption getInstance() {
        return instance;
    }

    /**
     * Runs once from onCreate. instance is assigned early because the last step goes through
     * getInstance(), and initSettings must run before the isdevice check reads settingsStore
     * directly.
     */
    private void initApp() {
        L logUtils = new L();
        // isDebug is static, so this silences every L call in the process from here on.
        logUtils.setDebug(false); //发行之前设置为false
        instance = this;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        AppConstants.screenWidth = dm.heightPixels;
        AppConstants.screenHeight = dm.widthPixels;
        configManager = new AppHelper();
        dateUtils = new DateUtils();
        networkUtils = new NetworkUtils();
        localStore = new CommonDialog();
        appContextManager = new AddressTable(GalsarelApplicaption.this);
        toolUtils = new ToolUtils();
        bitmapTool = new BitmapTool();
        asyncImageLoader = new AsyncImageLoader();
        appHelper = new Placeholder();
        fileUtils = new FileUtils();
        initHttp();
        userSession = new UrlConfig();
        // Must precede the isdevice check below, which uses the settingsStore field directly
        // rather than the null-guarding getter.
        initSettings();
        connectionManager = new ServerApi(GalsarelApplicaption.this);
        cacheStore = new AlipayOrderBuilder();
        cacheManager = new UpdateChecker();
        simCardInfo = new SIMCardInfo(GalsarelApplicaption.this);
        ioFormat = new IOFormat();
        base64 = new Base64();
        gson = new Gson();
        imageDownLoader = new ImageDownLoader();
        idcardUtils = new IdcardUtils();
        // Device info is reported only when a network is available and the stored isdevice flag is
        // not "1"; otherwise nothing is sent at startup.
        if (getNetworkUtils().checkNetworkInfo(GalsarelApplicaption.this)) {
            if (!settingsStore.getString("isdevice").equals("1")) {
                getConnectionManager().reportDeviceInfo();
            }
        }
        // Broadcast on every launch; depends on instance having been set above.
        getInstance().restartApp();
    }

    /**
     * Shared client with timeout value 5000, one retry and the fixed user agent "galsarel". getHttp
     * calls this again if http is null.
     */
    private void initHttp() {
        http = new GalsarelHttp();
        http.configTimeout(5000);
        http.configRequestExecutionRetryCount(1);
        http.configUserAgent("galsarel");
    }

    public AlipayOrderBuilder getCacheStore() {
        if (cacheStore == null) {
            cacheStore = new AlipayOrderBuilder();
        }
        return this.cacheStore;
    }

    /**
     * Sends a broadcast with a custom action and no extras.
     */
    public void restartApp() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.restart");
        sendBroadcast(intent);
    }

    /**
     * Like the other getters, this creates its helper on first use if initApp has not, so callers
     * always receive an instance.
     */
    public synchronized Base64 getBase64() {
        if (base64 == null) {
            base64 = new Base64();
        }
        return this.base64;
    }


    public synchronized IdcardUtils getIdcardUtils() {
        if (idcardUtils == null) {
            idcardUtils = new IdcardUtils();
        }
        return this.idcardUtils;
    }

    public synchronized IOFormat getIOFormat() {
        if (ioFormat == null) {
            ioFormat = new IOFormat();
        }
        return this.ioFormat;
    }

    public synchronized ImageDownLoader getImageDownLoader() {
        if (imageDownLoader == null) {
            imageDownLoader = new ImageDownLoader();
        }
        return this.imageDownLoader;
    }

    public synchronized SIMCardInfo getSimCardInfo() {
        if (simCardInfo == null) {
            simCardInfo = new SIMCardInfo(GalsarelApplicaption.this);
        }
        return this.simCardInfo;
    }

    public synchronized UpdateChecker getCacheManager() {
        if (cacheManager == null) cacheManager = new UpdateChecker();
        return this.cacheManager;
    }

    /**
     * True only when the device has a network and loadAppConfig succeeds; without a network the
     * server is never contacted.
     */
    public boolean isOnline() {
        boolean isConnect = false;
        if (getNetworkUtils().checkNetworkInfo(GalsarelApplicaption.this)) {
            isConnect = getConnectionManager().loadAppConfig();
        }
        return isConnect;
    }

    public synchronized ServerApi getConnectionManager() {
        if (connectionManager == null) {
            connectionManager = new ServerApi(GalsarelApplicaption.this);
        }
        return this.connectionManager;
    }


    /**
     * The lazy path also seeds defaults through initSettings, the same as at startup.
     */
    public synchronized PrefStore getSettingsStore() {
        if (settingsStore == null) {
            initSettings();
        }
        return this.settingsStore;
    }

    public synchronized UrlConfig getUserSession() {
        if (userSession == null) userSession = new UrlConfig();
        return this.userSession;
    }

    public synchronized AppHelper getConfigManager() {
        if (configManager == null) configManager = new AppHelper();
        return this.configManager;
    }

    public synchronized GalsarelSharedPreference getGalsarelSharedPreference() {
        if (galsarelSharedPreference == null) {
            galsarelSharedPreference = new GalsarelSharedPreference(GalsarelApplicaption.this);
        }
        return this.galsarelSharedPreference;
    }

    public synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return this.gson;
    }

    public synchronized FileUtils getFileUtils() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return this.fileUtils;
    }

    public synchronized BitmapTool getBitmapTool() {
        if (bitmapTool == null) {
            bitmapTool = new BitmapTool();
        }
        return this.bitmapTool;
    }

    /**
     * True until markLaunched has stored the "launched" flag.
     */
    public boolean isFirstLaunch() {
        return !"1".equals(getSettingsStore().getString("launched"));
    }

    public void markLaunched() {
        getSettingsStore().putString("launched", "1");
    }

    public synchronized DateUtils getDateUtils() {
        if (dateUtils == null) {
            dateUtils = new DateUtils();
        }
        return this.dateUtils;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ShareSDK is initialised before initApp and JPush after it. JPush debug logging is set
        // separately from L.isDebug.
        ShareSDK.initSDK(this);
        x.Ext.init(this);
        initApp();
        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this); // 初始化 JPush
        com.ab.b.a_2.a = 1080;
        com.ab.b.a_2.b = 1920;
    }

    public synchronized NetworkUtils getNetworkUtils() {
        if (networkUtils == null) {
            networkUtils = new NetworkUtils();
        }
        return this.networkUtils;
    }

    public synchronized CommonDialog getLocalStore() {
        if (localStore == null) localStore = new CommonDialog();
        return this.localStore;
    }

    public synchronized AddressTable getAppContextManager() {
        if (appContextManager == null) {
            appContextManager = new AddressTable(GalsarelApplicaption.this);
        }
        return this.appContextManager;
    }

    public synchronized ToolUtils getToolUtils() {
        if (toolUtils == null) {
            toolUtils = new ToolUtils();
        }
        return this.toolUtils;
    }

    public GalsarelHttp getHttp() {
        if (http == null) {
            initHttp();
        }
        return this.http;
    }

    /**
     * Defaults are written only while the "global" key is absent; storing "1" afterwards marks
     * them as seeded, so later calls keep any changed values.
     */
    public void initSettings() {
        if (settingsStore == null)
            settingsStore = new PrefStore(GalsarelApplicaption.this);
        if (settingsStore.getString("global") == null) {
            settingsStore.putDefaults();
            settingsStore.putString("global", "1");
        }
    }

    public synchronized ParseResponseData getParseResponseData() {
        if (parseResponseData == null) {
            parseResponseData = new ParseResponseData(GalsarelApplicaption.this);
        }
        return this.parseResponseData;
    }

    public synchronized NetApi getNetApi() {
        if (netApi == null) {
            netApi = new NetApi();
        }
        return this.netApi;
    }

    public synchronized Utils getUtils() {
        if (utils == null) {
            utils = new Utils();
        }
        return this.utils;
    }

    public synchronized DBUtils getDBUtils() {
        if (dbUtils == null) {
            dbUtils = new DBUtils(GalsarelApplicaption.this);
        }
        return this.dbUtils;
    }

    /**
     * xUtils database "galsarel" (the message table)
     */
    public synchronized DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig().setDbName("galsarel");
        }
        return this.daoConfig;
    }

    public synchronized UpDateManager getUpDateManager() {
        if (upDateManager == null) {
            upDateManager = new UpDateManager();
        }
        return this.upDateManager;
    }

    public synchronized JsBridgeJump getJsBridgeJump() {
        if (jsBridgeJump == null) {
            jsBridgeJump = new JsBridgeJump();
        }
        return this.jsBridgeJump;
    }

    public synchronized ShareUtils getShreUtis() {
        if (shreUtis == null) {
            shreUtis = new ShareUtils();
        }
        return this.shreUtis;
    }
}
