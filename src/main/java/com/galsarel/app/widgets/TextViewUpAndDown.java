/*
 * Message body that shows three lines at first and expands to full length when its arrow image is
 * tapped. Callers call setMessageBeans, setTextViewUpAndDownCallback and optionally setTOPViewRPG
 * before setText. setText builds the displayed text from the bean: when the bean carries both a
 * moshon id and a URL, a fixed string is appended and its tail becomes a link that hands the
 * decoded URL to the callback. The arrow switches expandState between collapsed and expanded,
 * swaps the icon and reports each expansion through the same callback.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.app.R;
import com.galsarel.app.bean.MessageBean;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TextViewUpAndDown extends LinearLayout implements View.OnClickListener{
	/**
	 * Each instance keeps its own state: 1 means collapsed to 3 lines, 2
	 * means expanded.
	 */
	private int expandState = 1;
	private TextView matterView = null;
	private ImageView toggleButton = null;
	private MessageBean messageBean = null;
	private int spanStart = 0;
	/**
	 * Number of trailing characters of the appended string that become clickable; if the appended
	 * text were shorter, the link would reach into the message itself.
	 */
	private int spanOffset = 6;
	private int spanEnd = 0;
	private TextView topView = null;
	private TopCallback callback = null;
	
	/**
	 * Only this constructor inflates the layout and finds the child views. Instances made with the
	 * one-argument constructor keep them null, so setText and the toggle need this constructor.
	 */
	public TextViewUpAndDown(Context context, AttributeSet attrs) {
		super(context, attrs);

		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
		li.inflate(R.layout.textview_up_down_layout, this, true);
		
		matterView = (TextView) findViewById(R.id.message_matter);
		toggleButton = (ImageView) findViewById(R.id.message_select);
		toggleButton.setOnClickListener(this);
		
	}
	
	public TextViewUpAndDown(Context context) {
		super(context);
	}
	
	/**
	 * Needs messageBean set. Example: a 20-character matter plus a 10-character appended resource
	 * gives rst 30 characters, and the link covers 24 to 30; without both id and URL, both bounds
	 * are 0 and the text is the matter alone.
	 */
	private SpannableString buildSpannable(final String matter){
		String rst = matter;
		
		final String moshonId = messageBean.getMoshonId();
		final String moshonUrl = messageBean.getMoshonUrl();
		
		if(moshonId != null && moshonUrl != null && !moshonId.equals("") && !moshonUrl.equals("")){
			rst = new StringBuffer().append(rst).append(
					getResources().getString(R.string.message_click_moshon)).toString();
			// the last spanOffset characters become the clickable link
			spanEnd = rst.length();
			spanStart = spanEnd - spanOffset;
		}else{
			spanEnd = spanStart = 0;
		}
		
		OnClickListener click = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(moshonId != null && moshonUrl != null && !moshonId.equals("") && !moshonUrl.equals("")){
					try {
						// getBytes uses the platform charset, which is UTF-8 on Android, so the
						// first step rebuilds the same string; URLDecoder then turns escapes such
						// as %20, and also +, into spaces.
						String decodedUrl = URLDecoder.decode(new String(moshonUrl.getBytes(), "utf-8"), "utf-8");
						callback.onMessageClick(moshonId, decodedUrl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				
			}
		};
		
		SpannableString spannaString = new SpannableString(rst);
	    spannaString.setSpan(new MoshonClickSpan(click), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
		return spannaString;
	}
	
	public String getID(){
		// Returns an empty string instead of null when no bean is set, so onMessageExpanded can
		// receive it.
		return messageBean != null ? messageBean.getId() : "";
	}
	
	public String getMatter(){
		return messageBean != null ? messageBean.getMatter() : "";
	}
	
	@Override
	public void onClick(View v) {
		// Collapsing never touches the callback, but expanding calls it without a null check, so
		// it must be set before the first expansion.
		if(v.getId() == R.id.message_select){
			if(expandState == 2){
				matterView.setMaxLines(3);
				matterView.requestLayout();
				toggleButton.setImageBitmap(GalsarelApplicaption.getInstance().getIOFormat().drawable2Bitmap(
						getResources().getDrawable(R.drawable.message_down)));
				expandState = 1;
			}else if(expandState == 1){
				matterView.setMaxLines(Integer.MAX_VALUE);
				matterView.requestLayout();
				toggleButton.setImageBitmap(GalsarelApplicaption.getInstance().getIOFormat().drawable2Bitmap(
						getResources().getDrawable(R.drawable.message_up)));
				
				if(this.topView != null){
					callback.onTopViewChanged(topView);
				}
						
				callback.onMessageExpanded(getID());
				expandState = 2;
			}
		}
	}
	
	/**
	 * Works as a plain assignment: a null bean clears the stored one, after which getID and
	 * getMatter return empty strings and buildSpannable cannot run.
	 */
	public void setMessageBeans(MessageBean msgBean){
		if(msgBean != null){
			this.messageBean = msgBean;
			L.v("====" + this.messageBean.getId());
		}else{
			this.messageBean = null;
		}
	}
	
	public void setTOPViewRPG(TextView topView){
		this.topView = topView;
	}
	
	public void setText(String matter){
		if(matter != null){
			this.matterView.setText(buildSpannable(matter));
			matterView.setMaxLines(3);
			matterView.requestLayout();
			// Without this movement method the clickable span would draw but never receive taps.
			matterView.setMovementMethod(LinkMovementMethod.getInstance());
			toggleButton.setImageBitmap(GalsarelApplicaption.getInstance().getIOFormat().drawable2Bitmap(
					getResources().getDrawable(R.drawable.message_down)));
			// The callback is also called here without a null check, so it must be set before
			// setText whenever a top view has been given.
			if(this.topView != null){
				callback.onTopViewChanged(topView);
			}
			// Every non-null setText resets this view's state to collapsed. A null matter changes
			// nothing.
			expandState = 1;
		}
	}
	
	public void setTextViewUpAndDownCallback(final TopCallback callback){
		this.callback = callback;
	}
	
	public interface TopCallback{
		public void onTopViewChanged(TextView topView);
		public void onMessageExpanded(String id);
		public void onMessageClick(String mosohnId, String url);
	}
	
	/**
	 * Span that forwards taps to the listener built in buildSpannable and restyles only the linked
	 * characters.
	 */
	class MoshonClickSpan extends ClickableSpan {
		private OnClickListener listener = null;
		public MoshonClickSpan(OnClickListener listener){
			this.listener = listener;
		}
		
	    @Override     
	    public void onClick(View widget) {
	    	if(listener != null){
	    		listener.onClick(widget);
	    	}
	    }     
	    
	    @Override
	    public void updateDrawState(TextPaint ds) {
	    	super.updateDrawState(ds);
	    	ds.setColor(TextViewUpAndDown.this.getResources().getColor(R.color.select_on));
	    	ds.setUnderlineText(false);
	    	ds.bgColor = Color.WHITE;
	    	// Draws the link in the select_on colour on white with no underline. The text size is
	    	// in pixels, so it does not follow screen density or font scale.
	    	ds.setTextSize(50);
	    }
	}
}
