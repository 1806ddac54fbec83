/*
 * Static helpers for screen navigation and a few view tasks. StatrtActivity and
 * StatrtActivityforResult resolve a screen name to a Class through ActivityClsInfo, build an
 * explicit Intent with optional extras, start it, and then apply a transition chosen by
 * setActivityAnimation. They can optionally finish the calling activity. The remaining helpers
 * hide the soft keyboard for an EditText and render a view into a Bitmap.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.ActivityClsInfo;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

public class ActivityUtil {

    /**
     * 清除edittext的焦点
     *
     * @param et EditText
     */
    public static void EditFocusCler(EditText et){

        // Focus is cleared first, then the keyboard is hidden through the EditText's window token;
        // flag 0 requests no special hide behaviour.
        et.clearFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static Class FindClassByName(String actityname) {
        return ActivityClsInfo.GoActivityToClass(actityname);
    }


    /**
     * 跳转到另外一个activity
     *
     * @param activity
     * @param name
     * @param data
     * @return
     */

    public static boolean StatrtActivity(Activity activity, String name, Bundle data, AnimationUtil.MyAnimationType type, boolean isFinish) {
        // A name that ActivityClsInfo cannot resolve gives null, and the method returns false
        // without starting anything, so callers can detect unknown names.
        Class cls = FindClassByName(name);
        if (cls != null) {
            Intent i = new Intent();
            i.setClass(activity, cls);
            if (data != null) i.putExtras(data);
            activity.startActivity(i);
            // The transition is overridden right after startActivity so that it applies to this
            // launch.
            setActivityAnimation(activity, type);
            // Finishing after the start removes the caller from the back stack, so Back will not
            // return to it.
            if (isFinish) activity.finish();//关闭上次的activity
            return true;
        } else {
            return false;
        }
    }

    public static boolean StatrtActivityforResult(Activity activity, String name, Bundle data, AnimationUtil.MyAnimationType type, boolean isFinish, int cod) {
        Class cls = FindClassByName(name);
        if (cls != null) {
            Intent i = new Intent();
            i.setClass(activity, cls);
            if (data != null) i.putExtras(data);
            // The request code cod is handed back to the caller's onActivityResult with the
            // result.
            activity.startActivityForResult(i, cod);
            setActivityAnimation(activity, type);
            if (isFinish) activity.finish();//关闭上次的activity
            return true;
        } else {
            return false;
        }
    }

    public static void StatrtActivityforResultToIntent(Activity activity, Intent intent, int cod) {
        activity.startActivityForResult(intent, cod);
        // The transition type is fixed at Breathe, which maps to the platform fade in and fade
        // out.
        setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
    }


    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED specs lets the view take its natural content size; laying it
        // out at the origin with that size means it can be drawn even before it is attached to a
        // window.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The returned bitmap is the view's own drawing cache, built from the layout set above.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public static void setActivityAnimation(Activity activity, AnimationUtil.MyAnimationType type) { // 参数是上下文对象 Context
        // Both ids start at 0; a type not handled by the switch keeps 0, which tells
        // overridePendingTransition to play no animation. The type must be non-null, because
        // switching on a null enum throws NullPointerException.
        int nextInAnim = 0, nextOutAnim = 0;
        switch (type) {

            case Magnif_Hide:
                nextInAnim = R.anim.animation_aflyframe_magnify_show;
                nextOutAnim = R.anim.animation_aflyframe_magnify_hide;
                break;
            case Breathe:
                nextInAnim = android.R.anim.fade_in;
                nextOutAnim = android.R.anim.fade_out;
                break;

            case SlideTop:
                nextInAnim = R.anim.animation_aflyframe_slide_top_in;
                nextOutAnim = R.anim.animation_aflyframe_slide_top_out;
                break;
            case SlideRight:
                nextInAnim = R.anim.animation_aflyframe_slide_right_in;
                nextOutAnim = R.anim.animation_aflyframe_slide_right_out;
                break;
            case SlideLeft:
                nextInAnim = R.anim.animation_aflyframe_slide_left_in;
                nextOutAnim = R.anim.animation_aflyframe_slide_left_out;
                break;
            case Magnif_dialog:
                nextInAnim = R.anim.animation_aflyframe_dialog_magnify_show;
                nextOutAnim = R.anim.animation_aflyframe_dialog_magnify_hide;
                break;
        }
        //启动动画切换
        activity.overridePendingTransition(nextInAnim, nextOutAnim);
    }


}
