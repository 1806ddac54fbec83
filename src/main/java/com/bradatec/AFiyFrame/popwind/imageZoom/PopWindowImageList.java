/*
 * Shows a list of images as swipeable pages in a full-screen popup, with an "n/total" page label
 * and a save area for the current page. initPopWindows builds the popup around a HackyViewPager
 * backed by SamplePagerAdapter. setUrl swaps in a new list and adapter, and onPageSelected and
 * setNowPage keep the page label in step. show does nothing while the list is null or empty, and
 * show(int) also moves to the requested page once the popup is up. Saving passes the current
 * page's address to a fresh SavePicUtil, which downloads it and reports the result in a toast.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;

import java.util.List;

public class PopWindowImageList implements View.OnClickListener, ViewPager.OnPageChangeListener {
	public BasePopwindow popupWindow;
    public View ShowView;
    public HackyViewPager mViewPager;
    public List<String> url;
    public SamplePagerAdapter adapter;
    
    public SavePicUtil savePicUtil;
	public LinearLayout linSavePic;
	public TextView tvPageInfo;
    public Context context;
    public boolean isOutCancle=true;



    /**
     * Without a list no adapter is set, so setUrl must be called before show will open the popup.
     */
    public PopWindowImageList(Context context, View view){
         this.context=context;
   	     this.ShowView=view;
	     initPopWindows(view);
	 }
     public PopWindowImageList(Context context, View view ,List<String> url){
   	     this.context= context;
   	     this.ShowView=view;
  	     this.url=url;
	     initPopWindows(view);
	 }
     private void initPopWindows(View view){
  	     View popLayout = LayoutInflater.from(context).inflate(R.layout.popwindow_view_pager, null, false);
    	 mViewPager = (HackyViewPager) popLayout.findViewById(R.id.view_pager);
    	 tvPageInfo= (TextView) popLayout.findViewById(R.id.tv_PageInfo);
    	 linSavePic= (LinearLayout) popLayout.findViewById(R.id.lin_SavePic);
         mViewPager.addOnPageChangeListener(this);
         linSavePic.setOnClickListener(this);
    	 popupWindow = new BasePopwindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	 popupWindow.setOutsideTouchable(true);
    	 popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
         //pop填充全屏
         popupWindow.setTranslucentStatus(context);
         popupWindow.setClippingEnabled(false);
         // A freshly set adapter starts on page 0, so the first label is "1/size"; e.g. four
         // addresses show "1/4".
         if (url!=null) {
  	         adapter = new SamplePagerAdapter(url,this.context);
    	     mViewPager.setAdapter(adapter);
	         if (url!=null&&url.size()>0) {
	        	 tvPageInfo.setText("1/"+url.size());
	         }
		}
         ColorDrawable dw = new ColorDrawable(Color.parseColor("#C8000000"));//设置底部透明半透明效果
         popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);//设置响应点击事件
         popLayout.setOnKeyListener(new View.OnKeyListener() {
             @Override
             public boolean onKey(View view,int keyCode,KeyEvent keyEvent) {
            	 //消费所有按键事件
            	 return true;
             }
          });
    }

    /**
     * 下载并保存图片
     */
	private void savePic(String bmpUrl) {
		String saveFileName=String.valueOf(System.currentTimeMillis());//保存的文件名
		String PutFilePath=AppCommInfo.DiskPath.DiskPath_SdPath+"/DCIM/Camera/"+saveFileName+".jpg";//保存路径，必须绝对路径
		// A new helper is made for each save and captured as util, so each toast names the path of
		// its own download even when saves overlap; savePicUtil only keeps the latest helper.
		final SavePicUtil util=SavePicUtil.createObj();
		savePicUtil=util;
		util.setSaveFileEvent(new SavePicUtil.SaveFileEvent() {
			@Override
			public void SaveFileEvent(boolean isSaveOK) {
				String info="保存成功，保存图片路径为:\n/相册/"+new java.io.File(util.PutFilePath).getName();
				if (!isSaveOK) {
					info="保存失败，请检查网络";
				}
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
			}
		});
		util.setSavePath(PutFilePath).downFile(bmpUrl);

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
		            if (url!=null&&url.size()!=0) {
		            //设置PopupWindow的显示位置，第一个参数：父view，可以用findViewById找到，第二个参数：显示的位置，第三、四个参数是偏移量
		            popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0,0);
		            }
				}
	    }
		/**
		 * The page is set after the popup is shown, and the label follows through onPageSelected
		 * only when the page actually changes.
		 */
		public void show(int nowPage) {
		    	if (ShowView!=null&&popupWindow!=null&&!popupWindow.isShowing()) {
		            if (url!=null&&url.size()!=0) {
		            //设置PopupWindow的显示位置，第一个参数：父view，可以用findViewById找到，第二个参数：显示的位置，第三、四个参数是偏移量
		            popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0,0);
		            mViewPager.setCurrentItem(nowPage);
		            }
				}
	    }
		 /**
		  * A null list is ignored and the old one is kept; an empty list installs an empty adapter
		  * but leaves the previous label text.
		  */
		 public void setUrl(List<String> urls){
			if (urls!=null) {
				this.url=urls;
	  	         adapter = new SamplePagerAdapter(url,this.context);
	    	     mViewPager.setAdapter(adapter);
		         if (url!=null&&url.size()>0) {
		        	 tvPageInfo.setText("1/"+url.size());
		         }
			}
	     }
		public List<String> getUrl(){
			return this.url;
		}
		/**
		 * Negative indexes are ignored. The label is set here directly, e.g. index 2 of five
		 * addresses gives "3/5", so it is correct even when the pager is already on that page and
		 * onPageSelected does not fire.
		 */
		public void setNowPage(int _nowPage){
			if (_nowPage>-1) {
				mViewPager.setCurrentItem(_nowPage);
		         if (url!=null&&url.size()>0) {
		        	 tvPageInfo.setText((_nowPage+1)+"/"+url.size());
		         }else{
		        	 tvPageInfo.setText("");
		         }
			}
		}

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        ShowView=null;
        popupWindow=null;
        mViewPager=null;
    }
    
	 @Override
	    public void onClick(View v) {
	    	if (v.getId() == R.id.lin_SavePic) {
				// Assumes a non-empty list, since the current pager index picks the address to
				// save.
				savePic(url.get(mViewPager.getCurrentItem()));
			} else {
				if (isOutCancle) {
					popupWindow.dismiss();
				}
			}
	    }

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * Turns the zero-based page into a one-based label, e.g. page 0 of 3 shows "1/3"; with no
		 * list the label is cleared.
		 */
		@Override
		public void onPageSelected(int arg0) {
	         if (url!=null&&url.size()>0) {
	        	 tvPageInfo.setText((arg0+1)+"/"+url.size());
	         }else{
	        	 tvPageInfo.setText("");
	         }
			
		}


}
