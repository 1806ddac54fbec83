package com.bradatec.AFiyFrame.utils.viewUtil;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Static EditText helpers: two-decimal formatting, an input filter that allows at most two digits
 * after a decimal point, and a checkbox that switches a password field between hidden and shown.
 */
public class EditTextUtil {
    public static String D2Str(double d) {
        // Always two decimals and at least one integer digit, rounded HALF_EVEN: 3.14159 gives
        // "3.14", 5 gives "5.00", 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("0.00");//定义格式，保留小数点后两位
        return df.format(d);
    }

    //设置输入小数点后两位
    public static void edit2Spot(EditText editText) {
        // setFilters replaces every filter already on the field, including any length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (".".contentEquals(source)) {
                    if (dest.toString().length() == 0) {
                        // A dot typed into an empty field is stored as "0.".
                        return "0.";
                    }
                }

                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String text = dest.toString().substring(index);
                    // The substring keeps the dot, so length 3 means two digits already follow it
                    // ("12.34" gives ".34"). Then input after the dot is dropped, and input before
                    // it passes. Returning null accepts the edit unchanged.
                    if (text.length() == 3) {
                        if (dstart > index) {
                            return "";
                        } else {
                            return source.toString();
                        }
                    }
                }
                return null;
            }
        }});
    }

    //绑定密码眼睛显示隐藏操作
    public static void bindEyePwdOperation(final EditText editText, CheckBox cbEye) {
        editText.getInputType();
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after each toggle.
                editText.setSelection(editText.length());
            }
        });
    }
}
