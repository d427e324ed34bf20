/*
 * Runs the account screen, which shows a list of account rows and a logout button. Row 0 opens a
 * popup for changing the avatar by camera or gallery. The picked image goes through
 * onActivityResult to a crop intent, and the cropped bitmap is uploaded through the application's
 * response parser, which posts back to handler. The other rows open the address list or
 * PiceFragmentActivity with a source extra. Logout asks for confirmation, removes share-platform
 * authorizations and the messaging login, clears stored login info, and finishes with result code
 * 1.
 */
package com.galsarel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galsarel.app.adapter.AccountAdapter;
import com.galsarel.app.baseactivity.BaseActivityTitle;
import com.galsarel.app.dialogs.AgreementDialog;
import com.galsarel.app.dialog.LoadingDialog;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.publicmsg.GlobalConstant;
import com.galsarel.app.utils.AgreementListener;
import com.galsarel.app.widgets.AccountTypePopup;
import com.galsarel.app.widgets.MyScList;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.FileUtils;
import com.galsarel.apptool.utlis.T;

import java.io.File;

public class AccountActivity extends BaseActivityTitle implements View.OnClickListener {
	
	private String TAG="AccountActivity";
	private LinearLayout headerLayout=null;
	private ImageView backButton=null;
	private TextView titleView=null;
	private Button exitButton=null;
	private MyScList itemList=null;
	private AccountAdapter adapter=null;
	private AgreementDialog confirmDialog=null;
	private LoadingDialog loadingDialog=null;
  //修改头像对话框
    private AccountTypePopup accountTypePopup;  
    //图像保存文件
    private File avatarFile;  
    /**
     * Holds the cropped bitmap from the crop result. It is assigned before uploadAvatar is called,
     * so it is ready when handler receives message 235 and passes it to the adapter.
     */
    private Bitmap avatarBitmap;
    
	// 头像上传结果
	private Handler handler=new Handler(){
		 
		@Override
		public void handleMessage(Message msg) {
		
		    String result =null;
	switch (msg.what) {	        
		// Both handled codes cast msg.obj to String, so the poster must send a String payload with
		// either code.
		case 135:	
			 result=(String) msg.obj;			
			 T.showShort(AccountActivity.this,result);
			 // loadingDialog is created in initViews and shown just before the upload, so it is
			 // cancelled here only if it is still visible.
			 if (loadingDialog.isShowing()) {
				   loadingDialog.cancel();
			 }
			
		   break;
		case 235:
			result=(String) msg.obj;			
			 T.showShort(AccountActivity.this,result);
			 if (loadingDialog.isShowing()) {
				         loadingDialog.cancel();
			 }		
			 // Only code 235 refreshes the adapter with the new avatar bitmap; code 135 only
			 // reports the message text.
			 adapter.upDate(avatarBitmap);
		   break;
		default:
			    break;
	      }
		}
};
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.accountactivity);
//1，获取需要控制的组件，头部布局
	    initViews();
	   
	    
	}
	//界面组件初始化
		private void initViews() {
			// The loading dialog is built once and reused for every avatar upload.
			if (loadingDialog==null) {
				                      loadingDialog=LoadingDialog.createLoadingDialog(AccountActivity.this);
			}
			headerLayout= (LinearLayout) findViewById(R.id.header_account_layout);
			backButton=(ImageView) headerLayout.findViewById(R.id.common_title_back);		
			titleView=(TextView) headerLayout.findViewById(R.id.common_title_name);
			titleView.setText(getResources().getString(R.string.account_user_msg));
			
			itemList=(MyScList) findViewById(R.id.account_itemlist);
			adapter=new AccountAdapter(AccountActivity.this);
			itemList.setAdapter(adapter);
			
			exitButton=(Button) findViewById(R.id.btn_exit_account);
			itemList.setOnItemClickListener(new AccountItemClickListener());			
			exitButton.setOnClickListener(this);
			backButton.setOnClickListener(this);		
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The logout dialog is offered only when the stored "login" value equals "1";
			// otherwise the tap does nothing.
			case R.id.btn_exit_account:
				                            //1,判断是否已登录，
				if (GalsarelApplicaption.getInstance().getGalsarelSharedPreference().read("login").equals("1")) {
					                //弹出对话框让使用者选择退出登录
					showLogoutDialog();
				}			
			   break;
            case R.id.common_title_back:
				                            this.finish();			
				break;
            default:
			   break;
			}
		}
		//界面元素点击事件
		private class AccountItemClickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				// List positions map to fixed rows: 0 is the avatar popup, 1 is the address list,
				// 2 and 3 open the same activity with source "bindphone" or "reset", and any other
				// position is ignored.
				switch (paramInt) {
				case 0:					
					                      accountTypePopup = new AccountTypePopup(AccountActivity.this,popupClickListener);
				                           	// The popup is anchored through the account_type_pop
				                           	// view at the bottom centre of the window, with no
				                           	// offset.
				                           	accountTypePopup.showAtLocation((View) AccountActivity.this.findViewById(R.id.account_type_pop),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case 1:						                  
				              // The address list opens only when the network check passes;
				              // otherwise the user is told to connect first.
				              boolean check=GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(AccountActivity.this);
				              if (check) {
				                      Intent manageAddress=new Intent();
			                          manageAddress.setClass(AccountActivity.this, ShoppingAddressList.class);
		                              startActivity(manageAddress);
						       } else {
								T.showShort(AccountActivity.this, "请连接网络后重试!");
						      }				          
				 break;
			   case 2:
				                  Bundle bundle2=new Bundle();
				                  bundle2.putString( "source", "bindphone");
				                  AppHelper.openActivityWithExtras(AccountActivity.this, PiceFragmentActivity.class, bundle2);
				 break;
			   case 3:
				                  Bundle bundle3=new Bundle();
			                      bundle3.putString( "source", "reset");
			                      AppHelper.openActivityWithExtras(AccountActivity.this, PiceFragmentActivity.class, bundle3);
				 break;
				default:
					  break;
				}
				
			}
			
		}
		
		//退出登录时弹出的对话框
		private void showLogoutDialog() {
			confirmDialog=new AgreementDialog(AccountActivity.this, "确定要退出登录吗？", "ordinary",new AgreementListener() {
				
				@Override
				public void onCancel() {
					confirmDialog.dismiss();
				}
				
				@Override
				public void onInput(String paramString) {
					
				}
				
				@Override
				public void onConfirm() {
					// Authorizations and login state are cleared first. Then setResult(1) is
					// called before finish so the caller receives code 1 and the "second" extra.
					clearShareAccounts();
					JMessageClient.logout();
	            	GalsarelApplicaption.getInstance().getConfigManager().clearLoginInfo();
		     		Intent intent = new Intent();
						intent.putExtra("second", "I am second!");	
					AccountActivity.this.setResult(1,intent);
					AccountActivity.this.finish();
					confirmDialog.dismiss();
				}


			});
			confirmDialog.show();
			
		}
		private void clearShareAccounts(){
			// One try block covers all three platforms, so an exception on one skips the removals
			// after it and is discarded.
			try {
			Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
            wechat.removeAccount();//移除授权
			
			Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
            qq.removeAccount();
            
            Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            sina.removeAccount();
			}catch(Exception  e){}
		}
		
		
     private View.OnClickListener popupClickListener = new View.OnClickListener() {
           public void onClick(View v) {
                // The popup is dismissed for any button before the chosen action runs.
                accountTypePopup.dismiss();
                 switch (v.getId()) {
                            case R.id.takePhotoBtn:							
                        	  takePhoto();
                               break;
                            case R.id.pickPhotoBtn:
                        	   
                        	  pickPhoto();
                               break;
                            default:
                               break;
                 }
      }
   };

    //拍照修改头像
    public void takePhoto() {
    	   // The output file is set only when the storage check passes. Otherwise the camera
    	   // starts without EXTRA_OUTPUT, and the result handler will not find a file to crop.
    	   Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	        //判断存储卡是否可以用，可用进行存储
    	         if (GalsarelApplicaption.getInstance().getUtils().IsCanUseSdCard()) { 
    	     GalsarelApplicaption.getInstance().getFileUtils();
    	   intent1.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(FileUtils.createNewFile(GlobalConstant.PERSION_PICTURE_IMAGE, "avatarImage.jpg")));                  
                }
    	         //如果选择的是拍照的话，创建的uri需要设置存储某一个指定文件夹 

    	        startActivityForResult(intent1, GlobalConstant.PHOTO_REQUEST_CAMERA);
    }
 
    /**选择图片修改头像 
     *
     */
    public void pickPhoto() {    	
    	
        // The gallery result comes back under PHOTO_REQUEST_GALLERY, and the chosen URI is read
        // from the returned intent.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");       
        startActivityForResult(intent, GlobalConstant.PHOTO_REQUEST_GALLERY); 
               
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Flow: a camera result reads the fixed avatarImage.jpg and crops it, a gallery result
        // crops the returned URI, and a crop result uploads the bitmap.
        if (requestCode == GlobalConstant.PHOTO_REQUEST_CAMERA) {
    	    // A cancelled camera capture stops here. The gallery branch instead checks only that
    	    // data is non-null.
    	    if (resultCode != RESULT_OK) {
    	    	return;
    	    }
    	    if (GalsarelApplicaption.getInstance().getUtils().IsCanUseSdCard()) {    	    //得到图像文件
    	    	
    	       // Same directory and file name that takePhoto passed as EXTRA_OUTPUT.
    	       avatarFile = new File(GlobalConstant.PERSION_PICTURE_IMAGE,"avatarImage.jpg");
    	                cropImage(Uri.fromFile(avatarFile));    	 
    	   }else {
    		
    		    T.showShort(AccountActivity.this, "未找到存储卡，无法存储照片！");
    	   }  
            
        } else if (requestCode == GlobalConstant.PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri =data.getData();
                cropImage(uri);
            }
        } else if (requestCode == GlobalConstant.PHOTO_REQUEST_CUT) {
            // 显示并上传裁剪后的位图
            try {  
           	 // The bitmap arrives in the "data" extra because cropImage sets return-data to true.
           	 // If data is null, the resulting NullPointerException is caught and no upload starts.
           	 avatarBitmap = data.getParcelableExtra("data");
			     if (!loadingDialog.isShowing()) {
			    	         loadingDialog.show();
			     }
			    GalsarelApplicaption.getInstance().getParseResponseData().uploadAvatar(avatarBitmap,handler);                    	            
            } catch (Exception e) {
                   e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void cropImage(Uri uri) {
           // Requests a square 1:1 crop scaled to 250 by 250, returned as a bitmap in the result
           // intent rather than written to a file.
           Intent intent = new Intent("com.android.camera.action.CROP");
           intent.setDataAndType(uri, "image/*");
           intent.putExtra("crop", "true");
           intent.putExtra("aspectX", 1);
           intent.putExtra("aspectY", 1);
           intent.putExtra("outputX", 250);
           intent.putExtra("outputY", 250);
           intent.putExtra("outputFormat", "JPEG");
           intent.putExtra("noFaceDetection", true); // no face detection
           intent.putExtra("return-data", true);     
           startActivityForResult(intent, GlobalConstant.PHOTO_REQUEST_CUT);
        
   }
}
