package com.zenroro.yy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroro.yy.ui.activity.Activity_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() {
        AppEnv.server();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        AppEnv.settle(3000);
        android.content.Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        dump(home.getWindow().getDecorView(), "");
    }

    @Test
    public void login() {
        String token = AppEnv.loggedIn("081234567890");
        System.out.println("TOKEN " + token + " user " + com.bradatec.AFiyFrame.comm.user.UserComm.userInfo.getUserMobile());
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        if (v.getVisibility() == View.VISIBLE) System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); }
    }
}
