/*
 * Drives the Mine tab and the screens it opens (member centre, invite, team list, ID-card upload)
 * under Robolectric, checking them against the server's data read through AppEnv.call. openMine
 * logs in, stores the agreement flag, builds Activity_Home and waits until Mine shows the user's
 * number. invite registers extra users with the current user's invitation code, giving VIP level
 * and team size something to count. Screens are built from started intents by next. The helpers
 * compare image pixels, decode QR codes with ZXing and answer the permission bridge, so the
 * screens' asynchronous paths can finish.
 */
package com.zenroro.yy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.model.other.Entity_Subordinate;
import com.zenroro.yy.ui.activity.Activity_H5;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_InviteFriend;
import com.zenroro.yy.ui.activity.Activity_MemberCenter;
import com.zenroro.yy.ui.activity.Activity_SubordinateUserList;
import com.zenroro.yy.ui.activity.Activity_UpLoadIdCard;
import com.zenroro.yy.ui.fragment.Fragment_Mine;
import com.zenroro.yy.wight.watermark.WaterMarkDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Set by openMine or by a test; next reads the intents this activity started.
     */
    private Activity_Home home;

    /** Logs the user in, starts the app and opens the Mine tab once it shows the user. */
    private Fragment_Mine openMine(String mobile) {
        AppEnv.loggedIn(mobile);
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.tv_TabMine.performClick();
        Fragment_Mine mine = (Fragment_Mine) home.fragments[2];
        // The nickname shows the mobile once user data has loaded, which marks the tab as ready.
        AppEnv.waitFor("Mine tab", () -> mobile.equals(mine.tv_NickName.getText().toString()));
        return mine;
    }

    /** Registers users on the server with this user's id as their invitation code. */
    private static void invite(int count, String prefix) {
        // The code is everything after code= in the user's inviterUrl; +5 skips the five
        // characters of code=.
        String url = info().get("inviterUrl").getAsString(), inviterId = url.substring(url.indexOf("code=") + 5);
        for (int i = 0; i < count; i++) {
            // Each invitee number is the prefix plus a zero-padded four-digit index, prefix +
            // 0000, prefix + 0001 and so on, so numbers stay distinct within a call.
            String m = prefix + String.format("%04d", i);
            AppEnv.call("userLogin/send/code?mobile=" + m + "&mac=test", null);
            // The code the server issued for that number is read back and sent with the
            // registration.
            AppEnv.call("userLogin/post/register", "userMobile=" + m + "&code=" + AppEnv.server().lastCode(m) + "&invitationCode=" + inviterId + "&mac=test");
        }
    }

    /** The logged-in user as the server has it. */
    private static JsonObject info() {
        return JsonParser.parseString(AppEnv.call("baseInfo", null)).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Throws if the activity started nothing or something of another class.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Compares only the centre pixel of the shown bitmap with the resource decoded fresh. That
     * tells icons apart only when their centres differ, and it is false for any drawable that is
     * not a BitmapDrawable.
     */
    private static boolean shows(ImageView view, int resId) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && centre(((BitmapDrawable) d).getBitmap())
                == centre(BitmapFactory.decodeResource(view.getResources(), resId));
    }

    @Test
    public void mineShowsUserDataAndVipIcon() {
        String mobile = "081290000001";
        AppEnv.loggedIn(mobile);
        invite(3, "08129001"); // three invitees make VIP level 2
        Fragment_Mine mine = openMine(mobile);
        JsonObject user = info();
        assertEquals(2, user.get("vipLevel").getAsInt());
        // The feedback line is the prefix plus the server's contact value; tapping it copies just
        // the contact to the clipboard.
        assertEquals("WhatsAPP :" + user.get("contact").getAsString(), mine.tv_FeedBack.getText().toString());
        assertEquals("Rp 1,000", mine.tv_Prompt.getText().toString());
        // The icon settles after the text, so it is polled.
        AppEnv.waitFor("VIP icon", () -> shows(mine.iv_MemberVip, R.mipmap.ic_vip_2));

        mine.tv_FeedBack.performClick();
        ClipboardManager cm = (ClipboardManager) AFiyFrame.$().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.get("contact").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        mine.tv_CommonProblem.performClick();
        Intent h5 = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_H5.class.getName(), h5.getComponent().getClassName());
        // The common-problems page opens in Activity_H5, with its address passed in the url extra.
        assertTrue(h5.getStringExtra("url").endsWith("/QA.html"));
    }

    @Test
    public void signInOnceADay() {
        String mobile = "081290000002";
        Fragment_Mine mine = openMine(mobile);
        // Read first, so the checks compare a difference rather than a fixed total.
        double before = AppEnv.server().balanceOf(mobile);
        assertEquals("Check in", mine.tv_SignIn.getText().toString());
        assertTrue(mine.tv_SignIn.isEnabled());

        mine.tv_SignIn.performClick();
        AppEnv.waitFor("signed in", () -> "sudah check-in".equals(mine.tv_SignIn.getText().toString()));
        assertEquals("Berhasil masuk!", ShadowToast.getTextOfLatestToast());
        assertFalse(mine.tv_SignIn.isEnabled());
        assertTrue(mine.tv_SignIn.isSelected());
        assertEquals(before + 1000, AppEnv.server().balanceOf(mobile), 0.001);

        // performClick calls the listener even on a disabled view, so this still reaches the
        // server, which refuses and leaves the balance at before + 1,000.
        mine.tv_SignIn.performClick(); // a second sign-in the same day is refused
        AppEnv.waitFor("refused", () -> "Anda sudah check-in hari ini".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1000, AppEnv.server().balanceOf(mobile), 0.001);
    }

    @Test
    public void memberCentreShowsServerVipData() {
        String mobile = "081290000003";
        Fragment_Mine mine = openMine(mobile);
        mine.iv_MemberVip.performClick();
        Activity_MemberCenter centre = next(home, Activity_MemberCenter.class);
        // Fetched directly, so the description is built from the same increase, nextIncrease and
        // upgradeNumber values the screen received.
        JsonObject vip = JsonParser.parseString(AppEnv.call("getVipInfo", null)).getAsJsonObject().getAsJsonObject("data");
        AppEnv.waitFor("VIP info", () -> centre.tv_Desc.getText().length() > 0);
        assertEquals(mobile, centre.tv_NickName.getText().toString());
        assertEquals("Tambahan komisi pendapatan saat ini " + vip.get("increase").getAsInt() + "%,\n level berikutnya ditambah "
                + vip.get("nextIncrease").getAsInt() + "%,\n selisih " + vip.get("upgradeNumber").getAsInt()
                + " member valid untuk peningkatan level.", centre.tv_Desc.getText().toString());
        // This user has no invitees, and the icon shows level 1.
        AppEnv.waitFor("VIP icon", () -> shows(centre.iv_MemberVip, R.mipmap.ic_vip_1));
        AppEnv.waitFor("rule image", () -> centre.iv_MemberRule.getDrawable() instanceof BitmapDrawable);
        // vip_rule_720x960.png: the view keeps the picture's aspect ratio
        assertEquals(centre.iv_MemberRule.getLayoutParams().width * 960 / 720, centre.iv_MemberRule.getLayoutParams().height);

        // At the top the title is empty. After scrolling down one screen height it reads Member on
        // a white bar. The settles let layout and the scroll listener run, and a 720 px wide rule
        // image above must be 720 × 960 / 720 = 960 px tall.
        assertEquals("", centre.topBar.getTitle());
        AppEnv.settle(200);
        centre.myXScrollView.scrollTo(0, centre.getResources().getDisplayMetrics().heightPixels);
        AppEnv.settle(100);
        assertEquals("Member", centre.topBar.getTitle());
        assertEquals(Color.WHITE, ((ColorDrawable) centre.topBar.lin_RootView.getBackground()).getColor());
    }

    /** Opens the invite screen from the Mine tab. */
    private Activity_InviteFriend openInvite(String mobile) {
        openMine(mobile).tv_Invite.performClick();
        return next(home, Activity_InviteFriend.class);
    }

    private static String decodeQr(Bitmap b) throws Exception {
        // Copies the pixels into an ARGB int array for RGBLuminanceSource. decode throws when it
        // finds no code, which fails the test.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader search more thoroughly before giving up.
        hints.put(DecodeHintType.TRY_HARDER, true);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), hints).getText();
    }

    /** Long-press on the QR code, confirm the popup, and answer the system's storage permission request. */
    private static void saveAndAnswer(Activity_InviteFriend invite, boolean grant) {
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(invite.ivQRCode.performLongClick());
        assertTrue(invite.popWindowForSavePic.isShow());
        invite.popWindowForSavePic.tvSure.performClick();
        // A one-element array lets the polling lambda hand back the intent it consumed.
        Intent[] bridge = new Intent[1];
        AppEnv.waitFor("permission request", () -> (bridge[0] = shadowOf(invite).getNextStartedActivity()) != null);
        assertEquals(BridgeActivity.class.getName(), bridge[0].getComponent().getClassName());
        Activity ask = Robolectric.buildActivity(BridgeActivity.class, bridge[0]).setup().get();
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The grant is recorded on the application so later permission checks pass; the denied
        // case grants nothing.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        int r = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Answers with the request code the bridge actually used, one result per permission.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, perms, new int[]{r, r});
    }

    @Test
    public void inviteShowsQrOfInviteUrlAndSavesIt() throws Exception {
        String mobile = "081290000004";
        Activity_InviteFriend invite = openInvite(mobile);
        String url = info().get("inviterUrl").getAsString();
        // The QR in the view decodes to the server's inviterUrl.
        assertEquals(url, decodeQr(((BitmapDrawable) invite.ivQRCode.getDrawable()).getBitmap()));

        // tv_SavePic copies the invite url to the clipboard.
        invite.tv_SavePic.performClick();
        ClipboardManager cm = (ClipboardManager) AFiyFrame.$().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());

        saveAndAnswer(invite, true);
        // String.valueOf turns a missing toast into the text "null", so startsWith cannot throw
        // while the save is still pending.
        AppEnv.waitFor("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Berhasil disimpan"));
        // filePath is set by the screen when it saves; the saved file must decode to the same url.
        File file = new File(invite.filePath);
        assertTrue(file.isFile());
        assertEquals(url, decodeQr(BitmapFactory.decodeFile(file.getPath())));
    }

    @Test
    public void inviteSaveSaysSoWhenPermissionDenied() {
        Activity_InviteFriend invite = openInvite("081290000005");
        saveAndAnswer(invite, false);
        AppEnv.waitFor("refusal", () -> "Sistem mendeteksi bahwa Anda tidak berwenang, gunakan setelah otorisasi".equals(ShadowToast.getTextOfLatestToast()));
        // After a denial, no file path is recorded.
        assertEquals(null, invite.filePath);
    }

    @Test
    public void teamListPagesTheUsersInvited() {
        String mobile = "081290000006";
        AppEnv.loggedIn(mobile);
        invite(12, "08129006");
        openMine(mobile).tv_Auth.performClick();
        Activity_SubordinateUserList team = next(home, Activity_SubordinateUserList.class);
        assertTrue(team.mContainer.getBackground() instanceof WaterMarkDrawable);
        AppEnv.waitFor("first page", () -> team.adapter_subordinateList.getItemCount() == 10);
        assertEquals("12", team.tv_MyGroupNum.getText().toString());

        // pull up at the end of the list for the next page
        team.rvSubordinate.scrollToPosition(9);
        AppEnv.settle(100);
        long t = SystemClock.uptimeMillis();
        // Down at y = 400, a move to 380, a move to 100, then release; steps are 20 ms apart.
        // Math.min keeps the release, at index 3, on ys[2].
        int[] ys = {400, 380, 100};
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            team.myRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[Math.min(i, 2)], 0));
        }
        AppEnv.waitFor("second page", () -> team.adapter_subordinateList.getItemCount() == 12);
        Set<String> shown = new HashSet<>();
        // Numbers come back masked; 12 distinct values across 12 rows mean no row repeated between
        // pages.
        for (Entity_Subordinate s : team.adapter_subordinateList.getList()) shown.add(s.getMobile());
        assertEquals(12, shown.size());
        // For example, invitee 08129006 + 0000 shows as 0812****000, keeping the first four and
        // last three digits.
        assertTrue(shown.contains("0812****000"));
    }

    @Test
    public void idCardPhotoFromGalleryIsUploadedAndSubmitted() throws Exception {
        AppEnv.loggedIn("081290000007");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission bridge interrupts the gallery and crop steps.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE);
        // a device keeps the app's external files under shared storage, where the FileProvider's external-path points
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        // FileProvider caches its path strategy per authority in the private static sCache.
        // Clearing it by reflection makes the next use rebuild its roots from the new external
        // storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        SpfUtils.getInstance().SaveBoolean(Activity_Home.SPF_AGREED, true);
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        Activity_UpLoadIdCard.open(home);
        Activity_UpLoadIdCard up = next(home, Activity_UpLoadIdCard.class);
        up.li_Commit.performClick(); // nothing uploaded yet
        assertEquals("Silakan unggah foto depan ID Anda！", ShadowToast.getTextOfLatestToast());
        up.fl_UploadIdCard.performClick();
        assertTrue(up.popWindowForChooseImgCircle.isShow());
        // tv_AlterForFile chooses the gallery branch of the image popup.
        up.popWindowForChooseImgCircle.tv_AlterForFile.performClick();

        // the gallery picker hands back a photo
        Intent[] started = new Intent[1];
        AppEnv.waitFor("gallery", () -> (started[0] = shadowOf(up).getNextStartedActivity()) != null);
        assertEquals(ISListActivity.class.getName(), started[0].getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "idcard.jpg");
        // A 640 × 400 solid-colour JPEG is written to the cache dir as the picked photo.
        Bitmap card = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(30, 90, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The picker's result carries the chosen paths as a string list under the key result.
        shadowOf(up).receiveResult(started[0], Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));

        // the crop screen reads the photo and writes its crop where it is asked to
        Intent crop = shadowOf(up).getNextStartedActivity();
        // The crop request names its source in the data URI and its target in EXTRA_OUTPUT. The
        // test does the crop itself, scaling to outputX × outputY.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap source = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(crop.getData()));
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createScaledBitmap(source, crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the output URI lets the screen upload the cropped file.
        shadowOf(up).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));

        // imageFront holds the uploaded image's URL once the upload has succeeded.
        AppEnv.waitFor("upload", () -> up.imageFront != null);
        assertEquals(View.VISIBLE, up.iv_IdCardCover.getVisibility());
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(up.imageFront).openStream());
        // The server's copy is as wide as the crop, so the cropped file was uploaded rather than
        // the 640 px original.
        assertEquals(crop.getIntExtra("outputX", 0), uploaded.getWidth());

        // With a photo uploaded, submitting passes the check that refused it earlier and finishes
        // the screen.
        up.li_Commit.performClick();
        AppEnv.waitFor("submitted", up::isFinishing);
        assertEquals("Data identitas berhasil dikirim", ShadowToast.getTextOfLatestToast());
    }
}
