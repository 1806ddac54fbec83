// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central):
// a bottom Dialog built in code with a title bar (cancel, title, confirm) over an
// android.widget.NumberPicker that lists the items' toString(). Confirm reports the position.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    public final OptionsPickerBuilder options;
    public final Dialog dialog;
    public final NumberPicker numberPicker;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = options.context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(options.cancelText, options.cancelColor, pad);
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(options.submitText, options.submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        numberPicker = new NumberPicker(options.context);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= 29) {
            numberPicker.setTextColor(options.textColorCenter);
            numberPicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.contentTextSize, options.context.getResources().getDisplayMetrics()));
        }
        root.addView(numberPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options.listener != null) options.listener.onOptionsSelect(numberPicker.getValue(), 0, 0, v);
        });
    }

    private TextView button(String text, int color, int pad) {
        TextView tv = new TextView(options.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setPicker(List<T> items) {
        String[] values = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(items.get(i));
        // The displayed values must be set while the range fits both the old and the new array.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(Math.max(0, values.length - 1));
        numberPicker.setDisplayedValues(values.length == 0 ? null : values);
        numberPicker.setValue(0);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
