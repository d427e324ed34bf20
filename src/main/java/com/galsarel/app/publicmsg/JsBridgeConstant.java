/*
 * String names of calls passed across the web view bridge, the same kind of literal names
 * GalsarelJSBridgeInterface passes to invoke. Several field names differ from their values, e.g.
 * chackbuy holds "showDilog" and callSevers holds "callTelephone", so match the page side by
 * value, not by field name.
 */
package com.galsarel.app.publicmsg;

/**
 * 调取h5 方法名称
 * @ClassName: JsBridgeConstant
 */
public class JsBridgeConstant {


	public static final  String  showcartlist = "showCartList";//显示购物车分类
	
	public static final  String  gologin = "goLogin";//去登录页面
	public static final  String  detailsGoods = "showGoods";//单个商品详情
	
	public static final  String  buy = "cartBuy";//加入购物车
	public static final  String  buynow = "buyNow";//立即购买
	public static final  String  showGoodsList = "showGoodsList";//商品列表
	public static final  String  showToast = "toastMsg";//吐出提示信息
	
	public static final  String  feedBack = "feedBack";//反馈
	public static final  String  refreshCart = "refreshCart";//刷新购物车
	public static final  String  callSevers = "callTelephone";//直接拨打电话
	public static final  String  chackbuy = "showDilog";//提供选择确认购买按钮
	public static final  String  searchtimeline = "searchTimeline";//查询时间轴方法
	public static final  String  searchtime = "searchTime";//查询定时器方法
	
	
	public static final  String  userLogin = "userLogin";//用于登录接口调用
	public static final  String  updateVersion ="updateVersion";//检测版本

	
}
