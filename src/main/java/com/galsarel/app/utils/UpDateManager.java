/*
 * Compares a server-sent version with the installed version code and, if the server's is newer,
 * offers an update, downloads the APK on a background thread and installs it. isUpdate must run
 * first, because it sets the context, download URL and file name that later steps read. The thread
 * writes progress and reads cancelUpdate, and reports through mHandler, which updates the progress
 * dialog and starts the install.
 */
package com.galsarel.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.galsarel.app.dialog.CommonDialogCallBack;
import com.galsarel.app.dialog.CommonlyDiloag;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.L;
import com.galsarel.apptool.utlis.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateManager {
	
	private Context context;
	
	private ProgressBar mProgress;
	
	/**
	 * Message codes from the download thread to mHandler: a progress tick and the end of the
	 * stream.
	 */
	private  final static int DOWNLOAD = 1;
	
	private  final static int DOWNLOAD_FINISH = 2;
	
	private   String appath;
	private CommonlyDiloag mDownloadDialog;
	
	private Dialog down_diloag;			//下载提示对话框
	
	private   String msg = "";
	private   String info="";
	/**
	 * Stays "0" when the JSON is null or has no version, so the check below shows the up-to-date
	 * toast unless the installed code is negative.
	 */
	private   String version="0";
	private   String url ="";
	private   String appname;
	private   int progress;
	private   boolean cancelUpdate = false;
	
	public void isUpdate(Context appcontext,JSONObject json){
		
		this.context = appcontext;
		
		L.i("Json=="+json);
		if(json!= null){
			
			try {
				// getString throws on a missing key, so reading stops at the first absent key in
				// this order and later fields keep their previous values.
				msg=json.getString("msg");
				url = json.getString("url");
				L.v("APP 下载地址"+url);
				info= json.getString("info");
				appname = json.getString("name");
				version=json.getString("version");
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Numeric comparison: a remote "12" against an installed "11" opens the notice dialog. A
		// non-numeric string makes Integer.valueOf throw, and nothing here catches it.
		if( Integer.valueOf(version) > Integer.valueOf(GalsarelApplicaption.getInstance().getToolUtils().getVersionCode(appcontext))){
			showNoticeDialog(appcontext,info);
		}else {
			T.showShort(appcontext, "已经是最新版本了");
		}
		
	}
	
	private void showNoticeDialog(final Context c,final String info){
		
		mDownloadDialog = new CommonlyDiloag();
		
		mDownloadDialog.showCommonDialog(c, "雅娜购新版本诚邀您体验", info, true, true, false, new CommonDialogCallBack() {
			
			@Override
			public void reset(Dialog dialog, int whichButton) {
				// 取消更新
				mDownloadDialog.commonDialogDismiss();
			}
			
			@Override
			public void ok(Dialog dialog, int whichButton) {
				// 更新按钮
				mDownloadDialog.commonDialogDismiss();
				// The notice is closed before showDownloadDialog replaces mDownloadDialog, so
				// later progress and dismiss calls reach the download dialog.
				showDownloadDialog();
			}
			
			@Override
			public void cancel(Dialog dialog, int whichButton) {
				mDownloadDialog.commonDialogDismiss();
			}
		});
		
	}
	
	
	
	private void showDownloadDialog(){
		
		
		mDownloadDialog = new CommonlyDiloag();
		
		mDownloadDialog.showCommonDialog(context, "下载进度提示", false, true, false, new CommonDialogCallBack() {
			
			@Override
			public void reset(Dialog dialog, int whichButton) {
				mDownloadDialog.commonDialogDismiss();
			}
			
			@Override
			public void ok(Dialog dialog, int whichButton) {
				mDownloadDialog.commonDialogDismiss();
			}
			
			// Setting cancelUpdate ends the download loop after its current write without the
			// finish message, so no install starts and the partial file stays.
			@Override
			public void cancel(Dialog dialog, int whichButton) {
				// 取消下载
				cancelUpdate = true;
				mDownloadDialog.commonDialogDismiss();
			}
		});
		
		downloadApk();
	}
	
	private void showNotificationManager(){
		
		
	}
	
	private void downloadApk(){
		new downloadApkThread().start();
	}
	
	
	private class downloadApkThread extends Thread{
		
		/**
		 * Downloads only when external storage is mounted. Whatever the outcome, including errors
		 * that are only printed, the dialog is dismissed from this thread at the end.
		 */
		@Override
		public void run(){
		
			try {
				if(Environment.getExternalStorageState().equals(
				            Environment.MEDIA_MOUNTED)){
					
					appath = GlobalConstant.DOWN_LOAD_FILE ;
					URL url = new URL(UpDateManager.this.url);
					L.v("APP 下载地址使用"+url);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					try {
					
					conn.connect();
					
					// This is -1 when the server sends no length; otherwise progress is the
					// percentage read so far, so 512 of 2048 bytes gives 25.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					try {
					boolean iscreat = createDirectory(appath);
					if(iscreat){
						File apkFile = new File(appath,appname);
						FileOutputStream fos = new FileOutputStream(apkFile);
						try {
						
						int count = 0;
						byte buf[] = new byte[1024];
						
						// Each pass reports progress first, then sends the finish message once
						// read returns -1 at end of stream; that last pass also adds -1 to count.
						do{
							int numread = is.read(buf);
							count +=numread;
							progress=(int)(((float)count /length)*100);
							
							//更新进度
							
							mHandler.sendEmptyMessage(DOWNLOAD);
							
							if(numread <= 0){
								//下载完成
								mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
								
								break;
								
							}
							//写入文件
							fos.write(buf, 0, numread);
							 
							
						}while(!cancelUpdate);//点击取消停止下载
						} finally {
						
							fos.close();
						}
					}
					} finally {
						is.close();
					}
					} finally {
						conn.disconnect();
					}
					
				}
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}catch(IOException e){
				
				e.printStackTrace();
				
			}
			
			//取消下载对话框显示
			mDownloadDialog.commonDialogDismiss();
			
		}
		
	}
	
	
	
	
	/**
	 * Built with no Looper argument, so it binds to the thread that constructs UpDateManager, and
	 * handleMessage runs there.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
		
			switch (msg.what) {
			case DOWNLOAD:
				//显示下载进度
				mDownloadDialog.updateProgress(progress);
				
				break;
			case DOWNLOAD_FINISH:
				//安装文件
				try {
					// Pauses the handler's thread for two seconds before the install starts.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
	
					e.printStackTrace();
				}
				GalsarelApplicaption.getInstance().getUtils().installApk(context, appath,appname);
				break;

			default:
				break;
			}
		}
	};

	//创建系统的文件目录 

	public boolean createDirectory(String folderPath) {  
        // A leading separator makes the path absolute, so "a/b" becomes "/a/b"; the mkdirs result
        // is ignored, and the exists check decides whether the download goes on.
        File destDir = new File( File.separator + folderPath);  
        if (!destDir.exists()) {  
            destDir.mkdirs();  
        }  
        
        return destDir.exists();  
    }  


	
}
