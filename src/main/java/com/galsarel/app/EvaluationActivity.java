/*
 * Lets the user rate and comment on one purchased item. onCreate sets the layout and runs
 * initViews. initViews attaches listeners to the rating bar, check box and submit button, sets up
 * the title, and fills the item header from the launching intent's extras: name, image, item id
 * and order id. submitEvaluation passes a caller-built Bundle to the connection manager with
 * handler as the reply target. getMessage returns the trimmed comment text.
 */
package com.galsarel.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.applipaction.GalsarelApplicaption;

public class EvaluationActivity extends BaseActivityTitle {

	/** 标题布局 */
	private LinearLayout headerLayout = null;

	private ImageView backButton = null;

	private TextView titleView = null;
	/** 商品信息布局 */
	private LinearLayout goodsLayout = null;

	/** 商品图片视图 */
	private ImageView goodsImageView = null;

	/** 商品名称视图 */
	private TextView goodsNameView = null;

	/** “橙”标签视图 */
	private TextView orderTagView = null;

	/** 商品数量文字描述视图 */
	private TextView amountImageView = null;

	/** 数量视图 */
	private TextView numView = null;

	/** 数量数字视图 */
	private TextView amountNumberView = null;

	/** 评分条 */
	private RatingBar ratingBar = null;

	/** 评论输入框 */
	private EditText messageEdit = null;

	/** 提交布局 */
	private LinearLayout submitLayout = null;

	/** 提交评论按钮 */
	private Button submitButton = null;

	/** 复选框 */
	private CheckBox checkBox;

	/** 评论分数 */
	int ratingScore = 0;

	/** 评论内容 */
	String pendingText = null;

	/** 商品Id */
	String goodsId = "";

	/** 订单Id */
	String orderId = "";

	/** 商品名称 */
	private String goodsName;

	/** 商品图片路径 */
	private String goodsImage;

	int starCount = 0;

	private int pendingCount = 0;
	
	
	/**
	 * 提交评论
	 * @param bundle
	 */
	void submitEvaluation(Bundle bundle) {
		// The caller builds the Bundle; this method only forwards it, with handler as the reply
		// target.
		GalsarelApplicaption.getInstance().getConnectionManager().submitComment(handler, bundle);
	}
	
	/**
	 * 下载图片
	 * @param imageView
	 * @param imageUrl
	 */
	private void loadImage(final ImageView imageView, final String imageUrl) {

		// When downloadImage returns a bitmap, it is shown at once. When it returns null, the view
		// is left unchanged here; the listener was handed the same ImageView.
		Bitmap bitmap = GalsarelApplicaption.getInstance().getImageDownLoader()
				.downloadImage(imageUrl, new EvaluationImageLoadListener(this, imageView));

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	/**
	 * 声明Handler
	 */
	private Handler handler = new EvaluationHandler(this);

	
	/**
	 * 初始化UI控件
	 */
	private void initViews() {

		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		messageEdit = (EditText) findViewById(R.id.evaloation_message);

		submitButton = (Button) findViewById(R.id.btn_detail_right);
		// The submit button and the title back button each get their own EvaluationClickListener
		// instance.
		submitButton.setOnClickListener(new EvaluationClickListener(this));

		checkBox = (CheckBox) findViewById(R.id.checkbox1);
		checkBox.setOnCheckedChangeListener(new EvaluationCheckedListener(this));

		ratingBar.setOnRatingBarChangeListener(new EvaluationRatingListener(this));

		// initTitle and loadGoodsInfo run after the listeners are attached, and both need the
		// layout set in onCreate.
		initTitle();
		loadGoodsInfo();
	}

	
	/**
	 * 加载商品信息
	 */
	private void loadGoodsInfo() {

		// The intent must carry extras, or the next line fails on a null Bundle. A missing key
		// yields null, so the name view shows empty text and loadImage receives a null URL.
		Bundle bundle = getIntent().getExtras();

		goodsName = bundle.getString("goodsname");
		goodsImage = bundle.getString("goodsimage");
		goodsId = bundle.getString("goodsid");
		orderId = bundle.getString("orderid");

		goodsLayout = (LinearLayout) findViewById(R.id.list_header_evaluation);
		goodsImageView = (ImageView) goodsLayout.findViewById(R.id.orders_image);
		goodsNameView = (TextView) goodsLayout.findViewById(R.id.orders_name);
		loadImage(goodsImageView, goodsImage);
		goodsNameView.setText(goodsName);
		
		//初始化标签
		orderTagView = (TextView) goodsLayout.findViewById(R.id.orders_cheng);
		// Only the item image and name stay visible in this header; the tag, quantity and amount
		// views are hidden.
		orderTagView.setVisibility(View.GONE);
		
		numView = (TextView) goodsLayout.findViewById(R.id.orders_num);
		numView.setVisibility(View.GONE);
		
		amountImageView = (TextView) goodsLayout.findViewById(R.id.orders_amount_image);
		amountImageView.setVisibility(View.GONE);
		
		amountNumberView = (TextView) goodsLayout.findViewById(R.id.orders_amount_number);
		amountNumberView.setVisibility(View.GONE);
		
		
	}

	private void initTitle() {
		headerLayout = (LinearLayout) findViewById(R.id.header);

		backButton = (ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleView = (TextView) headerLayout.findViewById(R.id.common_title_name);
		titleView.setText(R.string.goods_mess);
		backButton.setOnClickListener(new EvaluationClickListener(this));
	}

	
	/**
	 * 获取输入的评论内容
	 * @return 评论文字
	 */
	public String getMessage(){
		// Whitespace is trimmed from both ends, so a comment made only of spaces becomes an empty
		// string.
		return messageEdit.getText().toString().trim();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_evaluation);

		initViews();
	}

	
}
