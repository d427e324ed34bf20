/*
 * Holds app-wide values: screen size defaults, integer result codes, page and request-type flags,
 * tab tables, drawable arrays, payment options, share settings, server addresses and storage
 * paths. Most fields are final constants, but SCREEN_H, SCREEN_W, COUPONS_ID, COUPONS_VALUES,
 * LOADING_URL_MSG, JPUSHRID and the tab and coupon arrays are non-final statics, so any code can
 * reassign them and every reader then sees the new value. Several arrays are parallel and read by
 * one shared index, so their lengths and order must stay matched. Loading the class calls
 * Environment.getExternalStorageDirectory() once, fixing the storage path strings at that moment.
 */
package com.galsarel.app.publicmsg;

import android.os.Environment;

import com.galsarel.app.GoodsDetail;
import com.galsarel.app.HomeActivity;
import com.galsarel.app.MyCenterActivity;
import com.galsarel.app.R;
import com.galsarel.app.SearchClientActivity;
import com.galsarel.app.ShopCartActivity;

import java.io.File;

/**
 * 全局变量
 */
public class GlobalConstant {

	// 屏幕分辨率
	public static int SCREEN_H = 800; // 高度
	/**
	 * Non-final, as is SCREEN_H above, so the pair reads 480 by 800 until some code assigns the
	 * real display size.
	 */
	public static int SCREEN_W = 480; // 宽度

	// 开发调试
	public static final String DEBUG_VEALS = "1";
	/**
	 * Same text as GALSAREL_FILE_NAME and DevieceInfo.channel, but each is its own field, so
	 * editing one does not change the others.
	 */
	public static final String APP_PLATFORM_SOURCE = "galsarel";

	// 本地文件
	public static final String GALSAREL_FILE_NAME = "galsarel";
	public static final String LOCAL_FOLDER_NAME = "local_folder_name";

	// 消息ID(全局)

	// send http request API
	public static final int HTTP_SUCCESS = 200;
	/**
	 * Result codes below mostly pair a success in the 200s with a failure in the 100s sharing the
	 * last two digits, e.g. HTTP_REGIEST_SUCCESS 201 and HTTP_REGIEST_ERROR 101, so subtracting
	 * 100 from a success gives its failure for such pairs.
	 */
	public static final int HTTP_ERROR = 100;
	public static final int HTTP_REGIEST_SUCCESS = 201;// 获取注册验证码成功
	public static final int HTTP_REGIEST_ERROR = 101;// 获取注册验证码失败
	public static final int HTTP_USER_MSG_SUCCESS = 202;// 用户相关信息接口成功
	public static final int HTTP_USER_MSG_ERROR = 102;// 用户相关信息接口失败
	public static final int HTTP_USER_VALIDATION_SUCCESS = 203;// 注册发送成功
	public static final int HTTP_USER_VALIDATION_ERROR = 103;// 注册发送失败
	public static final int HTTP_USER_VALIDATION_WAY_SUCCESS = 204;// 用户验证方式回调成功
	public static final int HTTP_USER_VALIDATION_WAY_ERROR = 104;// 用户验证方式回调失败
	public static final int HTTP_USER_PASSWORD_SUCCESS = 205;// 设置安全方式接口回调成功
	public static final int HTTP_USER_PASSWORD_ERROR = 105;// 设置安全方式接口回调失败
	public static final int HTTP_INTEGRAL_MESSAGE_SUCCESS = 206;// 用户积分相关消息回调成功
	public static final int HTTP_INTEGRAL_MESSAGE_ERROR = 106;// 用户积分相关消息回调失败
	public static final int HTTP_ADRESS_MESSAGE_SUCCESS = 207;// 地址接口回调成功
	public static final int HTTP_ADRESS_MESSAGE_ERROR = 107;// 地址接口回调失败
	public static final int HTTP_ADRESS_UPFATE_SUCCESS = 208;// 更新地址接口回调成功
	public static final int HTTP_ADRESS_UPDATE_ERROR = 108;// 更新地址接口回调失败
	public static final int HTTP_ADRESS_DELETE_SUCCESS = 209;// 删除地址接口回调成功
	public static final int HTTP_ADRESS_DELETE_ERROR = 109;// 删除地址接口回调失败
	public static final int HTTP__CITY_PROVINCE_SUCCESS = 210;// 国家-省市-县城-街道接口回调成功
	public static final int HTTP_CITY_PROVINCE_ERROR = 110;// 国家-省市-县城-街道接口回调失败
	public static final int HTTP_ORDERS_LIST_SUCCESS = 211;// 订单列表接口回调成功
	public static final int HTTP_ORDERS_LIST_ERROR = 111;// 订单列表接口回调失败
	public static final int HTTP_COUPONS_LIST_SUCCESS = 212;// 用户抵用券接口回调成功
	public static final int HTTP_COUPONS_LIST_ERROR = 112;// 用户抵用券接口回调失败
	public static final int GET_A_COUPONS_SUCCESS = 213;// 领取一张抵用券接口回调成功
	public static final int GET_A_COUPONS_ERROR = 113;// 领取一张抵用券接口回调失败
	public static final int SET_PAY_PASSWORD_SUCCESS = 214;// 设置支付密码接口回调成功
	public static final int SET_PAY_PASSWORD_ERROR = 114;// 设置支付密码接口回调失败
	public static final int UPDATE_PHONE_BIND_SUCCESS = 215;// 更换绑定手机接口回调成功
	public static final int UPDATE_PHONE_BIND_ERROR = 115;// 更换绑定手机接口回调失败
	public static final int REFUND_APPLY_MSG_SUCCESS = 216;// 申请退款接口回调成功
	public static final int REFUND_APPLY_MSG_ERROR = 116;// 申请退款接口回调失败
	public static final int CANCEL_ORDER_MSG_SUCCESS = 217;// 取消订单回调成功
	public static final int CANCEL_ORDER_MSG_ERROR = 117;// 取消订单回调失败
	public static final int SUBMIT_ORDER_MSG_SUCCESS = 218;// 确认收货回调成功
	public static final int SUBMIT_ORDER_MSG_ERROR = 118;// 确认收货回调失败
	public static final int ORDER_DETAILS_MSG_SUCCESS = 219;// 订单详情回调成功
	public static final int ORDER_DETAILS_MSG_ERROR = 119;// 订单详情回调失败
	public static final int GET_SMS_PHONE_VERIFY_CODE_SUCCESS = 220;// 获取手机验证码成功
	public static final int GET_SMS_PHONE_VERIFY_CODE_ERROR = 120;// 获取手机验证码失败
	public static final int BIND_USER_MESSAGE_SUCCESS = 221;// 绑定用户信息成功
	public static final int BIND_USER_MESSAGE_ERROR = 121;// 绑定用户信息失败
	public static final int WITHDRAW_SUCCESS = 222; // 用户提现回调成功
	public static final int WITHDRAW_ERROR = 122; // 用户提现回调失败
	public static final int REQUEST_REFUND_SUCCESS = 223; // 申請退款/退貨接口回調成功
	public static final int REQUEST_REFUND_ERROR = 123; // 申請退款/退貨接口回調失敗
	public static final int UPDATE_PAY_PASSWORD_SUCCESS = 224; // 修改支付密码接口回调成功
	public static final int UPDATE_PAY_PASSWORD_ERROR = 124; // 修改支付密码接口回调失败
	/**
	 * Reuses 224 and 124 from the pay-password pair above, so a switch on the code cannot give the
	 * two results separate cases, since Java rejects duplicate case labels.
	 */
	public static final int SHOPPINGCAR_LIST_SUCCESS = 224; // 获取购物车列表接口回调成功
	public static final int SHOPPINGCAR_LIST_ERROR = 124; // 获取购物车列表接口回调失败
	public static final int UPDATE_USER_MESSAGE_SUCCESS = 225; // 更新用户資料信息接口回調成功
	public static final int UPDATE_USER_MESSAGE_ERROR = 125; // 更新用户資料信息接口回調失敗
	/**
	 * Reuses 225 and 125 from UPDATE_USER_MESSAGE_SUCCESS and UPDATE_USER_MESSAGE_ERROR, so a
	 * receiver reading the code alone sees the two as one result.
	 */
	public static final int WITHDRAW_BANK_YET_SUCCESS = 225; // 提现银行列表回调成功
	public static final int WITHDRAW_BANK_YET_ERROR = 125; // 提现银行列表回调失败
	/**
	 * Stands alone with no failure partner and sits outside the 200 to 299 success range.
	 */
	public static final int SYNC_ORDERS_LIST_SUCCESS = 300;
	public static final String PHONE_TERMINAL = "android";
	// 返回当前时间_格式化
	public static final String TIME_FROMENT_HOME = "MM-dd HH:mm";
	// 手机短信验证类型
	public static final String MODULE_FOUND_PASSWORD_VERIFICATION_CODE = "1";// 修改用户名密码
	/**
	 * Verification types are the strings "1" to "5", so compare them with equals rather than ==.
	 */
	public static final String MODULE_BINDING_USER_VERIFICATION_CODE = "2";// 第一次注册
	public static final String MODULE_BINDING_PHONE_VERIFICATION_CODE = "3";// 换绑手机
	public static final String MODULE_MODIFY_PAY_PASSWORD_VERIFICATION_CODE = "4"; // 修改支付密码
	public static final String MODULE_BINDING_MODIFY_PAY_PASSWORD_CODE = "5"; // 设置支付密码

	// 邮件短信验证类型_模块流向
	public static final String SENDS_EMAILS_MODULE_FIND = "1";// 找回密码邮件发送
	/**
	 * These email types reuse "1" and "2" from the SMS types above, so a type string means
	 * something only together with its group.
	 */
	public static final String SENDS_EMAILS_MODULE_REGIS = "2";// 注册邮件发送

	// http请求提示信息
	public static final String API_PARSING_DATA_ERROR_MESSAGE = "请求失败，请重试";
	/**
	 * Same text as API_PARSING_DATA_ERROR_MESSAGE, so parse failures and server failures show the
	 * user identical wording.
	 */
	public static final String API_SEVER_ERROR_MESSAGE = "请求失败，请重试";
	public static final String API_SEVER_ERROR_MESSAGE_CODE = "服务器请求失败";
	public static final String API_SEVER_ERROR_MESSAGE_WITHDRAWAL = "提交失败，请重试";
	public static final String NETWORK_IS_NOT_CONNECT = "网络未连接";

	// 文件夹名称
	public static final String CARTE_CHACK_DATES = "cartdate";//角标数据
	public static final String BIND_PHONE_REGIST = "bindphone";// 绑定用户信息
	public static final String LOGIN_REGIST = "regist";// 登录
	public static final String RESET_REGIST = "reset";// 修改密码
	public static final String ORDER_CONFIRMATION = "confirmation";// 确认订单

	// 默认页面类型
	public static final int MSG_SMSSDK_CALLBACK = 1;
	/**
	 * Auth codes are not in declaration order: cancel is 2, error 3 and complete 4, with
	 * MSG_SMSSDK_CALLBACK taking 1.
	 */
	public static final int MSG_AUTH_ERROR = 3;
	public static final int MSG_AUTH_CANCEL = 2;
	public static final int MSG_AUTH_COMPLETE = 4;
	// 倒计时
	public static final int YNG_TIMER_COUND_DOWN = 500;
	
	// 主页Tab页面
	public static final int YNG_TAB_HOME_PAGE = 0;
	/**
	 * Tab indices 0 to 4 index tabName, tabABC and classActivitys together, e.g.
	 * YNG_TAB_SHOPCART_PAGE 2 selects "购物车", "shoppingcart" and ShopCartActivity.
	 */
	public static final int YNG_TAB_SEARCH_PAGE = 1;
	public static final int YNG_TAB_SHOPCART_PAGE = 2;
	public static final int YNG_TAB_PERSION_PAGE = 3;
	/**
	 * Index 4 is the last entry of each tab array: "moredetails" with GoodsDetail.
	 */
	public static final int YNG_TAB_HIDDEN_PAGE = 4;
	// 启动页面
	public static final int YNG_TAB_GOHOME_PAGE = 6;
	public static final int YNG_LIST_GOODS_PAGE = 7;
	/**
	 * Holds 1, the same value as YNG_TAB_SEARCH_PAGE and several other flags, so it is distinct
	 * only from the other launch-page codes.
	 */
	public static final int YNG_DILOAG_ERROR_PAGE = 1;
	public static final int YNG_GOODS_DETAIL = 8;
	public static final int YNG_GOODS_HOME = 9;
	public static final int YNG_SHOPCART = 10;// 购物车主页
	public static final int YNG_GOODS_SEARCH = 11;// 商品搜索
	public static final int YNG_WEB_ACTIVITY= 13;
	public static final int YNG_GOODS_QR = 12;
	public static final int YNG_SLIDING_CONTENT = 18;
	/**
	 * Same 11 as YNG_GOODS_SEARCH above, so code comparing this number cannot tell the two apart.
	 */
	public static final int YNG_TAB_INSERT_FINISH = 11;
	
	//首页ToP bar 
	public static final int YNG_HOME_ROUNK  = 500;//摇一摇首页
	public static final int YNG_HOME_ABOUT  = 501;//关于我们
	public static final int YNG_HOME_SETTING  = 502;//系统

	public static final int LOAD_PAGE_TIME = 4; // 启动页面跳转时间
	
	// 开启页面类型
	public static final int JUMPT_TO_GOHOME = 1;
	public static final int JUMPT_TO_GOGUIDE = 2;
	public static final int JUMPT_TO_GOADPAGE = 3;

	// 页面跳转标识
	public static final int DETAILS_JUMP_TO_COLLECTION = 3;// 商品详情-》收藏
	/**
	 * Jump flags 1 to 5 are distinct across the detail-page and side-menu entries of this group.
	 */
	public static final int SLIDING_MENUW_JUMP_COLLECTION = 4;// 测拉抽屉-》收藏
	public static final int SLIDING_MENUW_JUMP_HOME = 5;// 测拉抽屉-》首页
	public static final int DETAILS_JUMP_TO_CART = 1;// 商品详情-》购物车
	public static final int DETAILS_JUMP_TO_MYCENTER = 2;// 商品详情-》个人中心

	/**
	 * Four drawables read by position; the order is sliding_1, 7, 3, 4, not numeric, so reordering
	 * changes what each index shows.
	 */
	public static final int[] sliding_bottom = { R.drawable.sliding_1, R.drawable.sliding_7, R.drawable.sliding_3,
			R.drawable.sliding_4 };

	// *************************************************************************************************
	/** 分页管理 **/
	// 默认页
	public static final int COUPONS_LEFT_PAGE = 0;// 未使用优惠券分页索引
	/**
	 * Page indices 0 and 1 select from couponsName and couponsABC, e.g. index 0 gives "未使用优惠券" and
	 * "dontused".
	 */
	public static final int COUPONS_RIGHT_PAGE = 1;// 已使用优惠券分页索引
	/** 使用分页 **/
	public static final String COUPONS_TYPE_NOT_USED = "2";// 未使用优惠券-整型id
	/**
	 * Request types do not follow the page indices: the unused list is page 0 but type "2", the
	 * used list page 1 but type "1".
	 */
	public static final String COUPONS_TYPE_USED = "1";// 已使用优惠券-整型id
	/**
	 * Non-final like COUPONS_VALUES below; both start as "0" and act as shared state that any
	 * screen may overwrite.
	 */
	public static String COUPONS_ID = "0";// 优惠劵的id
	public static String COUPONS_VALUES = "0";// 优惠劵的价格
	/**
	 * Non-final array of two labels, kept in step with couponsABC by index.
	 */
	public static String[] couponsName = { "未使用优惠券", "已使用优惠券" };
	public static String[] couponsABC = { "dontused", "used" };
	// 支付方式box

	public static final int[] PAYMETHODICON = { R.drawable.zhifubao, R.drawable.yinhangka, R.drawable.caifutong,
			R.drawable.weixin };
	/**
	 * Four labels matched by index to PAYMETHODICON above, so both arrays must keep the same
	 * length and order.
	 */
	public static final String[] PAYMETHODTEXT = { "支付宝", "银行卡支付", "财付通", "微信" };
	public static final int[] paymethod_icon = { R.drawable.center_icon_01, R.drawable.center_icon_02,
			R.drawable.center_icon_03, R.drawable.center_icon_04, R.drawable.center_icon_05, R.drawable.center_icon_06 };

	// 支付方式类型
	public static final int PAYMENTVIEW_UNIONPAY = 1;
	/**
	 * Payment types run 1 to 5, so they are not direct indices into the four-entry PAYMETHODICON,
	 * whose indices run 0 to 3.
	 */
	public static final int PAYMENTVIEW_WEIXIN = 2;
	public static final int PAYMENTVIEW_ALIPAY = 3;
	public static final int PAYMENTVIEW_YIJIFU = 4;
	public static final int PAYMENTVIEW_DELIVARY = 5;

	/** 订单管理 **/
	public static final String ORDERS_TYPE_CANCEL_ORDER = "3";// 已取消订单请求类型
	/**
	 * Order request types are the strings "0" to "3", with "0" asking for all orders.
	 */
	public static final String ORDERS_TYPE_UNPAY_ORDER = "2";// 待付款订单请求类型
	public static final String ORDERS_TYPE_WAIT_ORDER = "1";// 待收货订单请求类型
	public static final String ORDERS_TYPE_ALL_ORDER = "0";// 全部订单请求类型
	/**
	 * Holds 101, the same as HTTP_REGIEST_ERROR, so the number alone cannot tell them apart.
	 */
	public static final int ORDERS_CLEARING_REDPACKAGE = 101;

	public static final String EVEATION_ACTIVITY = "eveation";// 評價頁面跳轉
	public static final int EVATION_ACTION_JUMP_EVATION_FRAGMENT = 5;

	// 异常话页面
	public static final String CALL_CUSTOMER_SEVER = "customer";// 呼叫客服
	// 订单soc数据反馈活动
	public static final int CANCEL_ACTIVITY_JUMP_DETAILS = 2; // 取消订单跳转详情页面
	public static final int ORDERS_ACTIVITY_JUMP_DETAILS = 1; // 订单跳转详情页面
	public static final int ORDER_ACTIVITY_JUMP_CLEARING_ACTIVITY = 4; // 订单跳转结算
																		// 页面
	public static final int ORDER_ACTIVITY_JUMP_EVALUATION = 3; // 订单跳转评价
																	// 页面
	public static final int CENTER_JUMP_TO_ACCOUNT = 1; // 帐号管理
	public static final int CENTER_JUMP_TO_LOGIN = 2; // 个人中心去登录

	// 定义获取相册内容的请求码，当startActivityForResult传递的请求码与onActivityResult中接收到的请求码相同时，才执行关联操作
	public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	/**
	 * These overlap other small codes here; Android returns a result to the activity that started
	 * the request, so they need to differ only among that activity's requests.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果

	public static final String DIALOG_STATE_ERROR = "error";// 错误提示显示关闭
	public static final String DIALOG_STATE_SUCCESS = "success";// 成功提示显示关闭
	public static final String DIALOG_STATE_ORDINARY = "ordinary";// 显示提示
	public static final String DIALOG_STATE_LOGIN_JUMP = "quicklogin";// 快速登录提示效果
	public static final String DIALOG_SEND_EMAIL = "email";// 邮件发送效果
	public static final int DIALOG_MSG_SIZE = 16;
	/**
	 * Shares 500 with YNG_HOME_ROUNK and YNG_TIMER_COUND_DOWN.
	 */
	public static final int SDK_PAY_FLAG = 500;// 支付回调请求

	public static final int GET_MESSAGEDATA_FLAGE = 800;// 自定义请求码，此码为返回Activity判断Request的重要参数
	public static final int VERIFY_CODE_LEN = 4;// 获取验证码长度
	public static final int COMMENT_SUBMENT_SUCESS = 234;// 评价成功
	public static final int COMMENT_SUBMENT_ERROR = 134;// 评价失败

	public static final int ROCK_SUCCESS = 233;// 摇一摇成功
	public static final int ROCK_ERROR = 133;// 摇一摇失败

	public static final int PINPAI_SUCCESS = 232;// 品牌商户
	public static final int PINPAI_ERROR = 132;// 品牌商户

	public static final int THIRDPARTY_SUCCESS = 231;// 第三方查询成功
	public static final int THIRDPARTY_ERROR = 131;// 第三方查询失败

	public static final int ORDER_PAYMENT_SUCCESS = 228;// 支付订单成功
	public static final int ORDER_PAYMENT_ERROR = 128;// 支付订单失败

	/**
	 * Reuses 228 and 128 from the ORDER_PAYMENT pair above, so a payment result and an email
	 * result carry the same numbers.
	 */
	public static final int SEND_EMAIL_MSG_SUCCESS = 228;// 发送邮件成功
	public static final int SEND_EMAIL_MSG_ERROR = 128;// 发送邮件失败

	public static final int VALIDATION_VERIFY_CODES_SUCCESS = 229;// 验证码校验成功
	public static final int VALIDATION_VERIFY_CODES_ERROR = 129;// 验证码校验失败

	public static final int CONFIRM_ORDERS_SUCCESS = 230;// 商品详情来判定订单亲口成功
	public static final int CONFIRM_ORDERS_ERROR = 130;// 商品详情来判定订单亲口失败

	public static final int UPLOAD_IMAGE_SUCCESS = 235;// 上传图片成功
	public static final int UPLOAD_IMAGE_ERROR = 135;// 上传图片失败

	/**
	 * 235 equals UPLOAD_IMAGE_SUCCESS, and VIDEO_SHOP_ADD_DETISSMIN below equals
	 * UPLOAD_IMAGE_ERROR at 135.
	 */
	public static final int VIDEO_SHOP_SUCCESS = 235;
	/**
	 * This pair runs the other way from most: success is 136 in the 100s and failure 236 in the
	 * 200s.
	 */
	public static final int VIDEO_SHOP_ADD_SUCCESS = 136;
	public static final int VIDEO_SHOP_ADD_ERROR = 236;
	public static final int VIDEO_SHOP_ADD_DETISSMIN = 135;

	/**
	 * Also reversed: success 138, failure 238, so the subtract-100 rule does not apply here.
	 */
	public static final int QUICK_LOGIN_GET_SMSCODE_SUCESS = 138;// 快速登录获取短信验证码
	public static final int QUICK_LOGIN_GET_SMSCODE_ERROR = 238;

	public static final int FIND_NEW_PASSWORD_SUCESS = 239;// 找回密码成功
	public static final int FIND_NEW_PASSWORD_ERROR = 139;// 找回密码失败

	public static final int UNIONPAY_RESULT_DIALOG = 1;// 银联

	/** 余额提取来源页标识符 **/
	public static final String PAGE_OF_CLEAR_ACTIVITY = "clearing"; // 从结算页提取
	public static final String PAGE_OF_TRADE_CARGO_DETAILS = "trade"; // 從交易詳情頁過來
	public static final String PAGE_OF_CANCEL_ORDER_DETAILS = "cancels"; // 從已取消詳情頁過來
	public static final String PAGE_OF_UNPAID_ORDER_DETAILS = "unpaid"; // 從未支付詳情頁過來
	public static final String PAGE_OF_RECEIVE_ORDER_DETAILS = "recevie"; // 從待收货詳情頁過來
	public static final String PAGE_OF_CANCEL_ORDER = "orders"; // 從取消訂單頁過來
	public static final String PAGE_OF_ALL_ORDER = "allorder"; // 從全部訂單頁過來
	public static final String PAGE_OF_NO_ORDER = "norder"; // 從無訂單職頁過來
	public static final String PAGE_OF_CARGO_ORDER = "cargorder"; // 從个人中心跳轉订单管理
	
	public static final int IMAGE_UPDATE_APP_SUCESS = 249;// 图片更新成功
	public static final int IMAGE_UPDATE_APP__ERROR = 149;// 图片更新失败
	
	public static final int SELECT_PLATFORM_APP_SUCESS = 248;//平台版本更新
	public static final int SELECT_PLATFORM_APP__ERROR = 148;//平台版本更新失败
	public static final int SELECT_PLATFORM_APP_NET_ERROR = 147;//平台版本更新失败请求网络失败
	
	public static final int MESSAGE_STATIONS_SUCESS = 245;//消息中心
	public static final int MESSAGE_STATIONS_ERROR = 145;//消息中心失败

	public static final int MESSAGE_STATIONS_DELETE_SUCESS = 246;//消息中心-删除所有私信息
	public static final int MESSAGE_STATIONS_DELETE_ERROR = 146;//消息中心-删除失败
	
	/**采用极光推送 */
	public static   String  JPUSHRID = "";//极光推送 ID获取
	

	/**
	 * 主页Tab
	 */
	public static String[] tabName = { "首页", "分类 ", "购物车", "个人中心", "更多详情" };// tab名字
	public static String[] tabABC = { "home", "search", "shoppingcart", "persioncenter", "moredetails" };// tab名字
	/**
	 * Five classes matched by index with tabName and tabABC; all three are non-final arrays, so
	 * replacing one without the others breaks that match.
	 */
	public static Class[] classActivitys = { HomeActivity.class, SearchClientActivity.class, ShopCartActivity.class,
			MyCenterActivity.class, GoodsDetail.class };// tab对应的页面

	// 广告页静态图片
	public static final int[] PICTURE = { R.drawable.sliding_4, R.drawable.sliding_3 };

	// 个人中心菜单
	public static final int[] mycenter_icon = { R.drawable.center_icon_01, R.drawable.center_icon_02,
			R.drawable.center_icon_03, R.drawable.center_icon_04, R.drawable.center_icon_06, R.drawable.center_icon_08,
			R.drawable.center_icon_09, R.drawable.center_icon_05 };
	
	/**
	 * Three icons, a shorter set than the eight in mycenter_icon above.
	 */
	public static final int[] newmycenter_icon = { R.drawable.icon_scan, R.drawable.icon_rouck,
		R.drawable.icon_setting};

	/** profile配置 */
	// 头像地址路径
	public static final String AVATAR_UTL = "http://shop.example/upload/avatar/";
	/**
	 * Non-final, unlike AVATAR_UTL, so code may swap the page address at run time and later
	 * readers get the new one.
	 */
	public static String LOADING_URL_MSG = "http://demo.shop.example/h5";

	// 商品分享
	public static final int GOODS_DETAILS_INVOKE_SHARE = 0;// 商品详情分享
	/**
	 * GOODS_DETAILS_INVOKE_SHARE and ORDER_LIST_INVOKE_SHARE both hold 0, so the value alone
	 * cannot say which started a share.
	 */
	public static final int GOODS_LIST_INVOKE_SHARE = 1;// 商品列表分享
	public static final int ORDER_LIST_INVOKE_SHARE = 0;// 订单列表分享
	public static final int NEW_RED_PACKAGE_LAYOUT = 1;// 红包
	public static final String shareTitle = "雅娜购";// 分享邀請好友

	public static final String UPDATE_PAY_PASSWORD = "2";// 修改交易密码
	public static final String SET_NEW_PAY_PASSWORD = "1";// 新的交易密码

	public static final String REQUEST_REFUND_TYPE_REFUND = "1";// 退款
	public static final String REQUEST_REFUND_TYPE_REFUND_GOODS = "2";// 退货退款	

	public static final String BINDING_EMAIL_REGIST_USER = "1";//邮箱注册
	public static final String BINDING_PHONE_REGIST_USER = "2";//手机注册
	public static final String BINDING_AVERAGE_REGIST_USER = "3";//用户名注册
	
	/***YNG地址操作***/
	public static final String ADRESS_DELETE =  "delete";//删除地址
	/**更多详情*/
	public static final String SHARE_CONTENT = "雅娜购";// 分享内容
	
	/**分享APP内容*/
	public static final String SHARE_APP_CONTENT = "雅娜购";
	
	/**
	 * Matches the package of the imported R and activity classes, not this class's own publicmsg
	 * package.
	 */
	public static final String PACKAGENAME ="com.galsarel.app";
	
	public static final String DOWN_URL = "http://t.cn/R7p5JmY";
	
	public static final String YIJIFU_URL="https://m.yiji.com/cashier/startPay.html";//易极付请求URL

	// 资源文件
	public static final File SDCARD_PATH = Environment.getExternalStorageDirectory();
	/**
	 * Built by string concatenation, which uses the File's path text; this one ends in a slash, so
	 * a file name can be appended directly.
	 */
	public static final String DOWN_LOAD_FILE = SDCARD_PATH + "/galsarel/down/";// 下载文件
	/**
	 * No trailing slash here or on PERSION_PICTURE_IMAGE, so callers add a separator before a file
	 * name, e.g. DOWN_LOAD_IMAGE + "/a.png".
	 */
	public static final String DOWN_LOAD_IMAGE = SDCARD_PATH + "/galsarel/image";// 下载图片
	public static final String PERSION_PICTURE_IMAGE = SDCARD_PATH + "/galsarel/persion";// 个人图片
	//国家地区默认值
	public static final String COUNTRY_CITY_DEFAULT = "1";

	public static final String VERIFY_CODE_TYPE = "image";

}
