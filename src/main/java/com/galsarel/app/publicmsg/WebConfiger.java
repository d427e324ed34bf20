/*
 * Holds web-related constants: the app's link scheme and names, page target names, and fixed URLs.
 * It also holds mutable static fields for share and order-share data. Those fields start as empty
 * strings and are shared by the whole process, so a value stays until the next write replaces it.
 */
package com.galsarel.app.publicmsg;

/*
* 配置 static String字段
* */
public class WebConfiger {
    public static  final String YNG="galsarel";
    public static  final String YNGOU_SET="yanagouwb";
    public  static String shareimage="";
    public  static String shareurl="";
    public  static String sharecontent="";
    public  static String title_name="";
    public  static String order_shareimage="";
    public  static String order_shareurl="";
    public  static String order_sharecontent="";
    public  static String order_title_name="";
    /**
     * This is the link scheme prefix, the YNG name followed by "://".
     */
    public  static final String yngou="galsarel://";
    /**
     * This is the same text as the showGoodsList target matched in JsBridgeJump and JumpTools.
     */
    public  static final String showmore="showGoodsList";//更多展示商品列表链接
    public  static String order_share_id="";
    public  static final String goorderinfo="goOrderInfo";//进入订单
    public  static final String YNGWB = "yanagouwb";
    public  static final String http_bridge="http://www.mall.example/plugins/app/goods.comment.test.php";
    public  static final String yijifu_https="https://m.yiji.com/cashier/startPay.html";
    public  static final String http="http://";//查看网页的头
    public  static final String showgoods="yngou"; //查看商品详情
}
