/*
 * Tests the image zoom popups and the payment password popup by clicking their buttons and
 * checking the toasts, files and callbacks that follow. The zoom tests load from ApiServer.BASE
 * after AppEnv.server(), mixing a valid image with "files/missing.png" so that a save either
 * succeeds or fails. Saves finish asynchronously, so the tests wait for a toast before reading it.
 * The password test finds the popup's EditText by searching its view tree with input().
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImageList;
import com.bradatec.AFiyFrame.popwind.inputPwd.Pop_InputBuyPwd;
import com.zenroro.yy.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** The zoom viewer's save to the album, and the payment password popup's input. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    /**
     * A save writes the shown image under DCIM/Camera and names the saved file at the end of the
     * toast; saving an image that cannot load shows the failure toast.
     */
    @Test
    public void zoomViewerSavesTheShownImageToTheAlbumAndReportsFailure() {
        AppEnv.server();
        AppCompatActivity a = Host.activity();
        PopWindowImage pop = new PopWindowImage(a, a.getWindow().getDecorView(), ApiServer.BASE + "img/photo.png", true);
        pop.show();
        assertTrue(pop.isShow());
        pop.popupWindow.getContentView().findViewById(R.id.btn_save).performClick();
        AppEnv.waitFor("save toast", () -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功"));
        // The file name is taken from the text after the last '/' in the toast, and the saved file
        // is looked up under DiskPath_SdPath.
        File saved = new File(AppCommInfo.DiskPath.DiskPath_SdPath + "/DCIM/Camera/" + toast.substring(toast.lastIndexOf('/') + 1));
        // The test waits for the file to be non-empty, because the bytes may land after the toast
        // is shown.
        AppEnv.waitFor("saved file", () -> saved.length() > 0);

        pop.setImgByUrl(ApiServer.BASE + "files/missing.png", true);
        // The earlier toast is cleared, so the wait below can only end on the toast from the
        // second save.
        ShadowToast.reset();
        pop.popupWindow.getContentView().findViewById(R.id.btn_save).performClick();
        AppEnv.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存失败"));
        // The back button dismisses the popup.
        pop.popupWindow.getContentView().findViewById(R.id.btn_back).performClick();
        assertFalse(pop.isShow());
    }

    /**
     * Only the middle image exists, so a successful save after show(1) proves the current page is
     * saved, not the first.
     */
    @Test
    public void zoomListShowsThePageIndicatorAndSavesTheCurrentPage() {
        AppEnv.server();
        AppCompatActivity a = Host.activity();
        String missing = ApiServer.BASE + "files/missing.png";
        PopWindowImageList pop = new PopWindowImageList(a, a.getWindow().getDecorView(), asList(missing, ApiServer.BASE + "img/p1.png", missing));
        // The page label shows a 1-based position over the list size, starting at "1/3".
        assertEquals("1/3", pop.tvPageInfo.getText().toString());
        pop.show(1);
        assertEquals("2/3", pop.tvPageInfo.getText().toString());
        pop.linSavePic.performClick();
        AppEnv.waitFor("save toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
    }

    /**
     * Searches depth-first and returns the first EditText found, or null when the tree has none.
     */
    static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = input(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Five digits do nothing; the sixth hands the full password to onPwd and closes the popup;
     * showing it again clears the input; the forget link closes it and calls onForgetPwd.
     */
    @Test
    public void passwordPopupHandsOnTheSixthDigitAndTheForgetLink() {
        AppCompatActivity a = Host.activity();
        a.setContentView(new View(a));
        List<String> got = new ArrayList<>();
        Pop_InputBuyPwd pop = new Pop_InputBuyPwd(a);
        pop.setOnPwdListener(new Pop_InputBuyPwd.OnPwdListener() {
            @Override
            public void onPwd(String pwd) {
                got.add(pwd);
            }

            @Override
            public void onForgetPwd() {
                got.add("forget");
            }
        });
        pop.show();
        EditText field = input(pop.pwdView);
        // With only five digits the listener must not fire and the popup must stay open.
        field.setText("12345");
        assertTrue(got.isEmpty());
        assertTrue(pop.popupWindow.isShowing());
        field.append("6");
        assertEquals(asList("123456"), got);
        assertFalse(pop.popupWindow.isShowing());
        pop.show();
        // Showing the popup again starts from an empty password, not the previous "123456".
        assertEquals("", pop.pwdView.getStrPassword());
        pop.pwdView.getForgetTextView().performClick();
        assertFalse(pop.popupWindow.isShowing());
        assertEquals(asList("123456", "forget"), got);
    }
}
