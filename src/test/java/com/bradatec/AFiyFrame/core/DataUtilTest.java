/*
 * Robolectric tests that check the framework's storage and data helpers through what they return:
 * SpfUtils values shared across contexts, DiskCacheUtil's key rules and background writes,
 * MemoryCache's flag groups and least-recently-used eviction, GsonUtil and DataConvertUtil
 * conversion rules, and MLog's debug switch. Most tests write through one call and read back
 * through another, so a pass shows both sides agree. Background writes are awaited with
 * AppEnv.waitFor on a condition before asserting. The MLog test restores the global debug flag in
 * finally, so later tests see it unchanged.
 */
package com.bradatec.AFiyFrame.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DataConvertUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.MemoryCache;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.DiskCacheUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.google.gson.reflect.TypeToken;
import com.zenroro.yy.AppEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Storage and data helpers (SpfUtils, DiskCacheUtil on ThreadPollUtil's pool, MemoryCache, GsonUtil, DataConvertUtil, MLog). */
@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    /**
     * Sets only the mobile and vipLevel; vipLevel is an int field, which the ObjToStr checks below
     * use to show what a non-String field gives.
     */
    private static Entity_UserInfo user(String mobile) {
        Entity_UserInfo u = new Entity_UserInfo();
        u.userMobile = mobile;
        u.vipLevel = 2;
        return u;
    }

    @Test
    public void spfUtilsKeepsValuesObjectsAndLists() {
        SpfUtils spf = SpfUtils.getInstance();
        spf.Save("k", "v");
        spf.SaveInt("n", 7);
        spf.SaveBoolean("b", true);
        spf.SaveByObj("u", user("0812"));
        // SaveByList takes the full generic list Type because erasure hides the element type; the
        // same TypeToken is needed again on read.
        spf.SaveByList("l", Arrays.asList(user("a"), user("b")), new TypeToken<List<Entity_UserInfo>>() { }.getType());

        // Another context (a screen) reads the same file.
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        // Reading every value through the instance bound to a screen shows both getInstance
        // overloads reach the same stored data.
        SpfUtils other = SpfUtils.getInstance(screen);
        assertEquals("v", other.Read("k", "none"));
        assertEquals(7, other.ReadInt("n", 0));
        assertTrue(other.ReadBoolean("b", false));
        // A key that was never saved returns the given default.
        assertFalse(other.ReadBoolean("missing", false));
        assertEquals("0812", other.ReadByObj("u", Entity_UserInfo.class).getUserMobile());
        List<Entity_UserInfo> list = other.ReadByList("l", new TypeToken<List<Entity_UserInfo>>() { }.getType());
        assertEquals("b", list.get(1).getUserMobile());

        // Saving null removes; missing objects read as null.
        SpfUtils.getInstance().SaveByObj("u", null);
        assertNull(SpfUtils.getInstance().ReadByObj("u", Entity_UserInfo.class));
        // Clear drops every key, so "k" falls back to the default "none".
        SpfUtils.getInstance().Clear();
        assertEquals("none", SpfUtils.getInstance().Read("k", "none"));
    }

    @Test
    public void diskCacheWritesInTheBackgroundAndReadsBack() {
        // Without the reset, getInstance would hand back the instance left by an earlier test.
        DiskCacheUtil.Instance = null; // this run's cache folder
        DiskCacheUtil cache = DiskCacheUtil.getInstance();
        String key = DiskCacheUtil.getCacheKey("https://img.example/a.png");
        // The key is 32 characters long and the same each time for the same URL, while an empty
        // URL maps to an empty key.
        assertEquals(32, key.length());
        assertEquals(key, DiskCacheUtil.getCacheKey("https://img.example/a.png"));
        assertEquals("", DiskCacheUtil.getCacheKey(""));
        assertNull(cache.getCacheFile(key));
        // A file that is not stored reports a lifetime of -1, which the later >= 0 check tells
        // apart from a stored one.
        assertEquals(-1, cache.getCacheFileLifetime(key));

        byte[] data = "payload".getBytes(StandardCharsets.UTF_8);
        // putCacheFile returns before the write lands, so the read is retried until it matches the
        // bytes.
        cache.putCacheFile(key, data);
        AppEnv.waitFor("cache file", () -> Arrays.equals(data, cache.getCacheFile(key)));
        assertTrue(cache.getCacheFileLifetime(key) >= 0);
        assertTrue(cache.getCacheFileDir(key).endsWith(key + ".dat"));

        // A bitmap is stored (compressed) at a full path.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // putCacheFiles takes a full file path instead of a cache key; the test only waits until
        // the file is non-empty.
        cache.putCacheFiles(png.getAbsolutePath(), Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        AppEnv.waitFor("png", () -> png.length() > 0);
    }

    /** Counts each entry as 1, so the capacity is maxMemory / CacheSite entries. */
    static class Cache<T> extends MemoryCache<T> {
        Cache(int site) {
            super(site);
        }

        @Override
        public int CountDataSize(String key, T value) {
            return 1;
        }
    }

    @Test
    public void memoryCacheGroupsByFlagAndRecyclesRemovedBitmaps() {
        // Site 8 gives a capacity of maxMemory / 8 entries, far more than three, so nothing is
        // evicted in this part.
        Cache<Object> cache = new Cache<>(8);
        cache.put("a", "A");
        cache.put("b", "B", "list");
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        cache.put("c", bmp, "list");
        assertEquals(3, cache.CacheDataCount());
        assertEquals("A", cache.get("a"));

        // RemoveByFlag is true only when entries with that flag existed, so the second call finds
        // none; removing the bitmap also recycles it.
        assertTrue(cache.RemoveByFlag("list"));
        assertFalse(cache.RemoveByFlag("list"));
        assertNull(cache.get("b"));
        assertTrue(bmp.isRecycled());
        assertEquals(1, cache.CacheDataCount());
        // RemoveByDefalut clears the entries put without a flag, here "a".
        assertTrue(cache.RemoveByDefalut());
        assertNull(cache.get("a"));

        // Least recently used entries go first when full.
        Cache<String> tiny = new Cache<>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 2));
        tiny.put("x", "1");
        tiny.put("y", "2");
        // Reading x makes y the least recently used, so putting z evicts y and keeps x.
        tiny.get("x");
        tiny.put("z", "3");
        assertNull(tiny.get("y"));
        assertEquals("1", tiny.get("x"));
    }

    @Test
    public void gsonAndDataConvertRules() {
        GsonUtil g = GsonUtil.getInstance();
        // Malformed JSON gives null instead of throwing.
        assertNull(g.jsonToObj("{not json", Entity_UserInfo.class));
        String json = g.ObjToJson(user("0813"));
        assertEquals("0813", g.jsonToObj(json, Entity_UserInfo.class).getUserMobile());
        // jsonToList takes an array class and returns a List; an empty string gives null.
        assertEquals("y", g.jsonToList("[{\"userMobile\":\"x\"},{\"userMobile\":\"y\"}]", Entity_UserInfo[].class).get(1).userMobile);
        assertNull(g.jsonToList("", Entity_UserInfo[].class));
        Map<String, Object> map = g.getExtrasMapData("{\"n\":3,\"s\":\"t\"}");
        // Gson reads untyped JSON numbers into a Map as Double, so 3 comes back as 3.0.
        assertEquals(3.0, map.get("n"));
        assertEquals("t", map.get("s"));

        Entity_UserInfo noMobile = user(null);
        // A null field value becomes "@null" in place, so the list keeps one entry per object.
        assertEquals(Arrays.asList("a", "@null", "c"),
                DataConvertUtil.ObjListToStrList(Arrays.asList(user("a"), noMobile, user("c")), "userMobile"));
        // An unknown field name yields an empty list, not a list of "@null".
        assertEquals(Arrays.asList(), DataConvertUtil.ObjListToStrList(Arrays.asList(user("a")), "noField"));
        assertEquals("a", DataConvertUtil.ObjToStr(user("a"), "userMobile"));
        // vipLevel holds 2 yet reads as "@null".
        assertEquals("@null", DataConvertUtil.ObjToStr(user("a"), "vipLevel"));
        // A null object gives null rather than "@null".
        assertNull(DataConvertUtil.ObjToStr(null, "userMobile"));
    }

    @Test
    public void mlogWritesOnlyInDebug() {
        // The debug flag is global, so its value is kept for the finally block.
        boolean was = MLog.isDebug();
        try {
            MLog.setIsDebug(false);
            // Clearing ShadowLog drops entries from earlier code, so the empty check sees only
            // this call.
            ShadowLog.clear();
            MLog.e("hidden");
            assertTrue(ShadowLog.getLogsForTag(MLog.getTag()).isEmpty());

            MLog.setIsDebug(true);
            MLog.e("shown");
            // An object passed to i is logged as its JSON form, as the second entry after "shown".
            MLog.i(user("0814"));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MLog.getTag());
            assertEquals("shown", logs.get(0).msg);
            assertEquals(Log.ERROR, logs.get(0).type);
            assertTrue(logs.get(1).msg.contains("\"userMobile\":\"0814\""));
        } finally {
            MLog.setIsDebug(was);
        }
    }
}
