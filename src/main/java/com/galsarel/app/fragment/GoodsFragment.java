package com.galsarel.app.fragment;

/**
 * 商品详情的「商品」标签页（GoodsDetailBean 的 goodsUrl）。
 */
public class GoodsFragment extends GoodsWebFragment {
}
