// Stand-in (no artifact serves widget.marquee.factory): the base of the home screen's
// scrolling-info factories, one TextView per item.
package widget.marquee.factory;

import android.content.Context;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;

public abstract class ScrollingInfoFactory<E> extends MarqueeFactory<TextView, E> {

    public ScrollingInfoFactory(Context context) {
        super(context);
    }
}
