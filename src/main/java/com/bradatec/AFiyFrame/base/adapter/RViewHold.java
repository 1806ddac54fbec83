/*
 * A RecyclerView view holder that finds child views by id, caches them, and offers chainable
 * setters that change a child only if it exists. Every lookup goes through getView: the first call
 * for an id runs findViewById on the item view and stores a non-null result in map, and later
 * calls are served from that map. Most setters return this, so several changes can be chained on
 * one holder. The position in postion is copied into click targets under the R.id.RAdapterPosition
 * tag, so it must be set before listeners are bound. After close() the map is null, and any later
 * lookup throws NullPointerException.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.view.CirclePercent;

import java.util.HashMap;
import java.util.Map;

public class RViewHold extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to the child found under itemView. It is filled lazily by getView and set
     * to null by close.
     */
    public Map<Integer, View> map;
    /**
     * This field has the same name as the superclass's itemView, so it hides it. close clears only
     * this copy.
     */
    public View itemView;
    /**
     * The holder type is only stored and returned here. Nothing in this class reads it.
     */
    public int holderType;
    /**
     * Row position of the bound item, or -1 from the one-argument constructor. The click setters
     * copy it into the view tag, so update it with setPostion before binding listeners for a new
     * row.
     */
    public int postion;


    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public View getItemView() {
        return itemView;
    }

    public RViewHold(View itemView) {
        // A position of -1 means no row is known yet.
        this(-1, itemView);
    }

    public RViewHold(int postion, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.postion = postion;
        this.map = new HashMap<>();
    }

    /**
     * Releases the cache and the item view reference. Call it only when the holder will not be
     * bound again, because getView then fails on the null map.
     */
    public void close() {
        map.clear();
        map = null;
        itemView = null;
    }

    /**
     * 得到控件（按id缓存）
     */
    public View getView(int pId) {
        // Only found views are cached. An id that is not in this layout is searched for again on
        // every call and keeps returning null.
        View view = map.get(pId);
        if (view == null) {
            view = itemView.findViewById(pId);
            if (view != null) {
                map.put(pId, view);
            }
        }
        return view;
    }


    /**
     * 得到TextView
     */
    public TextView getTextView(int pId) {
        // The typed getters cast without checking. A null result passes the cast, but an id that
        // points to another widget type throws ClassCastException.
        return (TextView) getView(pId);
    }


    /**
     * 得到ImageView
     */
    public ImageView getImageView(int pId) {
        return (ImageView) getView(pId);
    }

    /**
     * 得到GridView
     */
    public GridView getGridView(int pId) {
        // The null check gives the same result as a plain cast, because a null reference casts to
        // null.
        View view = getView(pId);
        if (view != null) {
            return (GridView) view;
        }
        return null;
    }

    /**
     * 得到RecyclerView
     */
    public RecyclerView getRecyclerView(int pId) {
        return (RecyclerView) getView(pId);
    }


    /**
     * 得到ProgressBar
     */
    public ProgressBar getProgressBar(int pId) {
        return (ProgressBar) getView(pId);
    }

    /**
     * 得到ListView
     */
    public ListView getListView(int pId) {
        return (ListView) getView(pId);
    }

    /**
     * 得到CirclePercent
     */
    public CirclePercent getCirclePercent(int pId) {
        return (CirclePercent) getView(pId);
    }

    /**
     * 得到FrameLayout
     */
    public FrameLayout getFrameLayout(int pId) {
        View view = getView(pId);
        if (view != null) {
            return (FrameLayout) view;
        }
        return null;
    }

    /**
     * 得到CheckBox
     */
    public CheckBox getCheckBox(int pId) {
        return (CheckBox) getView(pId);
    }

    /**
     * 得到控件的Tag
     */
    public Object getTag(int pId) {
        // Returns null both when the view is missing and when it has no tag.
        View view = getView(pId);
        if (view != null) {
            return view.getTag();
        }
        return null;
    }

    /**
     * 得到RadioButton
     */
    public RadioButton getRadioButton(int pId) {
        View view = getView(pId);
        if (view == null) {
            return null;
        }
        return (RadioButton) view;
    }

    /**
     * 得到LayoutParms
     */
    public ViewGroup.LayoutParams getLayoutParms(int pId) {
        View view = getView(pId);
        if (view != null) {
            return view.getLayoutParams();
        }
        return null;
    }

    /**
     * 设置对象
     */
    public RViewHold setTag(int pId, Object val) {
        // Sets the view's default tag, the same as setViewTag.
        View view = getView(pId);
        if (view != null) {
            view.setTag(val);
        }
        return this;
    }

    /**
     * 按key设置对象
     */
    public RViewHold setTag(int pId, Object val, int key) {
        // The arguments are passed to View.setTag(key, val) in swapped order. Android requires key
        // to be an application resource id, or it throws IllegalArgumentException.
        View view = getView(pId);
        if (view != null) {
            view.setTag(key, val);
        }
        return this;
    }

    /**
     * 设置LayoutParams
     */
    public RViewHold setLayoutParms(int pId, ViewGroup.LayoutParams params) {
        View view = getView(pId);
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    /**
     * 设置View是否可见
     */
    public RViewHold setViewVisbleByGone(int pId, boolean val) {
        View view = getView(pId);
        if (view != null) {
            // GONE removes the view from the layout. setViewVisbleByInVisble uses INVISIBLE, which
            // keeps the view's space.
            int mVal = val ? View.VISIBLE : View.GONE;
            view.setVisibility(mVal);
        }
        return this;
    }


    /**
     * 设置View是否可见
     */
    public RViewHold setViewVisbleByInVisble(int pId, boolean val) {
        View view = getView(pId);
        if (view != null) {
            int mVal = val ? View.VISIBLE : View.INVISIBLE;
            view.setVisibility(mVal);
        }
        return this;
    }

    /**
     * 设置View是否可用
     */
    public RViewHold setViewEnable(int pId, boolean val) {
        View view = getView(pId);
        if (view != null) {
            view.setEnabled(val);
        }
        return this;
    }

    /**
     * 设置View是否选中
     */
    public RViewHold setSelect(int pId, boolean val) {
        View view = getView(pId);
        if (view != null) {
            view.setSelected(val);
        }
        return this;
    }

    /**
     * 设置TextView的值
     */
    public RViewHold setText(int pId, CharSequence val) {
        // Like the other setters, a missing view is skipped silently and the holder is still
        // returned for chaining.
        TextView tv = getTextView(pId);
        if (tv != null)
            tv.setText(val);
        return this;
    }


    /**
     * 设置TextView的值（Html）
     */
    public RViewHold setTextHtml(int pId, String val) {
        TextView tv = getTextView(pId);
        // A null or empty string becomes "" rather than being passed to Html.fromHtml.
        if (tv != null)
            tv.setText(TextUtils.isEmpty(val)?"":Html.fromHtml(val));
        return this;
    }

    /**
     * 设置TextView的字体大小
     */
    public RViewHold setTextSize(int pId, float val) {
        TextView tv = getTextView(pId);
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        if (tv != null)
            tv.setTextSize(val);
        return this;
    }

    /**
     * 设置TextView的字体颜色
     */
    public RViewHold setTextColor(int viewId, int textColor) {
        // The int is a packed ARGB color value, not a resource id. For a resource id use
        // setTextColorRes.
        TextView tv = getTextView(viewId);
        if (tv != null)
            tv.setTextColor(textColor);
        return this;
    }

    /**
     * 设置TextView添加删除线
     */
    public RViewHold setTextViewCenterLine(int pId) {
        TextView tv = getTextView(pId);
        // The line styling is delegated to TextViewUtil. The sibling methods differ only in which
        // helper they call.
        if (tv != null)
            TextViewUtil.addCenterLine(tv);
        return this;
    }

    /**
     * 设置TextView单行线
     */
    public RViewHold setTextViewCenterLines(int pId) {
        TextView tv = getTextView(pId);
        if (tv != null)
            TextViewUtil.addCenterLineT(tv);
        return this;
    }

    /**
     * 设置TextView添加下划线
     */
    public RViewHold setTextViewButtomLine(int pId) {
        TextView tv = getTextView(pId);
        if (tv != null)
            TextViewUtil.addButtomLine(tv);
        return this;
    }

    /**
     * 设置TextView添加锯齿线
     */
    public RViewHold setTextViewjuchiLine(int pId) {
        TextView tv = getTextView(pId);
        if (tv != null)
            TextViewUtil.addjuchiLine(tv);
        return this;
    }

    /**
     * 去掉TextView默认的Line
     */
    public RViewHold removeTextViewLine(int pId) {
        TextView tv = getTextView(pId);
        if (tv != null)
            TextViewUtil.removeLine(tv);
        return this;
    }

    /**
     * 为ImageView添加资源
     */
    public RViewHold setImageViewSrcRes(int viewId, int resId) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            // Sets the image content, not the background. The background is set by
            // setImageViewBgRes.
            iv.setImageResource(resId);
        }
        return this;
    }

    public RViewHold setImageViewUrl(int viewId, String url) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            // Loading the image from the url is left to AppUtil. The overloads below only forward
            // an extra placeholder, scale type, or both.
            AppUtil.setImgByUrl(iv, url);
        }
        return this;
    }

    public RViewHold setImageViewUrl(int viewId, String url, int placeholderId) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, placeholderId);
        }
        return this;
    }

    public RViewHold setImageViewUrl(int viewId, String url, ImageView.ScaleType scaleType) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, scaleType);
        }
        return this;
    }

    public RViewHold setImageViewUrl(int viewId, String url, ImageView.ScaleType scaleType, int placeholderId) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, scaleType, placeholderId);
        }
        return this;
    }

    /**
     * 为ImageView设置背景资源
     */
    public RViewHold setImageViewBgRes(int viewId, int resId) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            iv.setBackgroundResource(resId);
        }
        return this;
    }


    /**
     * 为ImageView设置背景图片
     */
    @SuppressWarnings("deprecation")
    public RViewHold setImageViewBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = getImageView(viewId);
        if (iv != null) {
            // The bitmap goes into the background, not the image content. The BitmapDrawable
            // constructor used here takes no Resources, so no density is applied.
            iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        return this;
    }

    /**
     * 设置View的背景色
     */
    public RViewHold setViewBgColor(int viewId, int bgColor) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(bgColor);
        }
        return this;
    }

    /**
     * 设置View的背景资源
     */
    public RViewHold setViewBgColorRes(int viewId, int bgColor) {
        View view = getView(viewId);
        if (view != null) {
            // Despite its name, this takes a drawable or color resource id and sets it as the
            // background.
            view.setBackgroundResource(bgColor);
        }
        return this;
    }

    /**
     * 设置数据适配器
     */
    public RViewHold setRecyclerAdapter(int viewId, BaseRecycleAdapter adapter) {
        RecyclerView recyclerView = getRecyclerView(viewId);
        if (recyclerView != null) {
            // A null adapter is ignored, so any existing adapter stays. notifyDataSetChanged
            // follows setAdapter to ask for a full rebind.
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * 设置RecyclerLayoutManager
     */
    public RViewHold setLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = getRecyclerView(viewId);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        return this;
    }

    /**
     * 设置进度条的值
     */
    public RViewHold setProgressBarByProgress(int viewId, int pro) {
        ProgressBar progress = getProgressBar(viewId);
        if (progress != null) {
            // ProgressBar clamps the value to its own range.
            progress.setProgress(pro);
        }
        return this;
    }

    /**
     * 设置进度圆环的值,及小圆点的文本
     */
    public RViewHold setPercentInfo(int viewId, float pro, String text) {
        CirclePercent progress = getCirclePercent(viewId);
        if (progress != null) {
            // The percent is set before the dot's text, each through CirclePercent's own setter.
            progress.setPercent(pro);
            progress.setPercentTex(text);
        }
        return this;
    }

    /**
     * 设置进度圆环的值
     */
    public RViewHold setPercent(int viewId, float pro) {
        CirclePercent progress = getCirclePercent(viewId);
        if (progress != null) {
            progress.setPercent(pro);
        }
        return this;
    }

    public RViewHold setViewTag(int viewId, Object object) {
        View view = getView(viewId);
        if (view != null) {
            view.setTag(object);
        }
        return this;
    }

    public RViewHold setViewOnlickEvent(int pId, View.OnClickListener listener) {
        View iv = getView(pId);
        if (iv != null) {
            // Stores the row position current at binding time. For example, a holder bound at row
            // 3 tags the view with 3, and the listener reads it back through
            // getTag(R.id.RAdapterPosition).
            iv.setTag(R.id.RAdapterPosition, postion);
            iv.setOnClickListener(listener);
        }
        return this;
    }

    public RViewHold setonItemClick(int pId, AdapterView.OnItemClickListener listener) {
        // The id must point to a ListView, because getListView casts to it.
        ListView gridView = getListView(pId);
        if (gridView != null) {
            gridView.setOnItemClickListener(listener);
        }
        return this;
    }

    /**
     * 设置view的宽高，为null的项不改变
     */
    public RViewHold setViewRect(int viewId, Integer width, Integer height) {
        // A null width or height leaves that dimension as it is. For example, (id, 200, null) sets
        // the width to 200 and keeps the height. The params are written back so the view lays out
        // again.
        ViewGroup.LayoutParams param = getLayoutParms(viewId);

        if (param != null) {
            if (width != null) {
                param.width = width;
            }
            if (height != null) {
                param.height = height;
            }
            // Writing the same object back through setLayoutParams is what triggers a new layout.
            setLayoutParms(viewId, param);
        }
        return this;
    }

    public RViewHold setViewHeigth(int viewId, int heigth) {
        View view = getView(viewId);
        if (view != null) {
            ViewGroup.LayoutParams laypams = view.getLayoutParams();
            if (laypams == null) {
                // With no params yet, the width defaults to WRAP_CONTENT. setViewWidth does the
                // same for the height.
                laypams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heigth);
            } else {
                laypams.height = heigth;
            }
            view.setLayoutParams(laypams);
        }
        return this;
    }

    public RViewHold setViewWidth(int viewId, int width) {
        View view = getView(viewId);
        if (view != null) {
            ViewGroup.LayoutParams laypams = view.getLayoutParams();
            if (laypams == null) {
                laypams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                laypams.width = width;
            }
            view.setLayoutParams(laypams);
        }
        return this;
    }

    public RViewHold setViewMargin(int viewId, int top, int bottom, int left, int right) {
        View view = getView(viewId);
        if (view != null) {
            // The existing params must be MarginLayoutParams, or the cast throws
            // ClassCastException. They are null only for a view that has no params yet.
            ViewGroup.MarginLayoutParams laypams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (laypams == null) {
                laypams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // -1 means keep the current margin. The argument order is top, bottom, left, right, so
            // (id, 10, -1, -1, -1) changes only the top margin.
            if (top != -1) {
                laypams.topMargin = top;
            }
            if (bottom != -1) {
                laypams.bottomMargin = bottom;
            }
            if (left != -1) {
                laypams.leftMargin = left;
            }
            if (right != -1) {
                laypams.rightMargin = right;
            }
            view.setLayoutParams(laypams);
        }
        return this;
    }

    public RViewHold setViewPadding(int viewId, int top, int bottom, int left, int right) {
        View view = getView(viewId);
        if (view != null) {
            // The current paddings are read so that -1 can keep a side. Here the arguments come in
            // top, bottom, left, right order and are rearranged into setPadding's left, top,
            // right, bottom order.
            int leftm = view.getPaddingLeft();
            int rightm = view.getPaddingRight();
            int topm = view.getPaddingTop();
            int bottomm = view.getPaddingBottom();
            view.setPadding(left == -1 ? leftm : left, top == -1 ? topm : top,
                    right == -1 ? rightm : right, bottom == -1 ? bottomm : bottom);
        }
        return this;
    }

    /**
     * A null widget gives "" rather than null, so callers can trim the result without checking.
     */
    public String str(EditText edit) {
        String str = null;
        if (edit != null)
            str = edit.getText().toString();
        return str == null ? "" : str;
    }

    public String str(TextView edit) {
        String str = null;
        if (edit != null)
            str = edit.getText().toString();
        return str == null ? "" : str;
    }

    /**
     * Returns true as soon as one string is blank after trimming, and false for an empty argument
     * list. For example, ("a", " ") gives true. A null element throws on trim.
     */
    public boolean IsContentNull(String...contents) {
        boolean flag = false;
        for (String content : contents) {
            if (content.trim().length() == 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * A null EditText counts as blank, because str turns it into "".
     */
    public boolean IsContentNull(EditText...edits) {
        boolean flag = false;
        for (EditText editText : edits) {
            if (str(editText).trim().length() == 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Same rule as the EditText form, for any TextView.
     */
    public boolean IsContentNull(TextView...edits) {
        boolean flag = false;
        for (TextView editText : edits) {
            if (str(editText).trim().length() == 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public RViewHold setTextColorRes(int viewId, int textColor) {
        TextView textView = getTextView(viewId);
        if (textView != null) {
            // Resolves the color resource through the application's Resources with the form of
            // getColor that takes no theme.
            textView.setTextColor(AFiyFrame.$().getResources()
                    .getColor(textColor));
        }
        return this;
    }

    public RViewHold setCheckBoxChecked(int viewId, boolean isChecked) {
        CheckBox checkBox = getCheckBox(viewId);
        if (checkBox != null) {
            // Setting the checked state fires any checked-change listener already attached to the
            // CheckBox.
            checkBox.setChecked(isChecked);
        }
        return this;
    }

    public RViewHold setRadioButtonChecked(int viewId, boolean isChecked) {
        RadioButton checkBox = getRadioButton(viewId);
        if (checkBox != null) {
            checkBox.setChecked(isChecked);
        }
        return this;
    }

    public RViewHold setTextColor(int viewId, String color) {
        TextView textView = getTextView(viewId);
        if (textView != null) {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and color names. It
            // throws IllegalArgumentException for a string it cannot parse.
            textView.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public RViewHold setViewOnlickEvent(int pId, Object tag, View.OnClickListener listener) {
        View iv = getView(pId);
        if (iv != null) {
            // The caller's object goes into the default tag and the row position into the keyed
            // tag, so the listener can read both.
            iv.setTag(tag);
            iv.setTag(R.id.RAdapterPosition, postion);
            iv.setOnClickListener(listener);
        }
        return this;
    }
}
