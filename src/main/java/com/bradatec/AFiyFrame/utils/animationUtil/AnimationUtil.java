/*
 * Turns a MyAnimationType into a view Animation. Most types load an XML animation resource through
 * AnimationUtils using the context returned by AFiyFrame.$(). rota3D instead builds a
 * Rotate3DAnimation in code. Types with no case give null, so callers must check the result.
 */
package com.bradatec.AFiyFrame.utils.animationUtil;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.Rotate3DAnimation;

/**
 * Description：  动画集合
 *
 */
public class AnimationUtil
{

    /**
     * 返回动画的基本方式
     */
	public static Animation getAnimation(MyAnimationType type)
	{
		// -1 marks that no resource was chosen, which tells the return statement to fall back to
		// the code-built animation.
		int ida = -1;
                // Only the rota3D case sets this. Every other path leaves it null.
                Animation animation = null;
		switch (type)
		{
			//放大显示
			case Mangif_show:
				ida = R.anim.animation_aflyframe_magnify_show;
				break;
			//菜单回收的效果
			case Magnif_Hide:
				ida = R.anim.animation_aflyframe_magnify_hide;
				break;
			//呼吸灯
			case Breathe:
				ida = R.anim.animation_aflyframe_breathe;
				break;
			case LoadMove:
				ida = R.anim.ainmation_aflyframe_loadmove;
				break;
			//屏幕进入
			case SlideTop_in:
				ida = R.anim.animation_aflyframe_slide_top_in;
				break;
			//屏幕滑出
			case SlideTop_out:
				ida = R.anim.animation_aflyframe_slide_top_out;
				break;
			//滚动
			case rota:
				ida = R.anim.animation_aflyframe_rota;
				break;
			//翻转
			case rota3D:
				// This is the only type built in code, so ida stays -1 and the return statement
				// hands back this object.
				animation = new Rotate3DAnimation(0.0f,0.0f,true);
				break;
			//靠左边滑入的效果
			case SlideLeft_in:
				ida = R.anim.animation_aflyframe_slide_left_in;
				break;
			//靠左边滑出的效果
			case SlideLeft_out:
				ida = R.anim.animation_aflyframe_slide_left_out;
				break;
			//靠右边滑入的效果
			case SlideRight_in:
				ida = R.anim.animation_aflyframe_slide_right_in;
				break;
			//靠右边滑出的效果
			case SlideRight_out:
				ida = R.anim.animation_aflyframe_slide_right_out;
				break;
			//自定义弹窗-渐显效果
			case Magnif_dialog_show:
				ida = R.anim.animation_aflyframe_dialog_magnify_show;
				break;
			//自定义弹窗-渐隐效果
			case Magnif_dialog_Hide:
				ida = R.anim.animation_aflyframe_dialog_magnify_hide;
				break;
			//淡入
			case Fade_In:
				// The fade types use the platform's own framework animations rather than this
				// app's resources.
				ida = android.R.anim.fade_in;
				break;
			//淡出
			case Fade_Out:
				ida = android.R.anim.fade_out;
				break;
                        // None, Magnif_dialog, SlideTop, SlideRight and SlideLeft land here,
                        // leaving ida at -1 and animation null, so the method returns null.
                        default:
                                break;
		}
		// loadAnimation builds a new Animation on each call, so results are not shared between
		// views.
		return ida != -1 ? AnimationUtils.loadAnimation(AFiyFrame.$(),ida) : animation;
	}

    /**
     * 动画方式
     */
    public enum MyAnimationType
	{
		// 收起
		Magnif_Hide,
		// 展开
		Mangif_show,
		// 弹窗
		Magnif_dialog,
		// 自定义弹窗-渐隐效果
		Magnif_dialog_Hide,
		// 自定义弹窗-渐显效果
		Magnif_dialog_show,
		// 无动画
		None,
		// 呼吸灯
		Breathe,
		//进度
		LoadMove,

		/**------------ 主要用来做滑动翻页效果 --------------**/
		// 屏幕进入
		SlideTop_in,
		// 屏幕滑出
		SlideTop_out,

		/**------------ 主要用来做滑动翻页效果 --------------**/
		SlideTop,
		/**
		 * SlideTop, SlideRight and SlideLeft have no case in getAnimation and yield null there.
		 */
		SlideRight,
		SlideRight_in,
		SlideRight_out,
		SlideLeft,
		SlideLeft_in,
		SlideLeft_out,

		// 转动
		rota,
		// 3D翻转
		rota3D,

                // 淡出
                Fade_Out,
                // 淡入
                Fade_In
	}
}
