/*
 * Shows one image full screen in a zoomable popup with a back button and a save button. Both
 * constructors store the anchor view (and optional address), then initPopWindows builds the popup
 * and, for a non-empty address, loads it through setImgUrlByGlide, first passing it through
 * NetCommInfo.ReadNetImg unless isNoNet is true. show and hide toggle the popup against ShowView,
 * and onClick sends taps either to dismissal or to savePic. savePic hands the current url to a
 * SavePicUtil, which downloads it into the camera folder and reports the outcome in a toast.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.info.ImageLoadInfo;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class PopWindowImage implements View.OnClickListener {
	public BasePopwindow popupWindow;
    public View ShowView;
    public PhotoView imageView;
    public String url="";
    public Button btnSave,btnBack;
    public SavePicUtil savePicUtil;
    public Context context;
    /**
     * When true, taps that reach onClick from views other than the two buttons and the img view
     * dismiss the popup; when false such taps are ignored.
     */
    public boolean isOutCancle=true;

    public PopWindowImage(Context context, View view ,boolean isNoNet){
         this.context=context;
   	     this.ShowView=view;
	     initPopWindows(isNoNet);
	 }
     public PopWindowImage(Context context, View view ,String url,boolean isNoNet){
   	     this.context= context;
   	     this.ShowView=view;
  	     this.url=url;
	     initPopWindows(isNoNet);
	 }
     /**
      * Runs from both constructors, so url is already set when the load check below runs; the
      * constructor without an address leaves url empty, and the view shows only what setImgByUrl
      * loads later.
      */
     private void initPopWindows(boolean isNoNet){
  	     View popLayout = LayoutInflater.from(context).inflate(R.layout.layout_popzoom, null, false);
    	 final LinearLayout relativeLayout = (LinearLayout) popLayout.findViewById(R.id.relativeLayout);
         relativeLayout.setBackgroundColor(Color.parseColor("#e5000000"));//设置透明度 "#e5000000"
  	     imageView = (PhotoView) popLayout.findViewById(R.id.photoView);
         imageView.setOnClickListener(this);//点击图片隐藏
         btnBack=(Button) popLayout.findViewById(R.id.btn_back);
         btnBack.setOnClickListener(this);
         btnSave=(Button) popLayout.findViewById(R.id.btn_save);
         btnSave.setOnClickListener(this);
         relativeLayout.setOnClickListener(this);//点击空白的区域隐藏
    	 popupWindow = new BasePopwindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	 popupWindow.setOutsideTouchable(true);
    	 popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
         popupWindow.setFocusable(true);
         popupWindow.setBackgroundDrawable(new BitmapDrawable());//此处必须设置一个非空的背景，否者外部区域为不可点击状态
         //pop填充全屏
         popupWindow.setTranslucentStatus(context);
         popupWindow.setClippingEnabled(false);
 		// The resolved address is written back to url so that a later save downloads the same
 		// address that was displayed.
 		if (url!=null&&!"".equals(url)) {
 			String netUrl=url;
 			if (isNoNet) {
 				netUrl=url;
			}else{
				netUrl=NetCommInfo.ReadNetImg(url);
			}
			url=netUrl;
	 	     setImgUrlByGlide(imageView, netUrl);
		}
    }

    /**
     * 下载并保存图片
     */
	private void savePic(String bmpUrl) {
		String saveFileName=String.valueOf(System.currentTimeMillis());//保存的文件名
		String PutFilePath=AppCommInfo.DiskPath.DiskPath_SdPath+"/DCIM/Camera/"+saveFileName+".jpg";//保存路径，必须绝对路径
		// The helper is created once and reused; its callback reads savePicUtil.PutFilePath when
		// the download finishes, so it names whichever path the latest savePic call set.
		if (savePicUtil==null) {
			savePicUtil=SavePicUtil.createObj();
			savePicUtil.setSaveFileEvent(new SavePicUtil.SaveFileEvent() {
				@Override
				public void SaveFileEvent(boolean isSaveOK) {
					String info="保存成功，保存图片路径为:\n/相册/"+new java.io.File(savePicUtil.PutFilePath).getName();
					if (!isSaveOK) {
						info="保存失败，请检查网络";
					}
					Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
				}
			});
		}
		savePicUtil.setSavePath(PutFilePath).downFile(bmpUrl);

	}


	/**
	 * Static so the pager adapter can reuse it. Every "_min" is removed from the address, e.g.
	 * "p_min.jpg" becomes "p.jpg", before Glide loads it fit-centered with disk caching; any
	 * exception, such as the one a null address raises in replaceAll, is swallowed and nothing is
	 * loaded.
	 */
	public static void setImgUrlByGlide(final ImageView imageView, String imgUrl) {
		try {
			String url = imgUrl.replaceAll("_min","");
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The second placeholder call overrides the first, so R.mipmap.ic_logoicons shows
			// while loading and ImageLoadInfo.LoadIngRes only on error.
			RequestOptions options = new RequestOptions()
					.dontAnimate().placeholder(ImageLoadInfo.LoadIngRes)
					.error(ImageLoadInfo.LoadIngRes)
					.placeholder(R.mipmap.ic_logoicons)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.fitCenter()
					.priority(Priority.NORMAL);//LOW NORMAL HIGH IMMEDIATE
			Glide.with(imageView.getContext())
					.load(url)
					.apply(options)
					.into(imageView);
		} catch (Exception e) {
		}
	}

	 public boolean isShow(){
	    	if (popupWindow!=null) {
				return popupWindow.isShowing();
			}
	    	return false;
	    }
	    
	    public void hide() {
	    	if (popupWindow!=null&&popupWindow.isShowing()) {
	    		popupWindow.dismiss();
			}
	    }

		public void show() {
		    	if (ShowView!=null&&popupWindow!=null&&!popupWindow.isShowing()) {
		    		//设置PopupWindow的显示位置，第一个参数：父view，可以用findViewById找到，第二个参数：显示的位置，第三、四个参数是偏移量
		            popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0,0);
				}
	    }
		 /**
		  * Uses the same resolution rule as the constructor, but url is replaced even when the
		  * result is null or empty; in that case nothing is loaded and the previous picture stays
		  * in the view.
		  */
		 public void setImgByUrl(String imgUrl,boolean isNoNet){
			 String netUrl=imgUrl;
	 			if (isNoNet) {
	 				netUrl=imgUrl;
				}else{
					netUrl=NetCommInfo.ReadNetImg(imgUrl);
				}
	    	 url=netUrl;
				if (netUrl!=null&&!"".equals(netUrl)) {
					if (imageView!=null) {
						setImgUrlByGlide(imageView, netUrl);
					}
				}
	     }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        ShowView=null;
        popupWindow=null;
        imageView=null;
    }
    
	 @Override
	    public void onClick(View v) {
	    	MLog.e("aaaaa", "onClickv");
	    	int id = v.getId();
	    	// Back dismisses regardless of isOutCancle.
	    	if (id == R.id.btn_back) {
				popupWindow.dismiss();
			} else if (id == R.id.btn_save) {
				savePic(url);
			} else if (id != R.id.img) {
				if (isOutCancle) {
					popupWindow.dismiss();
				}
			}
	    }

}
