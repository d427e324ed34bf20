/*
 * Holds the intent action strings used for broadcasts. BOOT_COMPLETED and CONNECTIVITY_CHANGE are
 * platform actions. The others are app-level names for starting or restarting a service, opening
 * pages or the sliding panel, refreshing data and reporting a load error.
 */
package com.galsarel.app.publicmsg;

/*
* 广播
* */
public class PublicBroadcast {
    public static  final String SEVER_ACTION = "android.intent.action.sevetstart";
    public static  final String BOOT_ACTION = "android.intent.action.BOOT_COMPLETED";  //开机启动广播
    public static  final String CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";       //网络改变广播
    public static final String RESTART_ACTION = "android.intent.action.restart";         //重启服务
    public  static final String YNG_MYCENTER="com.galsarel.app.open_mycenter";            //打开我的页面
    public static final String YNG_SHOW_SLIDING="com.galsarel.app.open_sliding";        //打开侧滑页面
    public static final String YNG_DATA_FRE="com.galsarel.app.data.freshen";             //更新数据广播事件
    public static final String YNG_LOAD_ERROR="com.galsarel.app.load.error";          //数据加载出错
    public static final String YAG_SLIDING_CONTENT="com.galsarel.app.sliding.content";
    public static final String OPEN_FIVE_PAGE="com.galsarel.app.open.five";
    public static final String OPEN_ONE_PAGE="com.galsarel.app.open.one";
}
