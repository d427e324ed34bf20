package com.galsarel.app.fragment;

/**
 * 商品详情的「详情」标签页（GoodsDetailBean 的 detailsUrl）。
 */
public class DetailsFragment extends GoodsWebFragment {
}
