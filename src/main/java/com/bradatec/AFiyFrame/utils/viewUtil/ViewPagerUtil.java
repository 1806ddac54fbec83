/*
 * Moves registered ViewPagers forward on timers supplied by TimerUtil. Each pager is stored under
 * the key its timer returned, and every tick arrives at handler with that key in message.obj. The
 * handler advances the pager by one page, wrapping from the last to the first, or uses up a
 * Boolean true tag to skip one step. A tick whose key has no pager stops its timer. The one shared
 * instance comes from getInstance.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.TimerUtil;

import java.util.Hashtable;
import java.util.Iterator;

public class ViewPagerUtil {
    public static ViewPagerUtil Instance;
    /**
     * Maps each timer key returned by TimerUtil to the pager it pages.
     */
    public Hashtable<String, ViewPager> map = new Hashtable<String, ViewPager>();
    public Hashtable<String, Boolean> SleepMap = new Hashtable<String, Boolean>();

    public String AddAutoSlide(ViewPager v, int time) {
        String result = "@null";
        if (!map.containsValue(v)) {   //防止重复添加
            result = TimerUtil.getInstance().addTimer(handler, time, 0);
            map.put(result, v);
        }
        return result;
    }

    /**
     * Stops the timer before dropping the pager, so no tick arrives for a removed key. A null key
     * is ignored.
     */
    public void RemoveAutoSlide(String mapkey) {
        if (mapkey == null)
            return;
        TimerUtil.getInstance().stopTimer(mapkey);
        map.remove(mapkey);
    }

    public void RemoveAllAutoSlide() {
        // Stops every registered timer before the map is cleared.
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            TimerUtil.getInstance().stopTimer(key.toString());
        }
        map.clear();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ViewPager viewPager = null;
            String key = (String) message.obj;     //message.obj为addTimer返回的key
            if (key != null) {
                viewPager = map.get(key);
            }
            if (viewPager != null) {
                // tag为true时跳过本次翻页
                Object obj = viewPager.getTag();
                boolean tag = false;
                if (obj != null && obj instanceof Boolean) {
                    tag = (boolean) obj;
                }
                // Requires the pager to have an adapter. Example: with 3 pages, current item 2
                // wraps to 0, and item 1 moves to 2.
                int max = viewPager.getAdapter().getCount();
                int current = viewPager.getCurrentItem();
                int next = current == max - 1 ? 0 : current + 1;
                // A pager with no parent is not paged, but its timer keeps running.
                if (viewPager.getParent() != null) {
                    if (!tag)
                        viewPager.setCurrentItem(next);
                    else {
                        // Clearing the tag means only this one tick is skipped.
                        viewPager.setTag(false);
                    }
                }
            } else {
                // The key is no longer registered, so its timer is stopped.
                if (key != null)
                    TimerUtil.getInstance().stopTimer(key);
            }
        }
    };

    /**
     * The check and creation run under the class lock, so concurrent first calls from inside this
     * method create one instance.
     */
    public static synchronized void createObj() {
        if (Instance == null) {
            Instance = new ViewPagerUtil();
        }
    }

    public static ViewPagerUtil getInstance() {
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the current page reports its natural height,
     * which then becomes the pager's height. The pager must sit in a LinearLayout, or the cast
     * throws ClassCastException. With no current page, the current height is returned and nothing
     * changes.
     */
    public static int resetMeasure(ViewPager v) {
        View view = ViewUtil.findCurrentPage(v);
        if (view == null) {
            return v.getHeight();
        }
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
        return height;
    }
}
