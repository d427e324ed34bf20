/*
 * Horizontally scrolling tab strip whose items come from a list of maps, each read for its "name"
 * entry. setToplist must run before initView. initView inflates one item per entry, sizes it to a
 * fifth of the screen width, and keeps its label, underline indicator and root view in three lists
 * at the same position. A click on an item only reports its position to the registered listener.
 * Highlighting changes only when selectItem is called; it restyles every label by comparing tags
 * and scrolls the chosen item toward the left edge.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsarel.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlideNavigation extends HorizontalScrollView
{
    
    private LayoutInflater inflater = null;
    /**
     * Number of items that share the screen width; initView divides by it, so it must stay above
     * zero.
     */
    private int columnCount = 5;
    private int selectedIndex = 0;
    private List<Map<String, Object>> topList = null;
    private OnTopIndicatorListener listener;
    /**
     * These three lists grow together in initView and share one index per item, which selectItem
     * and scrollToItem rely on.
     */
    private List<CheckedTextView> checkedTextViews = new ArrayList<CheckedTextView>();
    private List<ImageView> indicatorViews = new ArrayList<ImageView>();
    private List<View> itemViews = new ArrayList<View>(); 
    private int screenWidth;
    public SlideNavigation(Context context)
    {
        super(context);
    }
    
    public void setOnTopIndicatorListener(OnTopIndicatorListener listener)
    {
        this.listener = listener;
    }
    
    public SlideNavigation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public SlideNavigation(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void initView(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.slidenavigation, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Example: a 1080-pixel-wide screen gives each item 216 pixels.
        int width = screenWidth / columnCount;
        LinearLayout.LayoutParams stripParams = new LinearLayout.LayoutParams(screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout top_layout = (LinearLayout)(view.findViewById(R.id.top_layout));
        // Reads the list given to setToplist; if none was given, the size() call below throws.
        topList = getToplist();
        int size = topList.size();
        for (int i = 0; i < size; i++)
        {
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
            lps.weight = 1;
            lps.gravity = Gravity.CENTER;
            View itemView = inflater.inflate(R.layout.top_indicator_item, null);
            CheckedTextView checkedTextView = (CheckedTextView)(itemView.findViewById(R.id.item_name));
            checkedTextView.setCompoundDrawablePadding(6);
            // Each map needs a non-null "name" value, and its text is trimmed before display.
            checkedTextView.setText(topList.get(i).get("name").toString().trim());
            checkedTextView.setLayoutParams(lps);
            checkedTextView.setGravity(Gravity.CENTER);
            top_layout.addView(itemView);
            ImageView indicatorView = (ImageView)itemView.findViewById(R.id.img1);
            indicatorView.setLayoutParams(new LinearLayout.LayoutParams(width,4));
            // The tag records the item's position; selectItem compares it with the requested
            // index.
            checkedTextView.setTag(i);
            indicatorView.setTag(i);
            checkedTextViews.add(checkedTextView);
            indicatorViews.add(indicatorView);
            itemViews.add(itemView);
            // Copied into a final local so each listener reports its own item's position. The
            // listener field is read at click time, so it may be set after initView.
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onItemClick(position);
                    }
                }
            });
            if (i == 0)
            {
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.rgb(162, 65, 153));
                indicatorView.setVisibility(View.VISIBLE);
                // Both branches replace the thin full-width indicator set above with one 8 pixels
                // high and width minus half the width wide, which rounds odd widths up: 216 gives
                // 108, and 215 also gives 108.
                indicatorView.setLayoutParams(new LinearLayout.LayoutParams(width - (width / 2), 8));
            }
            else
            {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.rgb(140, 140, 140));
                indicatorView.setVisibility(View.GONE);
                indicatorView.setLayoutParams(new LinearLayout.LayoutParams(width - (width / 2), 8));
            }
        }
        addView(view, stripParams);
    }
    
    /**
     * Marks the item whose tag equals index and clears the rest. An index that matches no tag
     * clears them all, after which scrollToItem throws for that index.
     */
    public void selectItem(Context context, int index)
    {
        int size = checkedTextViews.size();
        for (int i = 0; i < size; i++)
        {
            CheckedTextView checkedTextView = checkedTextViews.get(i);
            ImageView indicatorView = indicatorViews.get(i);
            if (((Integer)checkedTextView.getTag()).intValue() == index)
            {
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.rgb(162, 65, 153));
                indicatorView.setVisibility(View.VISIBLE);
            }
            else
            {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.rgb(140, 140, 140));
                indicatorView.setVisibility(View.GONE);
            }
        }
        scrollToItem(index);
    }
    
    /**
     * Scrolls so the item's left edge sits the rdo2 dimension, in pixels, right of this view's
     * left edge. HorizontalScrollView keeps the target inside its scroll range, so early items
     * just scroll to 0.
     */
    private void scrollToItem(int index)
    {
        View view = itemViews.get(index);
        int left = (int)view.getLeft();
        smoothScrollTo(left - (int)(this.getResources().getDimension(R.dimen.rdo2)), 0);
    }
    
    public List<Map<String, Object>> getToplist()
    {
        return topList;
    }
    
    public void setToplist(List<Map<String, Object>> toplist)
    {
        this.topList = toplist;
    }
    
    /**
     * Receives the zero-based position of the clicked item.
     */
    public interface OnTopIndicatorListener
    {
        public void onItemClick(int position);
    }
}
