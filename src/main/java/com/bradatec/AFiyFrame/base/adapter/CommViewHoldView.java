/*
 * Wraps one item view with its position and finds its children by id, caching each child found in
 * map so repeated lookups skip findViewById. Typed getters cast what getView returns, and the
 * setters act only when the child exists and mostly return this so calls can be chained. Margin
 * and padding setters take -1 to mean "keep the current value". close() drops the cache and the
 * view, so the instance cannot be used afterwards. The IsContentNull checks and the str helpers
 * treat null views as empty text.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;

import java.util.HashMap;
import java.util.Map;

public class CommViewHoldView {
    public View itemView = null;
    public int postion;
    /**
     * Maps a view id to its child view. Only hits are stored, so an id with no child is searched
     * again on every call.
     */
    public Map<Integer, View> map = null;
    public CommViewHoldView(int postion,View itemView){
        this.itemView=itemView;
        this.postion=postion;
         map=new HashMap<>();
    }

    public View getItemView() {
        return itemView;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public View getView(int id){
        View chileView =map.get(id);
        if(chileView==null) {
            // findViewById runs only on a cache miss.
            chileView = itemView.findViewById(id);
            if(chileView !=null)
                map.put(id,chileView);
        }
        return chileView;
    }
    public ImageView getImageView(int id){
        // Throws ClassCastException if the child is not an ImageView. The second getView call is
        // served from the cache.
        return getView(id)!=null?(ImageView)getView(id):null;
    }

    public CheckBox getCheckBox(int id){
        return getView(id)!=null?(CheckBox)getView(id):null;
    }

    public ListView getListView(int id){
        return getView(id)!=null?(ListView)getView(id):null;
    }

    public GridView getGridView(int id){
        View view = getView(id);
        return view != null?(GridView)view:null;
    }

    public RadioButton getRadioButton(int id){
        View view = getView(id);
        return view != null?(RadioButton)view:null;
    }

    public TextView getTextView(int id){
        return getView(id)!=null?(TextView)getView(id):null;
    }

    public LayoutParams getLayoutParms(int id){
        View view =getView(id);
        return view!=null?view.getLayoutParams():null;
    }
    //*********************************************************************************
    //set by attr type


    public CommViewHoldView setViewVisbleByInVisble(int id,boolean IsVisble) {
        // false makes the view INVISIBLE, keeping its space; setViewVisbleByGone uses GONE, which
        // frees the space.
        View view = getView(id);
        if(view!=null)
        view.setVisibility(IsVisble == true ? View.VISIBLE :View.INVISIBLE);
        return this;
    }


    public CommViewHoldView setViewVisbleByGone(int id,boolean IsVisble) {
        View view = getView(id);
        if(view!=null)
        view.setVisibility(IsVisble == true ? View.VISIBLE :View.GONE);
        return this;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setViewEnable(int id,boolean enable) {
        View view = getView(id);
        if(view!=null)
            view.setEnabled(enable);

    }

    public CommViewHoldView setViewWidth(int id,int px) {
        View view = getView(id);
        if(view!=null){
            LayoutParams mylayout = view.getLayoutParams();
            // A view without params gets new ones with the given width and a wrap_content height.
            if (mylayout == null) {
                mylayout = new LayoutParams(px ,LayoutParams.WRAP_CONTENT);
            } else {
                mylayout.width = px ;
            }
            view.setLayoutParams(mylayout);
        }
        return this;
    }

    public CommViewHoldView setViewHeigth(int id,int px) {
        View view = getView(id);
        if(view!=null){
            LayoutParams mylayout = view.getLayoutParams();
            if (mylayout == null) {
                mylayout = new LayoutParams(LayoutParams.WRAP_CONTENT, px);
            } else {
                mylayout.height = px;
            }
            view.setLayoutParams(mylayout);
        }
        return this;
    }

    public CommViewHoldView setViewRect(int id,Integer width,Integer height) {
        // Changes only existing params, and a null width or height leaves that side as it is:
        // setViewRect(id, 100, null) changes the width only.
        LayoutParams vl = getLayoutParms(id);
        if(vl!=null) {
            if(width!=null){
                vl.width =width;
            }
            if(height!=null){
                vl.height=height;
            }
            setLayoutParms(id,vl);
        }
        return this;
    }
    /**
     * 为一个View布局参数
     *
     * @param id
     * @param mylayout params
     * @return
     */
    public CommViewHoldView setLayoutParms(int id, LayoutParams mylayout) {
        View view = getView(id);
        if (view != null)
            view.setLayoutParams(mylayout);
        return this;
    }
    public Object getTag(int id){
        View view = getView(id);
       return  view != null?view.getTag():null;
    }

    public CommViewHoldView setTag(int id,Object obj){
        View view =getView(id);
        if(view!=null)
        view.setTag(obj);
        return this;
    }

    /**
     * Has the same effect as setTag(int, Object).
     */
    public CommViewHoldView setViewTag(int id,Object obj){
        View view =getView(id);
        if(view!=null)
        view.setTag(obj);
        return this;
    }

    /**
     * After this call, map is null, so getView and every setter throw NullPointerException.
     */
    public  void close(){
        map.clear();
        map = null;
        itemView = null;
    }
    public CommViewHoldView setViewMargin(int id,int topM,int bottomM,int leftM,int rightM){
        View view =getView(id);
        MarginLayoutParams ml = null;
        if(view!=null){
             // The view's params have to be MarginLayoutParams or null; any other kind makes the
             // cast throw.
             ml = (MarginLayoutParams) view.getLayoutParams();
            if(ml ==null){
                ml =new MarginLayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT);
            }
            // -1 keeps a margin unchanged: setViewMargin(id, 8, -1, -1, -1) sets only the top
            // margin. On newly created params, "unchanged" means 0.
            if(topM!=-1){
                ml.topMargin =topM;
            }
            if(bottomM!=-1){
                ml.bottomMargin =bottomM;
            }
            if(leftM!=-1){
                ml.leftMargin =leftM;
            }
            if(rightM!=-1){
                ml.rightMargin=rightM;
            }
            view.setLayoutParams(ml);
        }
        return this;
    }
    /**
     * 为一个ImageView 设置URl并且填充
     * @param id
     * @param url
     * @return
     */
    public CommViewHoldView   setImageViewUrl(int id,String url,ImageView.ScaleType scale){
        ImageView image =getImageView(id);
        if(image!=null){
            com.bradatec.AFiyFrame.utils.app.AppUtil.setImgByUrl(image,url,scale);
        }
        return this;
    }
    public CommViewHoldView setImageViewUrl(int id,String url){
        ImageView image =getImageView(id);
        if(image!=null){
            AppUtil.setImgByUrl(image,url);
        }
        return this;
    }

    public CommViewHoldView setImageViewSrcRes(int id,int resId){
        ImageView image =getImageView(id);
        if(image!=null){
            image.setImageResource(resId);
        }
        return this;
    }

    /**
     * 为一个ImageView 设置背景
     *
     * @param id
     * @param bgId
     * @return
     */
    public CommViewHoldView setImageViewBitmap(int id, Bitmap bgId) {
        ImageView img = getImageView(id);
        if (img != null) {
            // The bitmap becomes the background, not the image source, so it does not use the
            // view's scale type.
            img.setBackgroundDrawable(new BitmapDrawable(bgId));
        }
        return this;
    }
    public CommViewHoldView setImageViewBgRes(final int id, int bgId) {
        ImageView img = getImageView(id);
        if (img != null) {
            img.setBackgroundResource(bgId);
        }
        return this;
    }

    /**
     * set TextViewColor
     *
     * @param id   text id
     * @param corl Color to open Class:Color
     * @return
     */
    public CommViewHoldView setTextColor(int id, int corl) {
        TextView tv = getTextView(id);
        if (tv != null)
            tv.setTextColor(corl);
        return this;
    }

    /**
     * 设置TextView显示的内容
     *
     * @param id       viewId
     * @param textr content
     * @return
     */
    public CommViewHoldView setText(int id, CharSequence textr) {
        TextView tv = getTextView(id);
        if (tv != null)
            tv.setText(textr);
        return this;
    }
    public CommViewHoldView setTextColorRes(final int id, int colorId) {
        TextView tv = getTextView(id);
        // The colour is resolved through AFiyFrame.$().getResources(), not the item view's own
        // context.
        if (tv != null)
            tv.setTextColor(AFiyFrame.$().getResources().getColor(colorId));
        return this;
    }
    public CommViewHoldView setTextSize(final int id, float textSize) {
        TextView tv = getTextView(id);
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        if (tv != null)
            tv.setTextSize(textSize);
        return this;
    }

    /**
     * 为一个View设置背景颜色：Color - corl
     *
     * @param id   viewId
     * @param corl Color to open Class: Color
     * @return
     */
    public CommViewHoldView setViewBgColor(int id, int corl) {
        View view = getView(id);
        if (view != null)
            view.setBackgroundColor(corl);
        return this;
    }

    /**
     * 为一个View 设置背景
     *
     * @param id
     * @param bgId
     * @return
     */
    public CommViewHoldView setViewBgColorRes(final int id, int bgId) {
        View view = getView(id);
        if (view != null) {
            view.setBackgroundResource(bgId);
        }
        return this;
    }
    /**
     * set onLickEvent with Listern，注释见：setViewTag，回调方法tag在这里拿 @getTag()
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommViewHoldView setViewOnlickEvent(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * set onLickEvent with Listern，注释见：setViewTag，回调方法tag在这里拿 @getTag()
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommViewHoldView setViewOnlickEvent(int viewId, Object tag, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setTag(tag);
            view.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * set onLickEvent with Listern，注释见：setViewTag，回调方法tag在这里拿 @getTag()
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommViewHoldView setViewOnlickEvent(int viewId, Object tag, int key, View.OnClickListener listener) {
        // Android's View.setTag(int, Object) requires key to be a resource id and throws
        // IllegalArgumentException otherwise.
        View view = getView(viewId);
        if (view != null) {
            view.setTag(key, tag);
            view.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * 设置ListView 子Item 点击时间
     *
     * @param viewId
     * @param listener
     * @return
     */
    public CommViewHoldView setonItemClick(int viewId, AdapterView.OnItemClickListener listener) {
        ListView listView = getListView(viewId);
        if (listView != null)
            listView.setOnItemClickListener(listener);
        return this;
    }

    /**
     * set Paddings
     *
     * @param id
     * @param  topPdiding,bottomPdiding
     * @return
     */
    public CommViewHoldView setViewPadding(int id, int top, int buttom, int left, int right) {
        View view = getView(id);
        if (view != null) {
            int nowTop = view.getPaddingTop();
            int nowButtom = view.getPaddingBottom();
            int nowLeft = view.getPaddingLeft();
            int right2 = view.getPaddingRight();
            // Arguments arrive as top, bottom, left, right and are reordered for setPadding's
            // left, top, right, bottom, with -1 keeping the current value. For example, (5, -1,
            // -1, 10) sets top to 5 and right to 10.
            view.setPadding(left == -1 ? nowLeft : left, top == -1 ? nowTop : top, right == -1 ? right2 : right, buttom == -1 ? nowButtom : buttom);
        }
        return this;
    }


    /**
     * 判断多个EditText 是否含有空数据
     *
     * @param editText
     * @return
     */
    public boolean IsContentNull(EditText... editText) {
        // Returns true at the first field that is blank after trimming. A null view counts as
        // blank, and an empty argument list gives false.
        boolean IsHave = false;
        for (EditText str : editText) {
            if (str(str).trim().length() == 0) {
                IsHave = true;
                break;
            }
        }
        return IsHave;
    }

    public String str(EditText edit) {
        String value = edit != null ? edit.getText().toString() : null;
        return value == null ? "" : value;
    }

    public String str(TextView textView) {
        String value = textView != null ? textView.getText().toString() : null;
        return value == null ? "" : value;
    }

    public boolean IsContentNull(String... editText) {
        boolean IsHave = false;
        for (String str : editText) {
            // Elements are used directly, so a null string throws NullPointerException instead of
            // counting as blank.
            if (str.trim().length() == 0) {
                IsHave = true;
                break;
            }
        }
        return IsHave;
    }
    public boolean IsContentNull(TextView... editText){
        boolean IsHave=false;
        for(TextView str:editText){
            // As with the EditText version, str turns a null TextView into "", which counts as
            // blank.
            if(str(str).trim().length()==0){
                IsHave=true;
                break;
            }
        }
        return IsHave;
    }

    /**
     * 为TextView添加下划线
     *
     * @param id
     * @return
     */
    public CommViewHoldView setTextViewButtomLine(int id) {
        TextView te = getTextView(id);
        if (te != null)
            TextViewUtil.addButtomLine(te);
        return this;
    }

    /**
     * 文本添加中短横线
     *
     * @param id
     * @return
     */
    public CommViewHoldView setTextViewCenterLines(int id) {
        TextView te = getTextView(id);
        if (te != null)
            TextViewUtil.addCenterLineT(te);
        return this;
    }

    /**
     * 设置文本的中横线
     *
     * @param id
     * @return
     */
    public CommViewHoldView setTextViewCenterLine(int id) {
        TextView te = getTextView(id);
        if (te != null)
            TextViewUtil.addCenterLine(te);
        return this;
    }

    /**
     * 设置TextView曲线模式
     *
     * @param id
     * @return
     */
    public CommViewHoldView setTextViewjuchiLine(int id) {
        TextView te = getTextView(id);
        if (te != null)
            TextViewUtil.addjuchiLine(te);
        return this;
    }

    /**
     * 移除textView上的所有可应用的设置
     *
     * @param id
     * @return
     */
    public CommViewHoldView removeTextViewLine(int id) {
        TextView te = getTextView(id);
        if (te != null)
            TextViewUtil.removeLine(te);
        return this;
    }

    /**
     * 选在设置
     *
     * @param id
     * @param value
     * @return
     */
    public CommViewHoldView setRadioButtonChecked(int id, boolean value) {
        RadioButton btn = getRadioButton(id);
        // The change goes through RadioButton.setChecked, so any listener on the button sees it.
        if (btn != null)
            btn.setChecked(value);
        return this;
    }
    //*************************************************
    public CommViewHoldView setCheckBoxChecked(int id, boolean flag) {
        CheckBox btn = getCheckBox(id);
        if (btn != null)
            btn.setChecked(flag);
        return this;
    }
}
