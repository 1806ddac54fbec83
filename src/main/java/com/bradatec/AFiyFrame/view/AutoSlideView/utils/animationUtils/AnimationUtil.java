/*
 * Turns a MyAnimationType into a ready Animation for callers. Most types name an XML animation
 * resource that is loaded through AnimationUtils, rota3D builds a Rotate3DAnimation in code, and
 * types with no case return null. The enum and getAnimation are linked only through the switch, so
 * a new type needs both a constant and a case.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.Rotate3DAnimation;

/**
 * 动画工具
 */
public class AnimationUtil {

    /**
     * 动画类型
     */
    public enum MyAnimationType {

        Magnif_Hide,//放大隐藏
        Mangif_show,//放大出现
        Magnif_dialog,
        Magnif_dialog_Hide,//对话框放大隐藏
        Magnif_dialog_show,//对话框放大出现
        None,//无动画
        Breathe,//呼吸效果
        LoadMove,//加载进度效果
        SlideTop_in,//上向中垂直滑入
        SlideTop_out,//中向上垂直滑出
        SlideTop,//上向中垂直滑入(面板)
        SlideRight,//面板右侧滑出（面板）
        SlideRight_in,//右向中水平滑入
        SlideRight_out,//中向右水平滑出
        SlideLeft,//左向中水平滑入（右面板）
        SlideLeft_in,//左向中水平滑入
        SlideLeft_out,//中向左水平滑出
        rota,//旋转
        rota3D,//3D旋转效果

    }

    public static Animation getAnimation(MyAnimationType type) {

        // Both stay unset (null and the -1 sentinel) unless a case sets one of them; no case sets
        // both, since rota3D fills only the animation.
        Animation animation = null;
        int AnimationID = -1;


        switch (type) {
            case Mangif_show: {
                AnimationID = R.anim.animation_aflyframe_magnify_show;//放大显示
                break;
            }
            case Magnif_Hide: {
                AnimationID = R.anim.animation_aflyframe_magnify_hide;//放大隐藏
                break;
            }
            case Breathe: {
                AnimationID = R.anim.animation_aflyframe_breathe;//呼吸效果
                break;
            }
            case LoadMove: {
                AnimationID = R.anim.ainmation_aflyframe_loadmove;
                break;
            }
            case SlideTop_in: {
                AnimationID = R.anim.animation_aflyframe_slide_top_in;
                break;
            }
            case SlideTop_out: {
                AnimationID = R.anim.animation_aflyframe_slide_top_out;
                break;
            }
            case SlideRight_in: {
                AnimationID = R.anim.animation_aflyframe_slide_right_in;
                break;
            }
            case SlideRight_out: {
                AnimationID = R.anim.animation_aflyframe_slide_right_out;
                break;
            }
            case SlideLeft_in: {
                AnimationID = R.anim.animation_aflyframe_slide_left_in;
                break;
            }
            case SlideLeft_out: {
                AnimationID = R.anim.animation_aflyframe_slide_left_out;
                break;
            }
            case Magnif_dialog_Hide: {
                AnimationID = R.anim.animation_aflyframe_dialog_magnify_hide;
                break;
            }
            case Magnif_dialog_show: {
                AnimationID = R.anim.animation_aflyframe_dialog_magnify_show;
                break;
            }
            case rota: {
                AnimationID = R.anim.animation_aflyframe_rota;
                break;
            }
            case rota3D: {
                // Built in code rather than loaded, so AnimationID stays -1 and the load below is
                // skipped.
                animation = new Rotate3DAnimation(0, 0, true);
                break;
            }
            // None, Magnif_dialog, SlideTop, SlideRight and SlideLeft land here with both values
            // unset, so the method returns null for them and callers must check for it.
            default: {
                break;
            }
        }
        // Only a case that chose a resource reaches the loader, which passes the result of
        // AFiyFrame.$() as the Context; for example, Breathe loads animation_aflyframe_breathe.
        if (AnimationID != -1) {
            animation = AnimationUtils.loadAnimation(AFiyFrame.$(), AnimationID);
        }
        return animation;
    }
}
