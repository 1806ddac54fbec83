/*
 * Compound view that inflates a layout with a background image, a name and a description, then
 * fills them from the back, names and slider_describe attributes at construction. An attribute
 * that is missing leaves the inflated layout's content unchanged. The setters change the child
 * views later but not the stored fields, which keep the values read at construction.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

public class MyHomeSlideItemrListView extends LinearLayout {

	public ImageView backImageView;
	public TextView nameTextView;
	public TextView describeTextView;

	/**
	 * These keep the attribute values read in the constructor; the setters below do not update
	 * them.
	 */
	public Drawable backDrawable;
	public String nameText;
	public String describeText;

	public MyHomeSlideItemrListView(Context context) {
		this(context, null);
	}

	public MyHomeSlideItemrListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEvent(context, attrs);
	}
	
	private void initEvent(Context context, AttributeSet attrs){
		// Inflating with this as the root and attaching makes the layout's views children of this
		// view, so the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.view_aflyframe_fragment_home_slider_listview, this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyHomeSlideItemrListView);
		
		nameTextView = (TextView) findViewById(R.id.name);
		describeTextView = (TextView) findViewById(R.id.describe);
		backImageView = (ImageView) findViewById(R.id.back);
		
		backDrawable = typedArray.getDrawable(R.styleable.MyHomeSlideItemrListView_back);
		CharSequence names = typedArray.getText(R.styleable.MyHomeSlideItemrListView_names);
		// toString drops any styling from the attribute text, while a missing attribute stays null
		// so the name view keeps its layout text.
		nameText = names != null ? names.toString() : null;
		CharSequence describe = typedArray.getText(R.styleable.MyHomeSlideItemrListView_slider_describe);
		describeText = describe != null ? describe.toString() : null;
		
		if (backDrawable!=null) {
			backImageView.setImageDrawable(backDrawable);
		}
		if (nameText!=null) {
			nameTextView.setText(nameText);
		}
		if (describeText!=null) {
			describeTextView.setText(describeText);
		}
	}
	
	/**
	 * Unlike the constructor, the setters do not skip null values and pass them straight to the
	 * views.
	 */
	public void setbackImageView(Drawable back){
		backImageView.setImageDrawable(back);
	}
	
	public void setNameText(String name){
		nameTextView.setText(name);
	}
	
	public void setDescribeText(String describe){
		describeTextView.setText(describe);
	}
}
