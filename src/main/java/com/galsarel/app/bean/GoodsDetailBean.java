package com.galsarel.app.bean;

/**
 * Goods detail reply: page urls, collect flag ("0"/"1"), cart count, specs, share text, flash sale and agreement flags
 * and the buy button state ("0" greys it).
 */
public class GoodsDetailBean {
	private String phone;
	private String reviewsUrl;
	private String detailsUrl;
	private String goodsUrl;
	private String collectFlag;
	private String cartNumber;
	private GoodsSpec spec;
	private String shareUrl;
	private boolean flashSale;
	private boolean needsAgreement;
	private String agreementText;
	private String buttonState;

	public String getPhone() {
		return phone;
	}

	public String getReviewsUrl() {
		return reviewsUrl;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getCollectFlag() {
		return collectFlag;
	}

	public String getCartNumber() {
		return cartNumber;
	}

	public GoodsSpec getSpec() {
		return spec;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public boolean isFlashSale() {
		return flashSale;
	}

	public boolean isNeedsAgreement() {
		return needsAgreement;
	}

	public String getAgreementText() {
		return agreementText;
	}

	public String getButtonState() {
		return buttonState;
	}
}
