/*
 * Hosts an order-related fragment picked by the source intent extra and sets the matching title.
 * Only the value eveation currently selects anything: the evaluation fragment. initViews must run
 * before initContent because initContent writes the title view.
 */
package com.galsarel.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.fragment.EvaluatedFragment;

/**
 * 
 * 订单管理的Activity
 * 
 *
 */
public class OrderOperationActivity extends BaseActivityTitle {
	
	private LinearLayout headerLayout=null;
	private ImageView backButton=null;
	private TextView titleText=null;
	private String source=null;
	private FragmentManager fragmentManager=null;
	private FragmentTransaction fragmentTransaction=null;
	private Fragment currentFragment=null;
	
	private void initViews(){
		
		headerLayout=(LinearLayout) findViewById(R.id.header_operation);
		backButton=(ImageView) headerLayout.findViewById(R.id.common_title_back);
		titleText=(TextView)headerLayout.findViewById(R.id.common_title_name);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener());
		
	}
	/**
	 * Requires the transaction opened in initContent. An already attached fragment is only shown;
	 * a new one is added to the content container.
	 */
	private void switchFragment(Fragment targetFragment){
		currentFragment = targetFragment;
		if (currentFragment.isAdded()) {
			fragmentTransaction.show(currentFragment);
		} else {
			 
			fragmentTransaction.add(R.id.fragment_order_content,currentFragment);
		}
	}
	private void initContent(){
		// The source extra is required; without extras or source this line throws.
		source=getIntent().getExtras().getString("source");
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		if (source.equals("eveation")) {//评论
			titleText.setText(R.string.evaluate_title);
			// After the activity is recreated, the fragment manager already holds the fragment in
			// the container. Reusing it avoids adding a second copy.
			Fragment restoredFragment = fragmentManager.findFragmentById(R.id.fragment_order_content);
			switchFragment(restoredFragment != null ? restoredFragment : new EvaluatedFragment());
		}
		// For any other source the transaction is committed empty and the container stays blank.
		fragmentTransaction.commit();		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.orderoperationactivity);
		super.onCreate(savedInstanceState);
		initViews();
		initContent();


	}
	private class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_title_back:
				OrderOperationActivity.this.finish();
				break;
			}
		}
	}
	
	
}
