/*
 * Static view helpers. They set a container's height to the natural height of its content (for a
 * ViewPager, the page now shown) and find which RecyclerView child crosses the list's horizontal
 * or vertical centre. They also size compound drawables before attaching them to a TextView or
 * RadioButton, copy arrays into lists, and look up strings and drawables through the context held
 * by AFiyFrame.Instance.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    /**
     * A ViewPager is handled by resetMeasureVp and the view argument is ignored. Otherwise v takes
     * view's natural height. With a null view, -1 is returned and v is left unchanged. v's layout
     * params must be LinearLayout.LayoutParams.
     */
    public static int resetMeasure(View v, View view) {
        int height = -1;
        if (v instanceof ViewPager) {
            return resetMeasureVp((ViewPager) v);
        } else {
            if (view == null)
                return height;
            // Both MeasureSpecs are 0, meaning UNSPECIFIED, so the measured height is not limited
            // by the parent.
            view.measure(0, 0);
            height = view.getMeasuredHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = height;
            MLog.d("aaaaa", "heightheight==" + height);
            v.setLayoutParams(layoutParams);
        }
        return height;
    }

    /**
     * Returns -1 and leaves the pager unchanged when findCurrentPage finds no page.
     */
    public static int resetMeasureVp(ViewPager v) {
        int height = -1;
        View view = findCurrentPage(v);
        if (view == null)
            return height;
        MLog.d("aaaaa", "type=" + view.getClass());
        view.measure(0, 0);
        height = view.getMeasuredHeight();
        MLog.d("aaaaa", "heightheight2==" + height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
        return height;
    }

    /**
     * The page laid out at the pager's scroll position; before layout, the child at the current
     * item's index.
     */
    static View findCurrentPage(ViewPager v) {
        // Pages are laid out side by side, so the visible page is the one whose horizontal span
        // holds the scroll offset plus the left padding. Example: with 1080 px pages and no
        // padding, scrollX 2160 selects the child spanning 2160 to 3240. Decor children are
        // skipped because they do not scroll with the pages.
        int x = v.getScrollX() + v.getPaddingLeft();
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child.getLayoutParams() instanceof ViewPager.LayoutParams
                    && ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor)
                continue;
            if (child.getLeft() <= x && x < child.getRight())
                return child;
        }
        // getChildAt returns null for an index out of range, so callers must handle a null page.
        return v.getChildAt(v.getCurrentItem());
    }

    /**
     * Writes the height straight into the existing params without calling setLayoutParams. The
     * measured size is not read, and the given height is returned, or -1 for a null view.
     */
    public static int resetMeasureVp(View view, int height) {
        int result = -1;
        if (view == null)
            return result;
        view.measure(0, 0);
        view.getLayoutParams().height = height;
        return height;
    }

    /**
     * Scans children in layout order and returns the first one that crosses the horizontal centre,
     * or null.
     */
    public static View getCenterXChild(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterX(recyclerView, child))
                    return child;
            }
        }
        return null;
    }

    /**
     * When no child covers the center, this returns -1.
     */
    public static int getCenterXChildPosition(RecyclerView recyclerView) {
        // Returns the adapter position of the first child found, in layout order, not its index
        // among the children.
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterX(recyclerView, child))
                    return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * Vertical counterpart of getCenterXChildPosition; returns -1 when no child crosses the
     * vertical centre.
     */
    public static int getCenterYChildPosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterY(recyclerView, child))
                    return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * Compares screen coordinates, so the parent's own offset and the child's scroll position drop
     * out. Both edges count as inside. Example: a parent at x 0 and 1000 wide has centre 500, and
     * a child at 400 that is 100 wide spans 400 to 500, so it matches. An empty parent always
     * gives false.
     */
    public static boolean isChildInCenterX(RecyclerView parent, View child) {
        int childCount = parent.getChildCount();
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        int centerX = parentLocation[0] + parent.getWidth() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            if (childLocation[0] <= centerX && childLocation[0] + child.getWidth() >= centerX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test on the y axis, against the parent's vertical centre.
     */
    public static boolean isChildInCenterY(RecyclerView parent, View child) {
        int childCount = parent.getChildCount();
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        int centerY = parentLocation[1] + parent.getHeight() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            if (childLocation[1] <= centerY && childLocation[1] + child.getHeight() >= centerY) {
                return true;
            }
        }
        return false;
    }

    /**
     * setCompoundDrawables draws each drawable at its own bounds, which is why the bounds are set
     * first; null sides are skipped and left empty.
     */
    public static void setTextDrawable(TextView tv, Drawable drawableLeft, Drawable drawableTop, Drawable drawableRight, Drawable drawableBottom) {
        /** setCompoundDrawables（Drawable left, Drawable top, Drawable right, Drawable bottom）
         * 4个参数按顺序加入左边，上边，右边，下边，不想加入的用null代替，但不要省略。*/

        /** 下面这一步设置按钮显示图标的大小。*/
        if (drawableLeft != null)
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        if (drawableTop != null)
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        if (drawableRight != null)
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getMinimumHeight());
        if (drawableBottom != null)
            drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());

        /** 显示图标*/
        tv.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * Does the same as the TextView overload; overload resolution picks this one when the
     * argument's static type is RadioButton.
     */
    public static void setTextDrawable(RadioButton tv, Drawable drawableLeft, Drawable drawableTop, Drawable drawableRight, Drawable drawableBottom) {
        if (drawableLeft != null)
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        if (drawableTop != null)
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        if (drawableRight != null)
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getMinimumHeight());
        if (drawableBottom != null)
            drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
        tv.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * Returns null rather than an empty list for a null or empty array. Otherwise it returns a new
     * ArrayList that can grow.
     */
    public static List<String> getList(String[] array) {
        if (array == null || array.length <= 0)
            return null;
        List<String> list = new ArrayList<>();
        for (String s : array) {
            list.add(s);
        }
        return list;
    }

    /**
     * 获取资源字符串
     *
     * @param strId
     */
    public static String getString(int strId) {
        // Resolves through the context held by AFiyFrame.Instance, so that must be set before any
        // call.
        return AFiyFrame.Instance.get().getResources().getString(strId);
    }

    /**
     * 获取资源图片
     *
     * @param drawId
     */
    public static Drawable getDrawable(int drawId) {
        // Uses the same app-wide context as getString, through the theme-less
        // Resources.getDrawable overload.
        return AFiyFrame.Instance.get().getResources().getDrawable(drawId);
    }
}
