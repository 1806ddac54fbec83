/*
 * Checks three time helpers with fixed inputs: DateUtil's duration and date formatting and
 * parsing, TimerUtil's repeating Handler messages, and VerifiUtil's resend countdown on a
 * TextView. The timer and countdown tests run on the main looper and rely on AppEnv.waitFor and
 * AppEnv.settle to let posted ticks arrive. TimerUtil is used through its shared getInstance, and
 * the timer test stops its timer through the key addTimer returned.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.TimerUtil;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.zenroro.yy.AppEnv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DateUtil formats, TimerUtil ticks and the VerifiUtil countdown on a TextView. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void durationsAndDates() {
        // Milliseconds are cut to whole seconds: 999 ms gives 00:00, and 75000 ms gives one minute
        // fifteen.
        assertEquals("00:00", DateUtil.getTimeStr(999));
        assertEquals("01:15", DateUtil.getTimeStr(75000));
        // Hours appear only when present: 3723000 ms is 1 h 2 min 3 s.
        assertEquals("01:02:03", DateUtil.getTimeStr(3723000));
        // 90000000 ms is 25 hours, yet timeToStr gives 01:00:00, so whole days are dropped.
        assertEquals("01:00:00", DateUtil.timeToStr(90000000L));

        Date d = DateUtil.toTime("2024-03-05 09:05:03");
        // TimeParse prints hour, minute and second without leading zeros.
        assertEquals("2024-03-05 9:5:3", DateUtil.TimeParse(d));
        assertEquals("2024-03-05", DateUtil.TimeParseYMD(DateUtil.toTimeYMD("2024-03-05")));
        // A string in another pattern parses to null rather than throwing.
        assertNull(DateUtil.toTime("05/03/2024"));
        // The argument is in seconds: 1500000000 s becomes 1500000000000 ms.
        assertEquals(1500000000000L, DateUtil.getTimeDate("1500000000").getTime());
        assertNull(DateUtil.getTimeDate(""));
        // A null time gives an empty string.
        assertEquals("", DateUtil.getStrTime(null, "yyyy"));
        // A millisecond string gives the same day text as TimeParseYMD on the same Date.
        assertEquals(DateUtil.TimeParseYMD(d), DateUtil.getStrTime(String.valueOf(d.getTime()), "yyyy-MM-dd"));
        assertTrue(DateUtil.compareData("2024-03-06", "2024-03-05", new SimpleDateFormat("yyyy-MM-dd")));
        // compareData is strict: equal days give false.
        assertFalse(DateUtil.compareData("2024-03-05", "2024-03-05", new SimpleDateFormat("yyyy-MM-dd")));
        assertEquals("a", DateUtil.caseData(-3, "a", "b"));
        // -3 selects the first text, while 5 gives an empty string.
        assertEquals("", DateUtil.caseData(5, "a", "b"));
    }

    @Test
    public void timerTicksUntilStopped() {
        List<Object> ticks = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 5 are counted, matching the value passed to addTimer.
                if (msg.what == 5) {
                    ticks.add(msg.obj);
                }
            }
        };
        String key = TimerUtil.getInstance().addTimer(h, 50, 5);
        AppEnv.waitFor("two ticks", () -> ticks.size() >= 2);
        // Every tick carries the timer's key as msg.obj.
        assertEquals(key, ticks.get(0));
        // stopTimer returns true for a running key and false for an unknown one.
        assertTrue(TimerUtil.getInstance().stopTimer(key));
        assertFalse(TimerUtil.getInstance().stopTimer("nokey"));
        // Lets ticks posted before the stop arrive first, so the count taken next is final.
        AppEnv.settle(150);
        int n = ticks.size();
        AppEnv.settle(200);
        // No new tick in a further 200 ms shows the timer stopped.
        assertEquals(n, ticks.size());
    }

    @Test
    public void verifiCountsDownOnTheTextViewAndRestoresIt() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        tv.setText("Get code");
        List<String> progress = new ArrayList<>();
        // The countdown length is 2 seconds, which is why the first text is "2s to resend".
        VerifiUtil v = new VerifiUtil(tv, 2, RuntimeEnvironment.getApplication());
        v.setShowMsg("no count here");
        // onPorss sees each later second with the text already updated; onEnd sees the text
        // already restored.
        v.setEvent(new VerifiUtil.VerifiEvent() {
            @Override
            public void onPorss(VerifiUtil util, int position) {
                progress.add(position + ":" + tv.getText());
            }

            @Override
            public void onEnd(VerifiUtil util) {
                progress.add("end:" + tv.getText());
            }
        });
        // Starting sets the full count text and disables the view at once.
        v.start();
        assertEquals("2s to resend", tv.getText().toString());
        assertFalse(tv.isEnabled());
        AppEnv.waitFor("countdown end", () -> !v.IsStart);
        // A count of 2 gives one progress call at 1 and then the end, by which time the original
        // "Get code" text is back.
        assertEquals("[1:1s to resend, end:Get code]", progress.toString());
        assertTrue(tv.isEnabled());

        // A new start counts from the full length again.
        v.start();
        // A restart shows the full two seconds again rather than carrying on from the end.
        assertEquals("2s to resend", tv.getText().toString());
        v.stop();
        // stop restores at once the text the view had before start.
        assertEquals("Get code", tv.getText().toString());
    }
}
