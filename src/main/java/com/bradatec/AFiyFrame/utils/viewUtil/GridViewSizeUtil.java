/*
 * Gives a GridView a fixed column width and count and sets its width to exactly their product,
 * with height MATCH_PARENT. The column width comes either from a share of the screen width or from
 * a given pixel value.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * <pre>
 *     desc   : GridView 宽/高 设置
 * </pre>
 */

public class GridViewSizeUtil {

    /**
     * 设置GridView 属性、
     *
     * @param numColumns 列表几列数量
     * @param screenParts 屏幕宽度等分数，单个view 的宽度为屏幕宽度除以该值
     */
    public static void setGridViewSize(Context context, GridView gridView, int numColumns, int screenParts) {

        if (gridView == null) return;


        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Pixel width of the default display. Example: 1080 px with screenParts 4 gives 270 px per
        // column; with numColumns 3 the grid is 810 px wide. Integer division drops any remainder,
        // and screenParts 0 throws ArithmeticException.
        final int OS = (int) display.getWidth();
        int width = OS / screenParts;

        // 每个item的宽度
        int itemWidth = 0;
        itemWidth = width;
        // 添加设置
        gridView.setColumnWidth(itemWidth);
        // 设置列数

        gridView.setNumColumns(numColumns);

        // 自己实现grid的宽度，每个item的宽度设置

        LinearLayout.LayoutParams lPl = new LinearLayout.LayoutParams(itemWidth * numColumns, ViewGroup.LayoutParams.MATCH_PARENT);


        // The params are LinearLayout.LayoutParams, matching a grid placed inside a LinearLayout.
        gridView.setLayoutParams(lPl);
    }

    /**
     * @param gridView
     * @param numColumns      列数量
     * @param columnWidthSize 设置列宽
     * @param s               未使用
     */
    public static void setGridViewSize(GridView gridView, int numColumns, int columnWidthSize, int s) {

        if (gridView == null) return;

        // 每个item的宽度
        int itemWidth = 0;
        // The width comes from columnWidthSize alone: 200 with 4 columns makes an 800 px grid.
        itemWidth = columnWidthSize;
        // 添加设置
        gridView.setColumnWidth(itemWidth);
        // 设置列数

        gridView.setNumColumns(numColumns);

        // 自己实现grid的宽度，每个item的宽度设置

        LinearLayout.LayoutParams lPl = new LinearLayout.LayoutParams(itemWidth * numColumns, ViewGroup.LayoutParams.MATCH_PARENT);


        gridView.setLayoutParams(lPl);
    }
}
