// Stand-in (no artifact serves widget.marquee.factory): each item of the home screen's
// scrolling info becomes a single-line TextView showing its text.
package widget.marquee.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class ScrollingInfoMarqueeFactory<E> extends ScrollingInfoFactory<E> {

    public ScrollingInfoMarqueeFactory(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setText(String.valueOf(data));
        textView.setTextColor(0xFF333333);
        textView.setTextSize(13);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
