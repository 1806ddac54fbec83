package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Each instance paints one line view green while its EditText has focus and grey when it loses
 * focus. A static helper masks names.
 */
public class EditUtil {

    public EditUtil.MyOnFocusChangeListener onFocusChangeListener;
    public View textLineView;

    public static EditUtil getObject() {
        return new EditUtil();
    }

    public EditUtil() {
        onFocusChangeListener = new EditUtil.MyOnFocusChangeListener();

    }

    /**
     * The listener reads textLineView from this instance, so a second bind on the same object
     * moves the color changes of both fields onto the new line view.
     */
    public void bind(EditText editText, View textLineView) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
        this.textLineView = textLineView;
    }

    public class MyOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (textLineView == null) return;

            if (hasFocus) {
                textLineView.setBackgroundColor(Color.parseColor("#1B9B90"));
            } else {
                textLineView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            }
        }
    }

    public static String hideRealName(String realName) {
        StringBuilder stringBuilder;
        // null and empty strings come back as given.
        if (TextUtils.isEmpty(realName)) return realName;

        // Masking examples: "A" stays "A", "AB" becomes "A*", "ABCD" becomes "A**D"; only the
        // first and last characters survive for three or more.
        if (realName.length() == 1) {
            return realName;
        } else if (realName.length() == 2) {
            return realName.substring(0, 1) + "*";
        } else {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < realName.length(); i++) {
                if (i == 0 || i == realName.length() - 1) {
                    stringBuilder.append(realName.charAt(i));
                } else {
                    stringBuilder.append("*");
                }
            }
            realName = stringBuilder.toString();
        }

        return realName;
    }
}
