package com.galsarel.app.fragment;

/**
 * 商品详情的「评价」标签页（GoodsDetailBean 的 reviewsUrl）。
 */
public class ReviewsFragment extends GoodsWebFragment {
}
