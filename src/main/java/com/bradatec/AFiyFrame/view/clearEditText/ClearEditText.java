/*
 * The clear icon lives in the right compound-drawable slot. updateClearButton decides whether the
 * icon is there on every focus change and every text edit. onTouchEvent checks that slot to know
 * whether a lift at the right edge should clear the text. Drawables in the other three slots, such
 * as ones set in XML, are kept untouched.
 */
package com.bradatec.AFiyFrame.view.clearEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; a tap on the
 * button empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * onTouchEvent compares this by identity, so the right slot counts as the clear button only
     * while it holds this exact object.
     */
    public Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon's side is 1.2 times the text size, so 20 px text gives a 24 px icon. Explicit
        // bounds are needed because setCompoundDrawables uses the bounds exactly as they are set.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // A view holds a single focus listener, so a listener set later by a caller replaces this
        // one, and the icon then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Run once at creation so the icon state also fits text preset in XML; since the view has
        // no focus yet, the icon starts hidden.
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        // The slots come in the order left, top, right, bottom, so index 2 is the right slot.
        boolean show = hasFocus() && length() > 0;
        // The other three slots are set again unchanged, so only the right icon is toggled.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only one that lands in the strip between the view's right
        // edge and the start of its total right padding, which includes the icon. With a width of
        // 300 and a total right padding of 40, lifts at x of 260 or more clear the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Clearing runs afterTextChanged, which hides the icon again because the length is now
            // 0. Returning true keeps the EditText from also handling this lift.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
