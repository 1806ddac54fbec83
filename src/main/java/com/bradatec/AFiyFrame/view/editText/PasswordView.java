/*
 * The constructor builds every part in code: a title bar, a framed row of six equal boxes with an
 * EditText stretched over them, and the "forget password" link. Each change to the text reaches
 * afterTextChanged, which redraws all six boxes from the text length and calls mOnFinish once six
 * digits are there. Callers wire up the cancel icon and the forget link through their getters,
 * read the digits with getStrPassword and reset the entry with clearAllInput. The soft keyboard
 * opens by itself once the view is attached.
 */
package com.bradatec.AFiyFrame.view.editText;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Six-digit payment password entry: a title bar with a cancel icon, six boxes that show a dot per
 * typed digit, and a "forget password" link. The digits are typed into a transparent numeric
 * EditText lying over the boxes; the sixth digit calls OnPasswordInputFinish.inputFinish().
 */
public class PasswordView extends LinearLayout implements TextWatcher {

    /**
     * Sets the number of boxes, the input's length limit and the finish check, so changing it
     * changes all three together.
     */
    public static final int PASSWORD_LENGTH = 6;

    /**
     * The callback carries no data, so the receiver reads the digits through getStrPassword.
     */
    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    private EditText mInput;
    private TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private TextView mForget;
    private ImageView mCancel;
    private OnPasswordInputFinish mOnFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Base spacing of 15 dp in pixels, used again for the cancel icon's padding, the box
        // area's margins and the forget link's padding.
        int pad = dp(15);

        RelativeLayout bar = new RelativeLayout(context);
        mCancel = new ImageView(context);
        mCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon gets full padding at its sides and half padding above and below, inside a touch
        // area 54 dp wide and 44 dp high.
        mCancel.setPadding(pad, pad / 2, pad, pad / 2);
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(dp(54), dp(44));
        cancelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(mCancel, cancelLp);
        TextView title = new TextView(context);
        // The title reads "Please enter your payment password".
        title.setText("请输入支付密码");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleLp);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        FrameLayout boxArea = new FrameLayout(context);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), Color.parseColor("#CCCCCC"));
        // This one stroked border draws the outer frame around the whole row of boxes.
        boxRow.setBackground(frame);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // The first box is skipped because its left edge is the row frame. From the second box
            // on, the left edge of each box's stroke draws the divider from the box before it, and
            // its other edges lie over the frame.
            if (i > 0) {
                GradientDrawable line = new GradientDrawable();
                line.setStroke(dp(1), Color.parseColor("#CCCCCC"));
                box.setBackground(line);
            }
            mBoxes[i] = box;
            // A width of 0 with weight 1 splits the row into six equal columns.
            boxRow.addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        boxArea.addView(boxRow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput = new EditText(context);
        // A number input with the password variation, so the soft keyboard is numeric and the
        // input is handled as a password.
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter drops a seventh digit, so afterTextChanged never sees more than six
        // characters.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // With a transparent background and text and no cursor, only the boxes show. Because the
        // EditText is added after the row, it lies on top and still takes the touches and the
        // focus.
        mInput.setBackgroundColor(Color.TRANSPARENT);
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setCursorVisible(false);
        // Long press is turned off so no text selection or paste menu appears over the boxes.
        mInput.setLongClickable(false);
        mInput.addTextChangedListener(this);
        boxArea.addView(mInput, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams areaLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(50));
        // Margins at the sides and top only, none below, so the forget link sits right under the
        // boxes.
        areaLp.setMargins(pad, pad, pad, 0);
        addView(boxArea, areaLp);

        mForget = new TextView(context);
        mForget.setText("忘记密码？");
        mForget.setTextColor(Color.parseColor("#3F7DE0"));
        mForget.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mForget.setPadding(pad, pad, pad, pad);
        LayoutParams forgetLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetLp.gravity = Gravity.RIGHT;
        addView(mForget, forgetLp);
    }

    /**
     * Pixel size for a dp value, as DisplayUtil.dip2px gives it for this context.
     */
    private int dp(float value) {
        return DisplayUtil.dip2px(getContext(), value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // open the number keyboard as soon as the view shows
        post(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // When the input method service is not available, only the focus is requested.
                if (imm != null) {
                    imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * The listener is kept in one field, so a second call replaces the first and null turns the
     * callback off.
     */
    public void setOnFinishInput(OnPasswordInputFinish onFinish) {
        mOnFinish = onFinish;
    }

    public TextView getForgetTextView() {
        return mForget;
    }

    public ImageView getCancelImageView() {
        return mCancel;
    }

    /** The digits typed so far. */
    public String getStrPassword() {
        // The plain text of the hidden EditText: zero to six digits.
        return mInput.getText().toString();
    }

    public void clearAllInput() {
        // Emptying the text runs afterTextChanged, which blanks all six boxes; the finish callback
        // does not fire because the length is 0.
        mInput.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every box is rewritten from the current length, so deleting works as well: going from 4
        // digits to 3 blanks the box at index 3.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mBoxes[i].setText(i < s.length() ? "●" : "");
        }
        // Fires on every change that leaves exactly six digits, which is normally the sixth
        // keystroke. After a deletion it fires again only once the sixth digit is typed again.
        if (s.length() == PASSWORD_LENGTH && mOnFinish != null) {
            mOnFinish.inputFinish();
        }
    }
}
