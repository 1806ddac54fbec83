/*
 * Update dialog that shows the new version's notes and size, then either sends the user to a
 * download address or downloads the package in place. Button handling depends on Entity_NewRes:
 * is_force decides between exit and dismiss, and isAppInteriorUp decides between in-app download
 * and opening the URL. DownLoadUtil callbacks arrive through DownFileListener and are forwarded as
 * numbered messages to mhandler. mhandler updates the progress bar, installs the finished package
 * from savePath or shows a failure toast. UpState marks an active download so that the exit button
 * asks for confirmation before cancelling.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImgDispose;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;

public class Dialog_AppUpdate extends BaseDialog implements DownFileListener {
	
	@ViewInject(strId = "dialog_upapp_newVerValue")
	public TextView tex_NewValue;
	
	
	@ViewInject(strId = "dialog_upApp_seekBar")
	public SeekBar upApp_seekBar;
	
	@ViewInject(strId = "dialog_upApp_seekBar_layout")
	public LinearLayout layout_seekbarContent;
	
	@ViewInject(strId = "dialog_upApp_seekBar_tex")
	public TextView tex_seekbar_tex;

	/** 新版本实体类 */
	public Entity_NewRes mNewRes;

	/** 正在下载状态标记 */
	public boolean UpState = false;
	/** 下载安装包线程 */
	public DownLoadUtil downloadTask;
	/** 下载安装包临时路径 */
	public String savePath;
	/**
	 * Binds the data right after the base dialog is built, so the annotated views must already be
	 * set up by then.
	 */
	public Dialog_AppUpdate(Context context, Entity_NewRes newRes) {
		super(context);
		mNewRes = newRes;
		DataBind();
	}
	/**
	 * Leaves mNewRes null; setNewRes must be called before the buttons are used, since
	 * OnBottomBtnClick reads it outside a null check.
	 */
	public Dialog_AppUpdate(Context context) {
		super(context);
	}
	@Override
	public int getRootLayoutRes() {

		return R.layout.layout_dialog_base_up;

	}
	@Override
	public void dialogInit() {
		// Default title and buttons; the exit button stays hidden until a download starts.
		setTitle("Versi baru ditemukan").setExitBtnVisibility(false).setLeftBtnStrColor(Color.GRAY).setRightBtnStr("Memperbarui sekarang").setLeftBtnStr("Tidak diperbarui");
		/* 纵向滚动条 */
		tex_NewValue.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	@Override
	public View getContentView(LayoutInflater LayoutInflater_layoutInflater) {

		return LayoutInflater_layoutInflater.inflate(R.layout.layout_aflyframe_dialog_upapp, null);
	
	}

	/**
	 *  数据绑定
	 */
	public void DataBind() {
		if (mNewRes!=null) {
			String upTex = mNewRes.getResourceDescription();

			tex_NewValue.setText(upTex);

			setRightBtnStr("Memperbarui sekarang");
			// Compared in lower case, so both "0KB" and "0kb" hide the size line.
			if(!"0kb".equals(mNewRes.getResourceSize().toLowerCase())){
				findViewById(R.id.dialog_base_up_tex).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.dialog_base_up_tex)).setText("Ukuran file："+mNewRes.getResourceSize());
			}else {
				findViewById(R.id.dialog_base_up_tex).setVisibility(View.GONE);
			}
			// For a forced update, the left button exits instead of skipping.
			setLeftBtnStr(mNewRes.is_force()?"keluar dari program":"Tidak diperbarui");
			setTitle("Versi baru ditemukan V"+ mNewRes.getAppVersionUp());
		}
		
	}

	/**
	 * Callbacks for the cancel-confirmation dialog opened from OnExitClick.
	 */
	public ExDialogCallBack mCallbacks  = new ExDialogCallBack() {
		@Override
		public void OnExitClick(BaseDialog dialog, View view) {

		}

		@Override
		public void OnBottomBtnClick(BaseDialog dialog,int btnState, View view) {

			// State 2 is taken as confirming the cancel: it stops the download and, for a forced
			// update, ends the process. Any other state only closes the confirmation dialog.
			if (btnState == 2) {
				//反向确认键点击事件

				if (downloadTask!=null) {
					dismiss();
					UpState=false;
					downloadTask.pauseLoad();
					if (mNewRes.is_force()) {
						System.exit(0);
					}
				}

			}
			dialog.dismiss();
		}
	};

	/**
	 * 底部按钮点击处理
	 * 
	 */
	@Override
	public void OnBottomBtnClick(int btnState, View view) {

		// State 1 is the left button: exit the process if forced, otherwise just close.
		if (btnState == 1) {
			if (mNewRes!=null) {
				if (mNewRes.is_force()) {
					//强制更新 退出程序
					System.exit(0);
				}else {
					dismiss();
				}
			}
			
		}else {

			// In-app update: hide the buttons, show progress and start the download, and show the
			// exit button so that OnExitClick can offer to cancel.
			if (mNewRes.isAppInteriorUp()) {
				setBottomVisibility(false);
				setDownMode(true,mNewRes.getResourceUrl());
				setExitBtnVisibility(true);
			}else {
				// A forced external update keeps the dialog open after the browser opens, so the
				// app cannot be used past it.
				if (!mNewRes.is_force()) {
					dismiss();
				}

				AppUtil.goUrl(getContext(),mNewRes.getResourceUrl());
			}

		}
	}

	@Override
	public void OnExitClick(View view) {
		super.OnExitClick(view);
		// Asks for confirmation only while a download is running.
		if (UpState) {
			new SimpleDialog(mContext).setContextTex("Apakah akan membatalkan pembaruan?").setCallBack(mCallbacks) .setTopVisibility(false).show();
		}
		
	}

	/**
	 * Built on the thread that creates the dialog, so download callbacks reach the views through
	 * messages.
	 */
	public Handler mhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {


			// Progress message: logs the sizes and redraws the bar.
			case 21002:

				int all=msg.getData().getInt("allSize");
				int size=msg.getData().getInt("downSize");
				int progress=msg.getData().getInt("progress");
				String ss="allSize:"+all+"；downSize："+size+"；progress："+progress;
				MLog.e("Down apk",ss);
				pross(progress);
				break;
			// Completion message: installs from savePath, then closes.
			case 21003:
				AppUtil.installApk(mContext,savePath);
				dismiss();
				break;
			case 21004:
				Toa("unduhan gagal");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 设置下载模式
	 */
	public void setDownMode(boolean cl,String url) {
		// The bar becomes visible before the download starts.
		layout_seekbarContent.setVisibility( cl?View.VISIBLE:View.GONE);
		// UpState is still false at this point, so the text reads just "0%" until the first
		// progress message.
		pross(0);

		// Same path that AppUpUtil clears when it is constructed.
		savePath = AppUpUtil.getDownApkPath(getContext());

		// The task is created once and reused, so later calls restart the first URL.
		if (downloadTask==null) {
			downloadTask = new DownLoadUtil(url,savePath,false);
			downloadTask.setDownFileListener(this);
		}

		UpState = cl;

		downloadTask.startLoad();

	}

	/**
	 * 更新下载进度显示
	 */
	public void pross(int progress) {
		String percent = progress + "%";
		// During a download the percent is wrapped in a sentence; otherwise only the percent is
		// shown.
		String text = UpState ? "Mendownload versi baru untuk Anda(" + percent + ")" : percent;
		tex_seekbar_tex.setText(text);
		upApp_seekBar.setProgress(progress);
	}


	@Override
	public void onStarted(DownLoadUtil task,boolean again, int startPosition, int endPosition) {
		
	}
	@Override
	public void onProgress(DownLoadUtil task, int currentPosition, int totalSize, int statue) {

		Message msg = new Message();
		msg.getData().putInt("downSize", currentPosition);
		msg.getData().putInt("allSize", totalSize);
		// Computed in float so integer division does not round it to 0; for example, 512 of 2048
		// gives 0.25 × 100 = 25.
		msg.getData().putInt("progress", (int)(((float)currentPosition/totalSize)*100.0f));
		msg.what = 21002;
		mhandler.sendMessage(msg);
	}
	@Override
	public void onPend(DownLoadUtil task) {
		
	}
	@Override
	public void onPause(DownLoadUtil task, int currentPosition, int totalSize) {
		
	}
	@Override
	public void onCompleted(DownLoadUtil task) {
		// Completion is handed to mhandler rather than installing from the listener thread.
		Message msg = new Message();
		msg.what = 21003;
		mhandler.sendMessage(msg);

	}
	@Override
	public void onError(DownLoadUtil task, Throwable error) {
		Message msg = new Message();
		msg.what = 21004;
		mhandler.sendMessage(msg);
	}


	/**
	 * 设置数据
	 * @param newRes
	 */
	public void setNewRes(Entity_NewRes newRes) {
		// Rebinds the views to the new entity.
		mNewRes = newRes;
		DataBind();
	}
	public Dialog_AppUpdate setThemeColor(int color) {
        // Tints the icon, the title and the right-button card with one color.
        setTipsIconClolor(color);
		top_tex_title.setTextColor(color);
		View temp=findViewById(R.id.dialog_base_btn_rigthC);
		// Only tinted when that view really is a CardView.
		if(temp!=null&& temp instanceof CardView){
			((CardView)temp).setCardBackgroundColor(color);
		}

		return this;
	}

    public Dialog_AppUpdate setTipsIconClolor(int color){
        return setTipsIconClolor(R.mipmap.ic_upimg,color);
    }
    public Dialog_AppUpdate setTipsIconClolor(int iconResId,int color){
        // The bitmap is decoded and recolored off the UI thread, and only onPostExecute touches
        // the ImageView.
        new AsyncTask<Object, Object, Object>() {
            @Override
            public Object doInBackground(Object... params) {
                // The parameters are the boxed icon id and color passed to execute, in that order.
                Bitmap img=BitmapFactory.decodeResource(getContext().getResources(), (int)params[0] );
                img = ImgDispose.ImgInverseColorDispose(img,0,(int)params[1]);


                return img;
            }
            @Override
            public void onPostExecute(Object o){
                super.onPostExecute(o);
                if(o!=null&&o instanceof Bitmap){
                    Bitmap temp=(Bitmap)o;
                    View tempView=findViewById(R.id.dialog_UpAppIcon);
                    if (tempView!=null && tempView instanceof ImageView) {
                        ((ImageView) tempView).setImageBitmap(temp);
                    }
                }
            }
        }.execute(iconResId,color);

		return this;
	}

}
