/*
 * Downloads images for Html.fromHtml and sizes each one according to the screen width.
 */
package com.galsarel.app.jsbridge;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.galsarel.app.config.AppConstants;

import java.io.InputStream;
import java.net.URL;

class RemoteImageGetter implements Html.ImageGetter {
    final AppHelper owner;

    RemoteImageGetter(AppHelper helper) {
        this.owner = helper;
    }

    @Override
    public Drawable getDrawable(String url) {

        Drawable drawable=null;
        // Opens and reads the URL on the calling thread, and try-with-resources closes the stream;
        // any failure, including a malformed URL, returns null.
        try (InputStream in = new URL(url).openStream()) {
            drawable=Drawable.createFromStream(in,"");
        } catch (Exception e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        // The intrinsic size is multiplied by a factor chosen from AppConstants.screenWidth. For
        // example, a width of 1080 falls in (960, 1280], so a 50-pixel image is drawn at 200.
        if(AppConstants.screenWidth>1920){
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth()*11,drawable.getIntrinsicHeight()*11);//设置图片长宽
        }else if(AppConstants.screenWidth>1280&&AppConstants.screenWidth<=1920){
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth()*10,drawable.getIntrinsicHeight()*10);//设置图片长宽
        }else if(AppConstants.screenWidth>960&&AppConstants.screenWidth<=1280){
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth()*4,drawable.getIntrinsicHeight()*4);//设置图片长宽
        }else if((AppConstants.screenWidth>500&&AppConstants.screenWidth<=960)){
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth()*2,drawable.getIntrinsicHeight()*2);//设置图片长宽
        }else{
            drawable.setBounds(0, 0,drawable.getIntrinsicWidth()*0,drawable.getIntrinsicHeight()*0);
        }
        return drawable;
    }
}
