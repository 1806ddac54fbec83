package com.bradatec.AFiyFrame.utils.viewUtil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * <pre>
 *     desc   :银行卡隔四位	空一段
 * </pre>
 */

public class BankCardTextWatcher implements TextWatcher {
    public int texCache;

    public EditText editText;

    public BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Formats editText's input from now on.
     */
    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each group is four digits plus one space, five characters in all, so this fires at lengths
        // 4, 9, 14 and so on: right after a group's fourth digit.
        if (editable.toString().length() % 5 == 4) {
            // The space is added only while the text is growing. Deleting back to a boundary lands
            // below texCache, which resets it instead of re-adding the space.
            if (texCache < editable.length()) {
                // setText calls this watcher again, but the new length is a multiple of 5, so the
                // check above fails and there is no loop.
                editText.setText(editable.toString() + " "); //每4个数字后追加一个空格分隔
                texCache = editText.length();
                editText.setSelection(texCache);
            } else {
                texCache = 0;
            }
        }

    }
}
