/*
 * Frame layout that holds a ViewPager of slides, dot indicators, image URLs and a click listener.
 * Its autoSlideHandler, created along with the view, reads the package-visible pager field and
 * advances it every 5000 ms once message 1 has been sent to it.
 */
package com.galsarel.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galsarel.app.R;

public class SlideView extends FrameLayout {
    // 装载要滑动的图片的容器
    ViewPager pager;
    // 上下图片的地址
    private String[] imageUrls = null;

    // 滑动位图
    private Bitmap bitmap = null;
    // 存储点图片对象集合
    private ImageView[] dots;

    // 记录当前点
    private ImageView currentDot = null;

    // 点击图片的监听
    private ImageClickListener imageClickListener = null;

    private Context context;

    public SlideView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
    }

    public SlideView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);

    }

    // 自动滑动到下一页
    Handler autoSlideHandler = new AutoSlideHandler(this);

    // 选中对应的点
    private void setImageBackground(int selectItems) {
        // Only the dot at selectItems gets the selected drawable; an index outside the array
        // leaves every dot unselected.
        for (int i = 0; i < dots.length; i++) {
            if (i == selectItems) {
                dots[i].setBackgroundResource(R.drawable.dot_selected);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_unselected);
            }
        }
    }

    public String[] getImageUrl() {
        return imageUrls;
    }

    public void setImageOnclick(ImageClickListener imageClick) {
        this.imageClickListener = imageClick;
    }

    public void setImageUrl(String[] imageUrl) {
        // Stores the array reference as it was passed.
        this.imageUrls = imageUrl;
    }

}
