/*
 * Binding adapter that shows app:text with app:textAfter appended when that suffix is non-null,
 * else the text alone.
 */
package com.bradatec.AFiyFrame.dataBind;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class TextBind {
    @BindingAdapter({"app:text", "app:textAfter"})
    public static void setText(TextView view, String text, String after) {
        if(after!=null) {
            view.setText(text+after);
        } else {
            view.setText(text);
        }
    }
}
