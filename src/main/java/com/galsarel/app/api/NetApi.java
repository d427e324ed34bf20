/*
 * Gives callers one method per server address, each a one-line call to UrlConfig with no building
 * or caching here. Callers use NetApi's names, some of which differ from UrlConfig's, while
 * UrlConfig supplies the values. The UrlConfig object is read once when a NetApi is created, and
 * every method uses that same object afterwards.
 */
package com.galsarel.app.api;

import com.galsarel.app.callback.UrlConfig;
import com.galsarel.applipaction.GalsarelApplicaption;

/**
 * ParseResponseData 使用的接口地址，均取自全局的 UrlConfig
 */
public class NetApi {

	/**
	 * Runs when the NetApi is constructed, so the application singleton and its session must
	 * already exist. A UrlConfig that the application replaces later is not seen by this instance.
	 */
	private UrlConfig urls = GalsarelApplicaption.getInstance().getUserSession();

	/**
	 * The name differs from the delegate: this returns deviceUrl.
	 */
	public String getInitialize() {
		return urls.deviceUrl();
	}

	/**
	 * Returns webUrl.
	 */
	public String getAllWeSet() {
		return urls.webUrl();
	}

	public String getUpDate() {
		return urls.updateUrl();
	}

	public String getVerify() {
		return urls.verifyCodeUrl();
	}

	public String getLoginUrl() {
		return urls.loginUrl();
	}

	/**
	 * Returns quickLoginUrl, which is separate from loginUrl.
	 */
	public String quickLogin() {
		return urls.quickLoginUrl();
	}

	public String getRegiest() {
		return urls.registerUrl();
	}

	public String getUploadAvatar() {
		return urls.uploadAvatarUrl();
	}

	public String getUser() {
		return urls.profileUrl();
	}

	public String getMessageUpdate() {
		return urls.updateProfileUrl();
	}

	public String getUserVerify() {
		return urls.userVerifyUrl();
	}

	public String getRegion() {
		return urls.regionUrl();
	}

	public String addFavoriter() {
		return urls.addCollectUrl();
	}

	public String getFindPassword() {
		return urls.findPasswordUrl();
	}

	public String sendEmail() {
		return urls.sendEmailUrl();
	}

	/**
	 * Returns changePasswordUrl, which is a different address from the resetPasswordUrl that
	 * updatePasd returns.
	 */
	public String getNewPassword() {
		return urls.changePasswordUrl();
	}

	public String updatePasd() {
		return urls.resetPasswordUrl();
	}

	public String getListOfIntegral() {
		return urls.integralUrl();
	}

	public String getAddressList() {
		return urls.addressListUrl();
	}

	public String getAddAddress() {
		return urls.addAddressUrl();
	}

	public String getDetailAddress() {
		return urls.addressDetailUrl();
	}

	public String getUpDateAddress() {
		return urls.updateAddressUrl();
	}

	public String getDeleteAddress() {
		return urls.removeAddressUrl();
	}

	public String getEvationList() {
		return urls.evaluationUrl();
	}

	public String getOrdersList() {
		return urls.ordersUrl();
	}

	public String getCouponsList() {
		return urls.couponsUrl();
	}

	public String getExchangeCouponUrl() {
		return urls.exchangeCouponUrl();
	}

	public String cancelOrder() {
		return urls.cancelOrderUrl();
	}

	public String removeCart() {
		return urls.removeCartUrl();
	}

	public String submitOrder() {
		return urls.commitOrderUrl();
	}

	public String orderDetail() {
		return urls.orderDetailUrl();
	}

	public String orderConfirm() {
		return urls.confirmOrderUrl();
	}

	public String getOrderPay() {
		return urls.payUrl();
	}

	/**
	 * getSmsCode returns sendSmsCodeUrl, while getSCode returns sendCodeUrl.
	 */
	public String getSmsCode() {
		return urls.sendSmsCodeUrl();
	}

	public String getSCode() {
		return urls.sendCodeUrl();
	}

	public String loginWebUser() {
		return urls.webLoginUrl();
	}

	/**
	 * Returns the same webLoginUrl as loginWebUser.
	 */
	public String getWebCode() {
		return urls.webLoginUrl();
	}

	public String bindUser() {
		return urls.bindAccountUrl();
	}

	public String setPayPassword() {
		return urls.payPasswordUrl();
	}

	/**
	 * Returns the same bindAccountUrl as bindUser.
	 */
	public String bindPhone() {
		return urls.bindAccountUrl();
	}

	/**
	 * Returns bankListUrl, while getWithDrawYetBank returns userBankUrl.
	 */
	public String getWithDraw() {
		return urls.bankListUrl();
	}

	public String getWithDrawYetBank() {
		return urls.userBankUrl();
	}

	public String requestRefund() {
		return urls.refundUrl();
	}

	public String refundSelect() {
		return urls.refundStatusUrl();
	}

	public String submitImage() {
		return urls.refundImageUrl();
	}

	/**
	 * Returns verifySmsUrl, which is not the verifyCodeUrl that getVerify returns.
	 */
	public String validationVerifyCode() {
		return urls.verifySmsUrl();
	}

	public String getShoppingCarList() {
		return urls.cartsUrl();
	}

	public String getThirdparty() {
		return urls.thirdPartyUrl();
	}

	public String getPinpaiData() {
		return urls.brandsUrl();
	}

	public String getComment() {
		return urls.commentUrl();
	}

	public String getMessageListUrl() {
		return urls.messagesUrl();
	}

	public String getUpdataType() {
		return urls.updateMessageUrl();
	}

	/**
	 * Returns shakeUrl.
	 */
	public String getRockData() {
		return urls.shakeUrl();
	}

	public String getVideoMsg() {
		return urls.videoTimelineUrl();
	}

	public String addCart() {
		return urls.addCartUrl();
	}

	/**
	 * Returns adUrl.
	 */
	public String loadingImage() {
		return urls.adUrl();
	}
	public String getGiftGoods() {
		return urls.giftGoodsUrl();
	}

	public String getGoodsDetail() {
		return urls.goodsDetailUrl();
	}

	public String removeCollect() {
		return urls.removeCollectUrl();
	}

	public String getCollects() {
		return urls.collectsUrl();
	}

	public String getBrowsingRecords() {
		return urls.historyUrl();
	}

	public String clearBrowsingRecords() {
		return urls.removeHistoryUrl();
	}

	/**
	 * Returns cartNumberUrl.
	 */
	public String updateCartGoodsNum() {
		return urls.cartNumberUrl();
	}

}
