// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central):
// a bottom Dialog built in code with a title bar (cancel, title, confirm) over an
// android.widget.NumberPicker that lists the items' toString(). Confirm reports the position.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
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
    private final Dialog dialog;
    private final NumberPicker numberPicker;

    public OptionsPickerView(OptionsPickerBuilder options) {
        Context context = options.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, options.cancelText, options.cancelColor, pad);
        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, options.submitText, 0xFF2B6DE8, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        numberPicker = new NumberPicker(context);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        // Below API 29 the text colour and size set on the builder are not applied in this stub,
        // unlike the library, whose own wheel applies them on every Android version.
        if (Build.VERSION.SDK_INT >= 29) {
            numberPicker.setTextColor(options.textColorCenter);
            numberPicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.contentTextSize, context.getResources().getDisplayMetrics()));
        }
        root.addView(numberPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            options.listener.onOptionsSelect(numberPicker.getValue(), 0, 0, v);
        });
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** The callers may hand in a null or empty list, which they then do not show. */
    public void setPicker(List<T> items) {
        String[] values = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(items.get(i));
        numberPicker.setMaxValue(Math.max(0, values.length - 1));
        numberPicker.setDisplayedValues(values.length == 0 ? null : values);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
