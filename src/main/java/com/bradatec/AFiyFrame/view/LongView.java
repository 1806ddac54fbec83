/*
 * Builds a settings-style row from an inflated layout holding an icon, a title, a right text, a
 * second right text and a divider, and configures them once from the LongView styled attributes.
 * Public setters change the same child views afterwards. The two shorter constructors chain to the
 * three-argument one, which must call findView before initViewAttrs because the latter writes to
 * the views found there. A tap on the right text reaches onClick, which passes the childView
 * stored by setOnRightClickListener to the listener rather than the tapped view.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class LongView extends LinearLayout implements View.OnClickListener {
	/**
	 * Stays null until setOnRightClickListener is called, and onClick checks for null before using
	 * it.
	 */
	public OnLongViewListener onLongViewListener;
	public ImageView leftImg; // 图标
	public TextView titleName; // 左标题名称
	public TextView rightText;// 右边名称
	public TextView right2Text; // 右边名称
	/**
	 * Although it is a TextView, it acts as the divider line; its visibility follows the
	 * isShowLine attribute or setBottomLineShow.
	 */
	public TextView isShowLine; // 分隔线
	/**
	 * Root of the inflated layout; findView looks up every child view through it.
	 */
	public View view;
	/**
	 * The view handed to onRightEvent when the right text is tapped, set together with the
	 * listener.
	 */
	public View childView;

	public LongView(Context context) {
		this(context, null);
	}

	public LongView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LongView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with a null parent drops the layout root's own layout params, so addView
		// supplies full width and wrap-content height explicitly.
		view = LayoutInflater.from(context).inflate(R.layout.view_longview_layout,
				null);
		addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		findView();
		initViewAttrs(context, attrs, defStyle);
	}

	private void findView() {
		leftImg = (ImageView) view.findViewById(R.id.leftImg);
		titleName = (TextView) view.findViewById(R.id.titleName);
		rightText = (TextView) view.findViewById(R.id.rightText);
		right2Text = (TextView) view.findViewById(R.id.right2Text);
		isShowLine = (TextView) view.findViewById(R.id.isShowLine);
		// Only the right text gets this class as click listener, so onClick sees no other view id
		// in practice.
		rightText.setOnClickListener(this);
	}

	/**
	 * Dimension attributes read with a default of -1 are applied only when zero or larger, so an
	 * unset attribute leaves the inflated layout's value in place; the TypedArray is recycled at
	 * the end and must not be read after that.
	 */
	private void initViewAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LongView, defStyle, 0);
		final boolean isShow = typedArray.getBoolean(
				R.styleable.LongView_isShowLine, false);
		final boolean isShowMoreIcon = typedArray.getBoolean(
				R.styleable.LongView_isShowMore, false);
		if (isShow) {
			isShowLine.setVisibility(View.VISIBLE);
		} else {
			isShowLine.setVisibility(View.GONE);
		}
		if (isShow) {
			// A margin is applied only when it is non-negative, so an unset attribute (default
			// -1) leaves the layout's margin alone.
			int leftMargin = typedArray.getDimensionPixelSize(
					R.styleable.LongView_bottomLineMarginLeft, -1);
			if (leftMargin >= 0) {
				// The cast requires the divider's parent in the layout to use LinearLayout params,
				// otherwise it throws; the params are changed in place, which the first layout
				// pass then picks up.
				LayoutParams params = (LayoutParams) isShowLine.getLayoutParams();
				params.leftMargin = leftMargin;
			}
		}
		boolean iconVisible = typedArray.getBoolean(
				R.styleable.LongView_leftIconVisible, true);
		final Drawable drawable = typedArray.getDrawable(R.styleable.LongView_leftIcon);
		// The icon is hidden either when leftIconVisible is false or when no leftIcon drawable is
		// given, so an empty icon never takes up space.
		if (iconVisible) {
			if (drawable != null) {
				leftImg.setImageDrawable(drawable);
			}else{
				leftImg.setVisibility(View.GONE);
			}
			
		}else{
			leftImg.setVisibility(View.GONE);
		}
		final Drawable right2Drawable = typedArray.getDrawable(R.styleable.LongView_right2Background);
		final Drawable moreDrawable = typedArray.getDrawable(R.styleable.LongView_moreIcon);
		
		// Three attributes can set the second text's background and they are applied in order:
		// right2Background here, then right2BgId, then right2Bg, so the last one present wins.
		if (right2Drawable != null) {
			right2Text.setBackgroundDrawable(right2Drawable);
		}
		String leftTitle = typedArray.getString(R.styleable.LongView_leftTitle);
		if (leftTitle != null) {
			titleName.setText(leftTitle);
		}
		int titleLef = typedArray.getDimensionPixelSize(
				R.styleable.LongView_titleMarginLeft, -1);
		if (titleLef >= 0) {
			LayoutParams params = (LayoutParams) titleName.getLayoutParams();
			params.leftMargin = titleLef;
		}
		int rightTextMarginRight = typedArray.getDimensionPixelSize(
				R.styleable.LongView_moreTvMarginRight, DisplayUtil.dip2px(getContext(), 10));
		if (rightTextMarginRight >= 0) {
			LayoutParams params = (LayoutParams) rightText.getLayoutParams();
			params.rightMargin = rightTextMarginRight;
		}
		int titleSize = typedArray.getDimensionPixelSize(
				R.styleable.LongView_titleTextSize, DisplayUtil.sp2px(getContext(), -1));
		if (titleSize > 0) {
			titleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		}
		int rightTextSize = typedArray.getDimensionPixelSize(
				R.styleable.LongView_rightTextSize, DisplayUtil.sp2px(getContext(), -1));
		if (rightTextSize > 0) {
			rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
		}
		// The second right text is shown only when right2Mess is present and is otherwise GONE.
		String right2Mess = typedArray.getString(R.styleable.LongView_right2Mess);
		if (right2Mess != null) {
			right2Text.setVisibility(View.VISIBLE);
			right2Text.setText(right2Mess);
		}else {
			right2Text.setVisibility(View.GONE);
		}
		String rightMess = typedArray.getString(R.styleable.LongView_rightMess);
		if (rightMess != null) {
			rightText.setText(rightMess);
		}
		titleName.setTextColor(typedArray.getColor(R.styleable.LongView_titleColor, Color.parseColor("#434343")));
		rightText.setTextColor(typedArray.getColor(R.styleable.LongView_rightTextColor, Color.parseColor("#8D8D8D")));
		// With isShowMore true the right text's compound drawables are cleared first, so without
		// moreIcon it ends up with none; with isShowMore false the layout's own drawables are
		// kept.
		if (isShowMoreIcon) {
			rightText.setCompoundDrawables(null, null, null, null);
		}
		if (isShowMoreIcon && moreDrawable != null) {
			setTextDrawable(rightText, null, null, moreDrawable, null);
		}
		// The default -1 and a zero id both fail the check, so no background resource is set.
		int right2Bg = typedArray.getResourceId(R.styleable.LongView_right2BgId, -1);
		if (right2Bg>0) {
			right2Text.setBackgroundResource(right2Bg);
		}
		Drawable d = typedArray.getDrawable(R.styleable.LongView_right2Bg);
		if (d!=null) {
			right2Text.setBackground(d);
		}
		int width = typedArray.getDimensionPixelSize(R.styleable.LongView_right2TextWidth, -1);
		if (width>=0) {
			right2Text.setWidth(width);
		}
		int height = typedArray.getDimensionPixelSize(R.styleable.LongView_right2TextHeight, -1);
		if (height>=0) {
			right2Text.setHeight(height);
		}
		// Padding is applied uniform first, then vertical, then horizontal, each later step
		// overriding its sides; for example right2Padding 4 and right2PaddingV 8 give left 4, top
		// 8, right 4, bottom 8.
		int right2Padding = typedArray.getDimensionPixelSize(R.styleable.LongView_right2Padding, -1);
		if (right2Padding>=0) {
			right2Text.setPadding(right2Padding, right2Padding, right2Padding, right2Padding);
		}
		
		int right2PaddingV = typedArray.getDimensionPixelSize(R.styleable.LongView_right2PaddingV, -1);
		if (right2PaddingV>=0) {
			right2Text.setPadding(right2Text.getPaddingLeft(), right2PaddingV, right2Text.getPaddingRight(), right2PaddingV);
		}
		
		int right2PaddingH = typedArray.getDimensionPixelSize(R.styleable.LongView_right2PaddingH, -1);
		if (right2PaddingH>=0) {
			right2Text.setPadding(right2PaddingH, right2Text.getPaddingTop(), right2PaddingH, right2Text.getPaddingBottom());
		}
		
		typedArray.recycle();
	}

	/**
	 * Returns the title text with leading and trailing whitespace removed.
	 */
	public String getLeftTitle() {
		return titleName.getText().toString().trim();
	}

	public String getRightMess() {
		return rightText.getText().toString().trim();
	}

	/**
	 * 设置分隔线显示
	 * true:显示 false:不显示
	 * 
	 */
	public void setBottomLineShow(boolean b) {
		isShowLine.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	public void setLeftTitle(String title) {
		if (title != null) {
			titleName.setText(title);
		}

	}

	public void setRight2TextVisible(boolean b) {
		right2Text.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * A null argument changes nothing and does not hide the text.
	 */
	public void setRight2Mess(String two) {
		if (two != null) {
			right2Text.setVisibility(View.VISIBLE);
			right2Text.setText(two);
		}
	}
	
	/**
	 * When b is false the text is hidden whatever two holds; when b is true and two is null,
	 * nothing changes.
	 */
	public void setRight2Mess(String two ,boolean b) {
		if (b) {
			if (two != null) {
				right2Text.setVisibility(View.VISIBLE);
				right2Text.setText(two);
			}
		}else{
			right2Text.setVisibility(View.GONE);
		}
	}
	
	
	public void setRightTv(String two) {
		if (two != null) {
			rightText.setText(two);
		}
	}
	
	public void setRightTextSelect(boolean b) {
		rightText.setSelected(b);
	}
	

	public void setRightTextColor(int color) {
		rightText.setTextColor(color);
	}

	/**
	 * A null argument is ignored, so the current text stays.
	 */
	public void setRightMess(String right) {
		if (right == null) {
			return;
		}
		rightText.setText(right);
	}
	
	public void setRight2TextSelect(boolean b) {
		right2Text.setSelected(b);
	}
	
	
	public void setRight2TextSelectBg(int res) {
		right2Text.setBackgroundResource(res);
	}

	public interface OnLongViewListener {
		public void onRightEvent(View view);
	}

	/**
	 * Stores the listener and the view it will receive; calling this again replaces both.
	 */
	public void setOnRightClickListener(OnLongViewListener l,View childView){
		this.onLongViewListener =l;
		this.childView = childView;
		
	}
	
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch (vId) {
		case R.id.rightText:
			if (onLongViewListener != null) {
				onLongViewListener.onRightEvent(childView);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * setCompoundDrawables draws nothing sized without bounds, so each non-null drawable is given
	 * bounds first; the right one uses its intrinsic width but its minimum height, and the others
	 * use minimum width and height.
	 */
	public void setTextDrawable(TextView tv, Drawable left, Drawable top,
			Drawable right, Drawable bottom) { // 可以选择只传入部分参数
		if (left != null)
			left.setBounds(0, 0, left.getMinimumWidth(),
					left.getMinimumHeight());
		if (top != null)
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		if (right != null)
			right.setBounds(0, 0, right.getIntrinsicWidth(),
					right.getMinimumHeight());
		if (bottom != null)
			bottom.setBounds(0, 0, bottom.getMinimumWidth(),
					bottom.getMinimumHeight());
		tv.setCompoundDrawables(left, top, right, bottom);
	}
	
}
