package com.bradatec.AFiyFrame.base.adapter.dataBinding;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.view.CirclePercent;

import java.util.HashMap;
import java.util.Map;

/**
 * RecycleView 平台持有对象 {@link  BaseDataBindRecycleAdapter}
 */
public class DBHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    /**
     * This is filled from the item view in the first constructor and is null after the second
     * constructor or close().
     */
    public T binding;
    public Map<Integer, View> map;
    /**
     * This holds the index into the adapter's data list, not the adapter position. It is rewritten
     * on every bind.
     */
    public int postion;
    public int holderType;

    /**
     * 构造函数，传入ItemView布局文件,此布局会包含在RecycleVIew中
     * @param itemView
     */
    public DBHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        map = new HashMap<Integer, View>();
    }

    /**
     * 构造函数，指定位置，不绑定DataBinding
     * @param postion
     * @param itemView
     */
    public DBHolder(int postion, View itemView) {
        // This constructor creates no data binding, so binding stays null.
        super(itemView);
        this.postion = postion;
        map = new HashMap<Integer, View>();
    }

    /**
     * 判断EditText是否存在空内容
     *
     * @param editText
     * @return 存在返回true
     */
    public boolean IsContentNull(EditText... editText) {
        for (EditText v : editText) {
            // A null EditText reads as "", so it counts as empty. An empty argument list returns
            // false.
            if (str(v).trim().length() == 0) return true;
        }
        return false;
    }

    /**
     * 判断TextView是否存在空内容
     *
     * @param text
     * @return 存在返回true
     */
    public boolean IsContentNull(TextView... text) {
        for (TextView v : text) {
            if (str(v).trim().length() == 0) return true;
        }
        return false;
    }

    /**
     * 判断String是否存在空
     *
     * @param s 可以判断多个参数，包含一个空就返回true
     * @return 存在返回true
     */
    public boolean IsContentNull(String... s) {
        for (String v : s) {
            // Entries must be non-null, because trim is called on each one. An empty argument list
            // returns false.
            if (v.trim().length() == 0) return true;
        }
        return false;
    }

    public void close() {
        // After this, getView and anything using binding throw, so the holder must not be reused.
        map.clear();
        map = null;
        binding = null;
    }

    /**
     * 获取当前类型
     *
     * @return
     */
    public int getHolderType() {
        return holderType;
    }

    /**
     * 获取当前ItemView
     * @return
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 获取当前控件的布局参数
     *
     * @param v
     * @return
     */
    public ViewGroup.LayoutParams getLayoutParms(View v) {
        return v != null ? v.getLayoutParams() : null;
    }

    /**
     * 获取位置
     *
     * @return
     */
    public int getPostion() {
        return postion;
    }

    /**
     * 将控件强转RadioButton
     *
     * @param v
     * @return
     */
    public RadioButton getRadioButton(View v) {
        // A view that is not a RadioButton throws ClassCastException here.
        return v != null ? (RadioButton) v : null;
    }

    /**
     * 获取当前指定控件的Tag
     * @param v
     * @return
     */
    public Object getTag(View v) {
        return v != null ? v.getTag() : null;
    }

    /**
     * 获取缓存控件 也是布局中id标识的控件
     * @param id
     * @return
     */
    public View getView(int id) {
        View v;
        // Only found views are cached. An id missing from the layout is looked up again on every
        // call.
        if ((v = map.get(id)) != null) {
            return v;
        }
        v = itemView.findViewById(id);
        if (v != null) map.put(id, v);
        return v;
    }

    /**
     * 去除当前TextView下划线
     * @param tv
     * @return
     */
    public DBHolder removeTextViewLine(TextView tv) {
        if (tv != null)
            TextViewUtil.removeLine(tv);
        return this;
    }

    /**
     * 设置checkbox的状态
     * @param cb
     * @param check
     * @return
     */
    public DBHolder setCheckBoxChecked(CheckBox cb, boolean check) {
        if (cb != null) cb.setChecked(check);
        return this;
    }

    /**
     * 设置当前控件的类型
     * @param type
     */
    public void setHolderType(int type) {
        holderType = type;
    }

    /**
     * 设置ImageView的背景
     * @param imgv
     * @param res
     * @return
     */
    public DBHolder setImageViewBgRes(ImageView imgv, int res) {
        if (imgv != null) imgv.setBackgroundResource(res);
        return this;
    }

    /**
     * 设置ImageView的Bitmap
     * @param img
     * @param bit
     * @return
     */
    public DBHolder setImageViewBitmap(ImageView img, Bitmap bit) {
        if (img != null) {
            // This sets the bitmap as the background, not the image source.
            img.setBackgroundDrawable(new BitmapDrawable(bit));
        }
        return this;
    }

    /**
     * 设置imageView图片资源
     * @param imgv
     * @param res
     * @return
     */
    public DBHolder setImageViewSrcRes(ImageView imgv, int res) {
        if (imgv != null) {
            imgv.setImageResource(res);
        }
        return this;
    }

    /**
     * 通过URl设置imgView的网络图片
     *
     * @param imgView
     * @param url
     * @return
     */
    public DBHolder setImageViewUrl(ImageView imgView, String url) {
        if (imgView != null) {
            AppUtil.setImgByUrl(imgView, url);
        }
        return this;
    }

    /**
     * 通过URl设置imgView的网络图片 指定扩展类型
     *
     * @param imgView
     * @param url
     * @param type
     * @return
     */
    public DBHolder setImageViewUrl(ImageView imgView, String url, ImageView.ScaleType type) {
        if (imgView != null) {
            AppUtil.setImgByUrl(imgView, url, type);
        }
        return this;
    }

    /**
     * 设置当前控件布局参数
     *
     * @param v
     * @param params
     * @return
     */
    public DBHolder setLayoutParms(View v, ViewGroup.LayoutParams params) {
        if (v != null)
            v.setLayoutParams(params);
        return this;
    }

    /**
     * 设置自定义控件进度
     *
     * @param cp
     * @param p
     * @return
     */
    public DBHolder setPercent(CirclePercent cp, float p) {
        if (cp != null) cp.setPercent(p);

        return this;
    }

    /**
     * 设置自定义控件信息
     *
     * @param cp
     * @param p
     * @param info
     * @return
     */
    public DBHolder setPercentInfo(CirclePercent cp, float p, String info) {
        if (cp != null) {
            cp.setPercent(p);
            cp.setPercentTex(info);
        }
        return this;
    }

    /**
     * 设置位置，请不要去操作
     * @param postion
     */
    public void setPostion(int postion) {
        // The adapter writes this on every bind. Changing it elsewhere shifts the index that click
        // handlers report.
        this.postion = postion;
    }

    /**
     * 设置单选框选择
     *
     * @param v
     * @param check
     * @return
     */
    public DBHolder setRadioButtonChecked(View v, boolean check) {
        RadioButton rb = getRadioButton(v);
        if (rb != null)
            rb.setChecked(check);
        return this;
    }

    /**
     * 设置当前控件Tag信息
     *
     * @param v
     * @param tag 要设置的Tag
     * @return
     */
    public DBHolder setTag(View v, Object tag) {
        if (v != null)
            v.setTag(tag);
        return this;
    }

    /**
     * 设置TextView显示内容
     *
     * @param tv
     * @param text 显示内容
     * @return
     */
    public DBHolder setText(TextView tv, CharSequence text) {
        if (tv != null)
            tv.setText(text);
        return this;
    }

    /**
     * 设置TextView的文字颜色
     *
     * @param tv
     * @param color 颜色Int
     * @return
     */

    public DBHolder setTextColor(TextView tv, int color) {
        if (tv != null)
            tv.setTextColor(color);
        return this;
    }

    /**
     * 设置TextView的文字颜色
     *
     * @param tv
     * @param color 颜色资源id
     * @return
     */

    public DBHolder setTextColorRes(TextView tv, int color) {
        // The color resource is resolved through AFiyFrame.$(), not through the view's own
        // context.
        if (tv != null)
            tv.setTextColor(AFiyFrame.$().getResources().getColor(color));
        return this;
    }

    /**
     * 设置TextView显示大小
     *
     * @param tv
     * @param size TextView显示文字大小
     * @return
     */
    public DBHolder setTextSize(TextView tv, float size) {
        if (tv != null)
            tv.setTextSize(size);
        return this;
    }

    /**
     * 为TextView添加底部下划线
     *
     * @param tv
     * @return
     */
    public DBHolder setTextViewButtomLine(TextView tv) {
        if (tv != null)
            TextViewUtil.addButtomLine(tv);
        return this;
    }

    /**
     * 为TextView添加中划线
     *
     * @param tv
     * @return
     */
    public DBHolder setTextViewCenterLine(TextView tv) {
        if (tv != null)
            TextViewUtil.addCenterLine(tv);
        return this;
    }

    /**
     * 为TextView添加中划线
     *
     * @param tv
     * @return
     */
    public DBHolder setTextViewCenterLines(TextView tv) {
        if (tv != null)
            TextViewUtil.addCenterLineT(tv);
        return this;
    }


    /**
     * 为TextView添加锯齿线
     *
     * @param tv
     * @return
     */
    public DBHolder setTextViewjuchiLine(TextView tv) {
        if (tv != null)
            TextViewUtil.addjuchiLine(tv);
        return this;
    }

    /**
     * 设置当前控件背景
     *
     * @param v
     * @param color 颜色Int
     * @return
     */
    public DBHolder setViewBgColor(View v, int color) {
        if (v != null)
            v.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置当前控件背景
     *
     * @param v
     * @param colorRes 颜色资源Res
     * @return
     */
    public DBHolder setViewBgColorRes(View v, int colorRes) {
        if (v != null)
            v.setBackgroundResource(colorRes);
        return this;
    }

    /**
     * 设置当前控件是否可用
     *
     * @param v
     * @param isEnable 是否可用
     */
    public void setViewEnable(View v, boolean isEnable) {
        if (v != null)
            v.setEnabled(isEnable);
    }

    /**
     * 设置当前控件高度
     *
     * @param v
     * @param h
     * @return
     */
    public DBHolder setViewHeigth(View v, int h) {
        if (v != null) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            // If the view has no params yet, the width becomes WRAP_CONTENT.
            if (p == null)
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
            else
                p.height = h;
            v.setLayoutParams(p);
        }
        return this;
    }

    /**
     * 设置当前控件边距，不想要赋值的边距，赋-1即可
     *
     * @param v
     * @param m_top
     * @param m_bottom
     * @param m_left
     * @param m_right
     * @return
     */
    public DBHolder setViewMargin(View v, int m_top, int m_bottom, int m_left, int m_right) {
        if (v != null) {
            // The existing params must be MarginLayoutParams or the cast throws. Missing params
            // are replaced by WRAP_CONTENT ones.
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (param == null) {
                param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // -1 keeps the current margin. For example, (v, 8, -1, -1, -1) changes only the top.
            if (m_top != -1)
                param.topMargin = m_top;
            if (m_bottom != -1)
                param.bottomMargin = m_bottom;
            if (m_left != -1)
                param.leftMargin = m_left;
            if (m_right != -1)
                param.rightMargin = m_right;
            v.setLayoutParams(param);
        }
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param v
     * @param l view点击事件监听句柄
     * @return
     */
    public DBHolder setViewOnlickEvent(View v, View.OnClickListener l) {
        if (v != null)
            v.setOnClickListener(l);
        return this;
    }

    /**
     * 设置view的padding
     *
     * @param v
     * @param top
     * @param bottom
     * @param left
     * @param right  值为-1表示不对此属性赋值
     * @return
     */
    public DBHolder setViewPadding(View v, int top, int bottom, int left, int right) {
        if (v != null) {
            int t_p = v.getPaddingTop(),
                    b_p = v.getPaddingBottom(),
                    l_p = v.getPaddingLeft(),
                    r_p = v.getPaddingRight();
            // View.setPadding takes left, top, right, bottom, while this method takes top, bottom,
            // left, right. Each -1 keeps the current value.
            v.setPadding(left == -1 ? l_p : left, top == -1 ? t_p : top, right == -1 ? r_p : right, bottom == -1 ? b_p : bottom);
        }
        return this;
    }

    /**
     * 设置view的宽高，不想设置的部分传入null
     *
     * @param v
     * @param w
     * @param h
     * @return
     */
    public DBHolder setViewRect(View v, Integer w, Integer h) {
        // Nothing happens when the view is null or has no layout params yet.
        ViewGroup.LayoutParams param = getLayoutParms(v);
        if (param != null) {
            if (w != null)
                param.width = w;
            if (h != null)
                param.height = h;
            setLayoutParms(v, param);
        }
        return this;
    }

    /**
     * 将tag赋值给view对象
     *
     * @param v
     * @param tag
     * @return
     */
    public DBHolder setViewTag(View v, Object tag) {
        if (v != null)
            v.setTag(tag);
        return this;
    }

    /**
     * 设置View隐藏
     * @param v
     * @param is
     * @return
     */
    public DBHolder setViewVisbleByGone(View v, boolean is) {
        // GONE frees the view's space in the layout, while INVISIBLE below keeps it.
        if (v != null) v.setVisibility(is ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置view是否隐藏
     *
     * @param v
     * @param is 设置是否可见
     * @return
     */
    public DBHolder setViewVisbleByInVisble(View v, boolean is) {
        if (v != null) v.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * 设置当前控件的宽度
     *
     * @param v
     * @param w
     * @return
     */
    public DBHolder setViewWidth(View v, int w) {
        if (v != null) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            // If the view has no params yet, the height becomes WRAP_CONTENT.
            if (p == null)
                p = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            else
                p.width = w;

            v.setLayoutParams(p);
        }
        return this;
    }

    /**
     * 设置item点击事件
     *
     * @param v
     * @param list
     * @return
     */
    public DBHolder setonItemClick(ListView v, AdapterView.OnItemClickListener list) {
        if (v != null) v.setOnItemClickListener(list);
        return this;
    }

    /**
     * 获取当前字符串
     *
     * @param editText
     * @return
     */
    public String str(EditText editText) {
        String s = null;
        if (editText != null) s = editText.getText().toString();
        return s == null ? "" : s;
    }

    /**
     * 获取当前字符串
     *
     * @param view
     * @return
     */
    public String str(TextView view) {
        String s = null;
        if (view != null) s = view.getText().toString();
        return s == null ? "" : s;
    }

    /**
     * 设置自定了view的点击事件以及tag标记
     * @param v 控件
     * @param tag 要绑定的tag数据
     * @param listener 监听句柄
     * @return
     */
    public DBHolder setViewOnlickEvent(View v, Object tag, View.OnClickListener listener) {
        if (v != null) {
            v.setTag(tag);
            v.setOnClickListener(listener);
        }
        return this;

    }

    /**
     * 使用view的id标识快速设置一个点击事件
     * @param id
     * @param listener
     * @return
     */
    public DBHolder setViewOnlickEvent(int id, View.OnClickListener listener) {
        View v = getView(id);
        if (v != null)
            v.setOnClickListener(listener);
        return this;
    }

    /**
     * 使用view的id标识，快速设置一个view的点击事件，相对，更加简单快捷，不用创建view对象
     * @param id
     * @param tag
     * @param listener
     * @return
     */
    public DBHolder setViewOnlickEvent(int id, Object tag, View.OnClickListener listener) {
        View v = getView(id);
        if (v != null) {
            v.setTag(tag);
            v.setOnClickListener(listener);
        }
        return this;
    }

}
