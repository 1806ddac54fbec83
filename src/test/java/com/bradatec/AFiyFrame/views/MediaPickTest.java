/*
 * Drives the media pickers and the video player against a fake media store and Robolectric
 * shadows. A test registers Media as the content provider for "media.test", fills its one row with
 * the columns a picker will query, triggers the picker, catches the activity started for a result
 * with next(), and feeds back a result whose data is PICKED. Listeners record their outputs in
 * got, and the test compares that list with the expected strings. setUp clears shared state before
 * each test (the provider row and FileProvider's static cache) and starts a fresh host screen.
 * Durations the store lacks, or that come from a recording, are supplied through ShadowMediaPlayer
 * media info.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.popwind.PopForImage;
import com.bradatec.AFiyFrame.popwind.video.PopForChooseVideo;
import com.bradatec.AFiyFrame.utils.ImagUtil.videoUtil.VideoUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.selectFile.SelectRecordUtil;
import com.bradatec.AFiyFrame.utils.selectFile.SelectVideoUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.Player;
import com.zenroro.yy.AppEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Video and audio picks from the media store, the video popup, the image popup (camera/gallery, crop), the player, thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {
    /**
     * Its authority "media.test" matches the provider registered in setUp, so every picker query
     * for this URI reaches Media.query.
     */
    static final Uri PICKED = Uri.parse("content://media.test/media/1");
    AdaptersTest.PagerHost host;
    /**
     * Collects what the listeners report, in order, so a single equality check shows both the
     * values and how many callbacks fired.
     */
    final List<Object> got = new ArrayList<>();

    /** The media store: one row, given only when every asked column is known. */
    public static class Media extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric and the test cannot reach
         * it, so tests fill this map and setUp clears it.
         */
        static final Map<String, Object> row = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /**
         * If any requested column is missing from row, the cursor has no rows at all, so a picker
         * that asks for a column a test did not set sees an empty result.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // For a video row with all four columns set, a projection of TITLE and DATA gives one
            // row with "Holiday" and the clip's path.
            if (row.keySet().containsAll(asList(projection))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < values.length; i++) values[i] = row.get(projection[i]);
                c.addRow(values);
            }
            return c;
        }
    }

    @Before
    public void setUp() throws Exception {
        // a device's external files lie under shared storage (the FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        // FileProvider keeps its parsed path roots in a static cache, so it is emptied here to
        // stop a root built for an earlier test's storage directory being reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registered again before each test because every Robolectric test runs in a fresh
        // application.
        Robolectric.setupContentProvider(Media.class, "media.test");
        Media.row.clear();
        host = Robolectric.buildActivity(AdaptersTest.PagerHost.class).setup().get();
    }

    /**
     * Creates an empty file in the host's cache directory, because the pickers read paths that
     * must exist.
     */
    File file(String name) throws Exception {
        File f = new File(host.getCacheDir(), name);
        new FileOutputStream(f).close();
        return f;
    }

    /**
     * Fills the four video columns the video pickers read; a duration of 0 stands for a store row
     * with no duration.
     */
    void video(String title, long ms, File f) {
        Media.row.put(MediaStore.Video.Media.TITLE, title);
        Media.row.put(MediaStore.Video.Media.DURATION, ms);
        Media.row.put(MediaStore.Video.Media.DATA, f.getPath());
        Media.row.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
    }

    /**
     * The one-element array lets the lambda store the intent it found, since a lambda cannot
     * assign a local variable.
     */
    IntentForResult next() {
        IntentForResult[] r = new IntentForResult[1];
        AppEnv.waitFor("a screen asked for a result", () -> (r[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        return r[0];
    }

    /**
     * The store gives a duration of 0, so the 4200 reported must come from measuring the picked
     * URI with the media player.
     */
    @Test
    public void videoPickTakesTheStoreRowAndMeasuresAMissingDuration() throws Exception {
        File clip = file("clip.mp4");
        video("Holiday", 0, clip);
        // Only the URI is given media info, so the measured duration can only come from opening
        // PICKED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, PICKED), new ShadowMediaPlayer.MediaInfo(4200, 0));
        SelectVideoUtil util = new SelectVideoUtil(host);
        util.setOnSelectVideoListener((u, path, video) -> got.add(path + " " + video.getTitle() + " " + video.getmTime()));
        util.getVideoList();
        IntentForResult ask = next();
        assertEquals(SelectVideoUtil.ChooseVideoCode, ask.requestCode);
        assertEquals("video/*", ask.intent.getType());
        shadowOf(host).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(asList(clip.getPath() + " Holiday 4200"), got);
    }

    /**
     * A canceled result must produce no callback, and the record's title comes from the file name
     * because no TITLE column is set.
     */
    @Test
    public void recordPickIgnoresCancelAndIsNamedByItsFile() throws Exception {
        File memo = file("memo.amr");
        // Only DATA is set, so any query that also asks for the audio title returns no rows.
        Media.row.put(MediaStore.Audio.Media.DATA, memo.getPath());
        SelectRecordUtil util = new SelectRecordUtil(host);
        util.setOnSelectRecordListener((u, path, record, uri) -> got.add(path + " " + record.getTitle() + " " + uri));
        util.getRecordList();
        IntentForResult ask = next();
        assertEquals(SelectRecordUtil.ChooseRecordCode, ask.requestCode);
        assertEquals("audio/amr", ask.intent.getType());
        // The canceled result is delivered first, so got would hold an extra entry if the picker
        // reported it.
        shadowOf(host).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        shadowOf(host).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(asList(memo.getPath() + " memo.amr " + PICKED), got);
    }

    /**
     * The popup's file button opens the video picker, and its record button opens the camera with
     * a FileProvider output URI, whose recording is measured and reported.
     */
    @Test
    public void videoPopupPicksAFileOrRecordsOneOnceAllowed() throws Exception {
        // Both permissions are granted and storage is marked mounted so the record path goes
        // straight to the camera without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File clip = file("trip.mp4");
        video("Trip", 9000, clip);
        PopForChooseVideo pop = new PopForChooseVideo(host).setSelectPicListener((p, path, video, uri) ->
                got.add(path + " " + video.getTitle() + " " + video.getmTime() + " " + uri));
        pop.showAndMiss();
        pop.popupView.findViewById(R.id.dialog_account_info_alterForFile).performClick();
        // The popup closes as soon as a choice is clicked, before any result comes back.
        assertFalse(pop.isShow());
        IntentForResult ask = next();
        assertEquals(pop.Event_ChooseVideoByFile, ask.requestCode);
        shadowOf(host).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(asList(clip.getPath() + " Trip 9000 " + PICKED), got);

        got.clear();
        pop.popupView.findViewById(R.id.dialog_account_info_alterForPhoto).performClick();
        ask = next();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ask.intent.getAction());
        // The output URI uses the content scheme, so the camera writes through FileProvider rather
        // than to a raw file path.
        Uri out = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        // Media info for this URI stands in for the recording's length, giving the 6000 in the
        // expected string.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, out), new ShadowMediaPlayer.MediaInfo(6000, 0)); // the recorded clip
        shadowOf(host).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // For a recording, the title is the name of the file at pop.videoPath and the URI is the
        // camera output URI.
        assertEquals(asList(pop.videoPath + " " + new File(pop.videoPath).getName() + " 6000 " + out), got);
    }

    /**
     * The camera path needs a runtime permission and then goes through crop; the gallery path
     * crops too, unless isCrop is off, in which case the picked file is reported directly.
     */
    @Test
    public void imagePopupCropsACameraShotOrAGalleryPick() throws Exception {
        PopForImage pop = new PopForImage(host).setSelectPicListener((p, ok, f) -> got.add(ok ? f : "none"));
        pop.popupView.findViewById(R.id.dialog_account_info_alterForPhoto).performClick();
        // The first click without camera permission starts the system permission request instead
        // of the camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        // A denial shows the permission toast and starts no activity.
        host.onRequestPermissionsResult(PopForImage.CAMERA_REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未开启照相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        host.onRequestPermissionsResult(PopForImage.CAMERA_REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult shot = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The cache file must exist before the capture result arrives, because the crop request is
        // built from that file's URI.
        new FileOutputStream(FileUtil.getCarchFile()).close();
        shadowOf(host).receiveResult(shot.intent, Activity.RESULT_OK, null);
        IntentForResult crop = next();
        assertEquals(FileUtil.getImageUri(host, FileUtil.getCarchFile()), crop.intent.getData());
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // A completed crop reports FileUtil.fileName as the file.
        assertEquals(asList(FileUtil.fileName), got);

        got.clear();
        File pic = file("pic.jpg");
        Media.row.put(MediaStore.Images.Media.DATA, pic.getPath());
        View gallery = pop.popupView.findViewById(R.id.dialog_account_info_alterForFile);
        gallery.performClick();
        shadowOf(host).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        crop = next();
        assertEquals(FileUtil.getImageUri(host, pic), crop.intent.getData());
        // Canceling the crop makes the listener fire with ok false, which the test records as
        // "none".
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // With cropping turned off, the next gallery pick skips the crop screen and reports the
        // picked File directly.
        pop.isCrop = false;
        gallery.performClick();
        shadowOf(host).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        // The list holds the cancel marker and then the File object itself, not its path.
        assertEquals(asList("none", pic), got);
    }

    /**
     * The clip is 120000 ms long and starts at 30000, so the bar shows 30000/120000 = 25 percent
     * and the total reads "02:00".
     */
    @Test
    public void playerStartsFollowsSeeksAndReloadsAfterTheEnd() {
        SurfaceView surface = new SurfaceView(host);
        SeekBar bar = new SeekBar(host);
        TextView all = new TextView(host);
        String url = "http://media.test/v.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Player player = new Player(surface, bar, new TextView(host), all);
        ImageView restart = new ImageView(host);
        player.setVideo_Restart(new RelativeLayout(host), restart);
        player.playUrl(url);
        // immediatelyPlay and setNowPosition are set before the surface exists, so playback starts
        // at 30000 once surfaceCreated prepares the player.
        player.immediatelyPlay();
        player.setNowPosition(30000);
        player.surfaceCreated(surface.getHolder());
        Object shadow = Shadow.extract(player.mediaPlayer);
        // Gives the shadow player a 320x240 video size before the looper runs the prepared
        // callbacks.
        ReflectionHelpers.setField(shadow, "videoWidth", 320);
        ReflectionHelpers.setField(shadow, "videoHeight", 240);
        ShadowLooper.idleMainLooper();
        assertTrue(player.mediaPlayer.isPlaying());
        AppEnv.waitFor("progress shown", () -> bar.getProgress() == 25 && "02:00".equals(all.getText().toString()));
        // Dropping the bar at 50 percent seeks to 50 of 120000 ms, which is 60000 ms.
        bar.setProgress(50);
        player.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals(60000, player.mediaPlayer.getCurrentPosition());
        // the bar held (as a finger would) stops the timer thread's ticks, so none posted before the end lands after it
        bar.setPressed(true);
        AppEnv.settle(150);
        // Moving the clock 61 seconds on from 60000 passes the 120000 end, so the player reaches
        // state 2 and shows the restart view.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(2, player.getPlay_state());
        assertEquals(View.VISIBLE, restart.getVisibility());
        bar.setPressed(false);
        // A seek to -1 after the end reloads and plays from the start, returning to state 1.
        player.seekToPosition(-1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, player.getPlay_state());
        assertTrue(player.mediaPlayer.isPlaying());
        // played again from the start (the player's timer thread may already have moved the clock a few ms)
        assertTrue(player.mediaPlayer.getCurrentPosition() < 1000);
    }

    /**
     * Kind 1 scales a 1920x1080 frame to 512 wide, keeping 16:9 to give 288 high; kind 3 gives a
     * 96x96 square; a path with no frame gives null.
     */
    @Test
    public void videoThumbIsScaledOrCroppedOrNull() {
        Bitmap frame = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame("/sdcard/v.mp4", 0, frame);
        Bitmap scaled = VideoUtil.getVideoThumbFromUrl("/sdcard/v.mp4", 1);
        assertEquals(asList(512, 288), asList(scaled.getWidth(), scaled.getHeight()));
        Bitmap square = VideoUtil.getVideoThumbFromUrl("/sdcard/v.mp4", 3);
        assertEquals(asList(96, 96), asList(square.getWidth(), square.getHeight()));
        assertNull(VideoUtil.getVideoThumbFromUrl("/sdcard/none.mp4", 1));
    }
}
