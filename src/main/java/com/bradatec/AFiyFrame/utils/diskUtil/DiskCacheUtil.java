/*
 * Stores cache data as files on disk and reads them back, writing asynchronously on a thread pool.
 * Callers typically hash a string into a file name with getCacheKey, then use getCacheFile,
 * getCacheFileDir or getCacheFileLifetime, which all look for CacheDir/key.dat. putCacheFile and
 * putCacheFiles hand a PutFileRunnable to the pool and return at once, so a read right after a put
 * can miss the file. The runnable writes a byte array as is, or a Bitmap compressed to PNG.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ThreadPollUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;

import thread.pool.impl.ThreadPool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 描述: 磁盘缓存类
 */

public class DiskCacheUtil {
    public static DiskCacheUtil Instance;
    public static String CacheDir;

    /**
     * 创建线程池
     */
    public ThreadPool mThreadPool;

    public DiskCacheUtil() {
        // CacheDir is static but assigned here, and PutFileRunnable.run compares its directory to
        // this exact String object.
        CacheDir = AppCommInfo.DiskPath.DiskPath_Data_cache_img;
        File fiy = new File(CacheDir);
        if (!fiy.exists()) {
            MLog.i("Create CacheDir：" + CacheDir);
            fiy.mkdirs();
        }
        mThreadPool = ThreadPollUtil.CreatTPoll();
    }

    public synchronized static void createObj() {
        if (Instance == null) {
            Instance = new DiskCacheUtil();
        }
    }

    public static DiskCacheUtil getInstance() {
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    /**
     * 获取文件MD5码(用于文件缓存Key)
     *
     * @param key
     * @return
     */
    public static String getCacheKey(String key) {
        // A null or empty key returns "" without hashing.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return MD5Util.Md5ByteToStr(MD5Util.md5(key));
    }

    /**
     * 获取缓存文件
     *
     * @param Key
     * @return
     */
    public byte[] getCacheFile(String Key) {
        byte[] mybt = null;
        // The key is used verbatim as the file name; pass the getCacheKey result when the source
        // string may contain path characters.
        File fiy = new File(CacheDir + "/" + Key + ".dat");
        if (!fiy.exists()) {
            return mybt;
        }
        return FileUtil.readFile(fiy);
    }

    /**
     * 返回文件缓存路径
     *
     * @param Key
     * @return
     */
    public String getCacheFileDir(String Key) {
        File fiy = new File(CacheDir + "/" + Key + ".dat");
        if (!fiy.exists()) {
            return null;
        }
        return fiy.toString();
    }

    /**
     * @param cacheKey 缓存key
     * @return -1-->未获取到；其他则为从最后修改时间到当前时间的时间差
     */
    public long getCacheFileLifetime(String cacheKey) {
        File fiy = new File(CacheDir + "/" + cacheKey + ".dat");
        if (!fiy.exists()) {
            return -1;
        }
        Date nowTime = new Date();
        long oldTime = fiy.lastModified();
        // Age in milliseconds since last write: a file modified 5000 ms ago returns 5000.
        return nowTime.getTime() - oldTime;
    }

    /**
     * 保存缓存文件(默认目录)
     *
     * @param cacheKey  Key
     * @param bytesData 缓存数据
     */
    public void putCacheFile(String cacheKey, Object bytesData) {
        // When no pool exists the write is skipped without any error.
        if (mThreadPool != null) {
            mThreadPool.execute(new PutFileRunnable(cacheKey, bytesData));
        }
    }

    /**
     * 保存缓存文件到制定目录下
     *
     * @param cacheDir  缓存到指定目录
     * @param cacheKey  cacheKey
     * @param bytesData 缓存数据
     */
    public void putCacheFile(String cacheDir, String cacheKey, Object bytesData) {
        if (mThreadPool != null) {
            mThreadPool.execute(new PutFileRunnable(cacheDir, cacheKey, bytesData));
        }
    }

    /**
     * @param cacheDir  缓存文件的完整路径
     * @param bytesData 缓存数据
     */
    public void putCacheFiles(String cacheDir, Object bytesData) {
        if (mThreadPool != null) {
            // With isAllPath true the path becomes AllPath, which overrides the directory and key
            // in run, so the data lands exactly at cacheDir with no ".dat" added.
            mThreadPool.execute(new PutFileRunnable(cacheDir, cacheDir, bytesData, true));
        }
    }


    public class PutFileRunnable implements Runnable {

        public String PutDir;

        /**
         * 如果存在值时，会替换掉PutDir和cacheKey
         */
        public String AllPath;

        public String mCacheKey;
        public Object mSaveObj;

        /**
         * 缓存文件到默认缓存目录下
         */
        public PutFileRunnable(String cacheKey, Object saveObj) {
            this(CacheDir, cacheKey, saveObj);
        }

        /**
         * 缓存文件到指定文件目录下
         */
        public PutFileRunnable(String cacheDir, String cacheKey, Object saveObj) {
            this.mCacheKey = cacheKey;
            this.mSaveObj = saveObj;
            this.PutDir = cacheDir;
        }

        public PutFileRunnable(String path, String cacheKey, Object saveObj, boolean isAllPath) {
            this.mCacheKey = cacheKey;
            this.mSaveObj = saveObj;
            if (isAllPath)
                this.AllPath = path;
            else
                this.PutDir = path;
        }

        @Override
        public void run() {
            // The comparison is by reference: only the two-argument constructor passes the static
            // CacheDir object, giving CacheDir/key.dat; a directory passed in gives dir/key with
            // no extension, e.g. ("/x", "abc") writes /x/abc. In the full-path case PutDir is
            // null, so this builds "null/key", which AllPath then replaces.
            String CacheDir = this.PutDir != DiskCacheUtil.CacheDir ? this.PutDir + "/" + mCacheKey : DiskCacheUtil.CacheDir + "/" + mCacheKey + ".dat";
            String mPath = CacheDir;
            //判断AllPath是否为空
            String mNewPath = mPath;
            if (null != AllPath) {
                mNewPath = AllPath;
            }
            //判断文件是否存在
            File fSave = new File(mNewPath);
            if (fSave.exists()) {
                // An existing file is deleted first, so the new data replaces it instead of
                // appending.
                fSave.delete();
            }
            Bitmap bm = null;
            byte[] byt = null;
            //判断保存的文件是什么，Bitmap还是bytes; 分别转换
            if (mSaveObj instanceof Bitmap) {
                bm = (Bitmap) mSaveObj;
            } else {
                byt = (byte[]) mSaveObj;
            }
            try {
                // Creates missing parent folders, needed for custom directories and full paths
                // that the constructor did not create.
                fSave.getAbsoluteFile().getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(fSave);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                if (byt == null) {
                    // PNG is lossless, so Android ignores the quality value 100.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                } else {
                    bos.write(byt);
                }
                bos.flush();
                bos.close();
                fos.close();
            } catch (FileNotFoundException e) {
                // Failures are only printed; the caller of putCacheFile is never told the write
                // failed.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
