/*
 * Shows a face-guide animation for a numeric state by mapping the state to a key, the key to a GIF
 * URL from a JSON map, and the URL to a decoded drawable. Lookup goes from a static in-memory
 * LruCache to files in a "gif_cache" disk directory and then to an HTTP download, with disk and
 * network work on one shared single-thread executor and results posted back to the UI thread. The
 * cache, executor and attach count are static and shared by every instance, while the URL map,
 * current key and loading flag belong to each view. setNeedAnimation(true) and setUpAnimated must
 * come before setGifKey, which does nothing while animation is off and finds no URL without a map.
 * onMeasure sizes the view from the drawable's aspect ratio.
 */
package com.alipay.drabelio.zface.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.UsageTracker;
import unnamed.TrackingService;

/**
 * 用于渲染引导动画，特点是占位准确，支持网络GIF渲染。
 */

@SuppressLint("AppCompatCustomView")
public class GuideAnimatedView extends ImageView {
    // GIF内存缓存
    private static final LruCache<String, BitmapDrawable> mAnimationCache =
            new LruCache<>(10 * 1024 * 1024);
    // 本地缓存
    private static File diskCacheDir;
    /**
     * Size limit in bytes for the whole gif_cache directory, enforced by cleanUpDiskCache, which
     * trims down to 90% of it.
     */
    private static final long DISK_CACHE_MAX_SIZE = 20 * 1024 * 1024L;

    private static ExecutorService diskCacheExecutor;
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 1;
    private static final long KEEP_ALIVE_TIME = 0L;
    /**
     * One worker thread and a bounded queue of 10 tasks; once the queue is full, CallerRunsPolicy
     * runs the extra task on whichever thread called execute.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(10);

    // 清理缓存 SharedPreferences key
    private static final String PREFS_NAME = "CacheCleanPrefs";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";

    /**
     * Key of the animation shown or being loaded; the load's completion handler compares against
     * it to find out whether the state changed during the load.
     */
    private String mCurrentKey;
    /**
     * Last state passed to setGifKey, replayed after a load if the key has moved on.
     */
    private int mCurrentState;
    // Views now attached: the shared executor stops when the last one detaches.
    private static int attachedCount;
    /**
     * Per-view guard so that at most one executor task loads for this view at any time.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Constant true, so the hardware layer, unlimited frame size and unthrottled redraw branches
     * below are the ones that run.
     */
    private static final boolean IS_LOLLIPOP_OR_ABOVE = true;
    /**
     * Key-to-URL map filled by setUpAnimated; empty until then, so lookups return null URLs.
     */
    private JSONObject mAnimationMap = new JSONObject();
    /**
     * Gate for setGifKey: while false, state changes are ignored entirely.
     */
    private boolean isNeedAnimation = false;

    static {
        // Created once per class load; init recreates it if onDetachedFromWindow has shut it down.
        diskCacheExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS, WORK_QUEUE,
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public GuideAnimatedView(Context context) {
        super(context);
        init();
    }

    public GuideAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideAnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isNeedAnimation() {
        return isNeedAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        isNeedAnimation = needAnimation;
    }

    /**
     * Shared setup for every constructor: layer type, the static cache directory (created once), a
     * live executor, and a cleanup check.
     */
    private void init() {
        // GIF硬件加速（5.0+）
        if (IS_LOLLIPOP_OR_ABOVE) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // 创建缓存目录
        if (diskCacheDir == null) {
            File cacheDir = getContext().getExternalCacheDir();
            diskCacheDir = new File(cacheDir, "gif_cache");
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
        }

        // 初始化线程池
        if (diskCacheExecutor == null || diskCacheExecutor.isShutdown()) {
            // Needed after the last attached view detached and called shutdownNow, since a
            // shut-down executor rejects new tasks.
            diskCacheExecutor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                    TimeUnit.MILLISECONDS, WORK_QUEUE,
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }

        // Reads SharedPreferences and may queue a cleanup task on every construction.
        cleanUpDiskCachePeriodically();
    }

    /**
     * Replaces the URL map only with a non-empty parse result; a parse error or an empty object
     * keeps the previous map.
     */
    public void setUpAnimated(String data) {
        JSONObject map = new JSONObject();
        try {
            map = JSON.parseObject(data);
        } catch (Exception e) {
            BioLog.e(e.toString());
        }

        // After a parse exception map is still the fresh empty object, so this check also keeps
        // the old map in that case.
        if (map != null && !map.isEmpty()) {
            mAnimationMap = map;
        }
    }

    /**
     * Steps in order: skip when disabled, clear on unknown state, skip when the key is already
     * current, show from memory, otherwise start one background load from disk, then from the
     * network.
     */
    public void setGifKey(int nextState) {
        if (!isNeedAnimation) {
            return;
        }
        mCurrentState = nextState;
        String key = convertStateToKey(nextState);

        // Unknown states map to "", which clears the image and stores "" so a later valid key is
        // never equal to it.
        if (key.isEmpty()) {
            setImageDrawable(null);
            mCurrentKey = key;
            return;
        }

        // Repeating the same state during or after a load starts no new work.
        if (key.equals(mCurrentKey)) {
            return;
        }

        // Set before the cache lookup so the posted display in showGifData and the completion
        // check both see the newest key.
        mCurrentKey = key;

        // 检查内存缓存
        BitmapDrawable cached = mAnimationCache.get(key);
        // Memory hits are shown synchronously and never touch isLoading, so they also work while
        // another load is running.
        if (cached != null) {
            showDrawable(key, cached);
            return;
        }

        // Only one load per view runs at a time. Calls made during a load update mCurrentKey but
        // start no task: when the load ends, the then current state's key is loaded.
        if (!isLoading.getAndSet(true)) {
            diskCacheExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The URL from the map is the disk cache name: loadFromDiskCache and
                        // saveToDiskCache both hash this same string, so a download saved under
                        // one key is found again by URL.
                        String url = mAnimationMap.getString(key);
                        // 检查磁盘缓存
                        byte[] gifData = loadFromDiskCache(url);
                        if (gifData != null) {
                            showGifData(key, gifData);
                        }

                        // 从网络下载
                        if (gifData == null) {
                            gifData = downloadGifData(key);
                            if (gifData != null) {
                                showGifData(key, gifData);
                                saveToDiskCache(key, gifData);
                            }
                        }
                    } catch (Exception e) {
                        BioLog.e(e.toString());
                    } finally {
                        // Cleared in finally so that a failed or thrown load still lets the next
                        // setGifKey start a task.
                        isLoading.set(false);
                        // Runs on the UI thread after the flag is cleared: if the state moved to
                        // another key during the load, mCurrentKey is nulled so the equality check
                        // in setGifKey doesn't stop the retry for mCurrentState.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!key.equals(mCurrentKey)) {
                                    mCurrentKey = null;
                                    setGifKey(mCurrentState);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void showGifData(final String key, byte[] gifData) {

        // 解码GIF
        final BitmapDrawable gifDrawable = decodeGifToDrawable(gifData);
        // Runs on the executor thread; the cache put happens there, while the view change is
        // posted to the UI thread and dropped if the key changed meanwhile.
        if (gifDrawable != null) {
            // 缓存到内存
            mAnimationCache.put(key, gifDrawable);
            // 在主线程显示GIF
            post(new Runnable() {
                @Override
                public void run() {
                    if (key.equals(mCurrentKey)) {
                        showDrawable(key, gifDrawable);
                    }
                }
            });
        }
    }

    /**
     * Every call site passes a BitmapDrawable, so the success event is recorded for each display.
     */
    private void showDrawable(String key, Drawable gifDrawable) {
        setImageDrawable(gifDrawable);
        if (getDrawable() instanceof BitmapDrawable) {
            invalidate(); // 强制触发视图重绘
            record(key + "_show_success");
        }
    }

    /**
     * Returns null when Movie cannot decode the bytes or when decoding runs out of memory, and
     * callers then show nothing.
     */
    private BitmapDrawable decodeGifToDrawable(byte[] data) {
        try {
            Movie movie = Movie.decodeByteArray(data, 0, data.length);
            if (movie == null)
                return null;

            int originWidth = movie.width();
            int originHeight = movie.height();

            // With the constant true, maxSize is Integer.MAX_VALUE, so the scaled size equals the
            // GIF's own size.
            final int maxSize = IS_LOLLIPOP_OR_ABOVE ? Integer.MAX_VALUE : 1024;
            final int scaledWidth = Math.min(originWidth, maxSize);
            final int scaledHeight = Math.min(originHeight, maxSize);

            // Prerenders up to 101 frames at 100 ms steps; the drawable below still draws directly
            // from movie.
            Bitmap[] frames = createGifFrames(movie);

            // 创建由Movie驱动绘制的Drawable
            BitmapDrawable drawable = new BitmapDrawable(getResources(), String.valueOf(frames)) {
                @Override
                public int getIntrinsicWidth() { return scaledWidth; }

                @Override
                public int getIntrinsicHeight() { return scaledHeight; }

                @Override
                public void draw(Canvas canvas) {
                    if (movie != null) {
                        long time = SystemClock.uptimeMillis();
                        // Stretches the GIF to the drawable bounds: bounds 300 wide with a
                        // 100-pixel-wide GIF give scaleX 3.
                        float scaleX = getBounds().width() / (float)(IS_LOLLIPOP_OR_ABOVE ? originWidth : scaledWidth);
                        float scaleY = getBounds().height() / (float)(IS_LOLLIPOP_OR_ABOVE ? originHeight : scaledHeight);
                        canvas.save();
                        canvas.scale(scaleX, scaleY);
                        // A single frame has a duration of zero and is drawn at time 0.
                        movie.setTime(movie.duration() == 0 ? 0 : (int) (time % movie.duration()));
                        movie.draw(canvas, 0, 0);
                        canvas.restore();
                        // 5.0以下限制刷新频率
                        if (IS_LOLLIPOP_OR_ABOVE || (time % 3 == 0)) {
                            // Drawing requests another draw each time, so the animation keeps
                            // advancing while the drawable is shown; with time 2350 and duration
                            // 1000 the next frame shown is at 350.
                            invalidateSelf();
                        }
                    }
                }
            };

            // Initial bounds equal the intrinsic size reported to onMeasure.
            drawable.setBounds(0, 0, scaledWidth, scaledHeight);

            return drawable;
        } catch (OutOfMemoryError e) {
            BioLog.e("OutOfMemoryError in decodeGifToDrawable: " + e.toString());
            return null;
        } catch (Exception e) {
            BioLog.e("Error in decodeGifToDrawable: " + e.toString());
            return null;
        }
    }

    /**
     * 将Movie转换为帧动画
     */
    private Bitmap[] createGifFrames(Movie movie) {
        // A zero duration, which is what a single-frame GIF reports, is treated as one second,
        // giving frames at 0, 100, ..., 900 ms, ten in all.
        long duration = movie.duration();
        if (duration == 0) {
            duration = 1000; // 设置默认时长
        }
        ArrayList<Bitmap> frames = new ArrayList<>();
        long frameDuration = 100; // 每帧时长
        int maxFrames = 100; // 最大帧数限制
        int frameCount = 0;

        // Duration 2500 yields frames at 0 to 2400 ms, 25 bitmaps, each ARGB_8888 at full GIF
        // size.
        for (long time = 0; time < duration; time += frameDuration) {
            Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            movie.setTime((int) time);
            movie.draw(canvas, 0, 0);
            frames.add(bitmap);
            // The count is checked after adding, so the loop stops at 101 frames.
            if (++frameCount > maxFrames) break;
        }
        return frames.toArray(new Bitmap[0]);
    }

    /**
     * Writes the bytes under the hash of the key's URL; keys without a URL are not cached.
     */
    private void saveToDiskCache(String key, byte[] data) {
        String name = mAnimationMap.getString(key);
        if (name == null || name.isEmpty()) {
            return;
        }

        long usableSpace = diskCacheDir.getUsableSpace();
        long costLimit = 2 * 1024 * 1024L;
        // When free space is under the data size plus 2 MiB, expired and oldest files are pruned
        // first; the write is attempted either way.
        if (usableSpace < data.length + costLimit) {
            cleanUpDiskCache();
        }

        // Names depend only on String.hashCode of the URL, so the same URL maps to the same file
        // across runs.
        File file = new File(diskCacheDir, name.hashCode() + ".gif");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            record(key + "_cache_success");
        } catch (IOException e) {
            BioLog.e(e.toString());
        }
    }

    /**
     * Takes the URL itself, not the state key; a missing file or a read error returns null, which
     * sends the caller to the network.
     */
    private byte[] loadFromDiskCache(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }

        File file = new File(diskCacheDir, key.hashCode() + ".gif");
        if (!file.exists())
            return null;

        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            // 更新文件最后修改时间
            file.setLastModified(System.currentTimeMillis());
            // The timestamp set just above makes a read count as use, so the age-based expiry and
            // oldest-first trimming in cleanUpDiskCache work on last access.
            return bos.toByteArray();
        } catch (IOException e) {
            BioLog.e(e.toString());
            return null;
        }
    }

    /**
     * Reads the full response into memory; failures log, record a failure event keyed by the state
     * key and return null.
     */
    private byte[] downloadGifData(String key) {
        String url = mAnimationMap.getString(key);

        if (url == null || url.isEmpty()) {
            return null;
        }

        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 10 seconds, so a stalled server ties up the single executor thread
            // for at most that long per phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();

            // Any status other than 200, including redirects that HttpURLConnection does not
            // follow, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                record(key + "_cache_failure");
                return null;
            }

            try (InputStream is = connection.getInputStream();
                 ByteArrayOutputStream bos = new ByteArrayOutputStream()) {

                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                return bos.toByteArray();
            }

        } catch (Exception e) {
            BioLog.e(e.toString());
            record(key + "_cache_failure");
        }
        return null;
    }

    /**
     * Two passes: delete files untouched for 30 days, then, if the rest exceeds 20 MiB, delete
     * oldest first until at most 90% remains.
     */
    private void cleanUpDiskCache() {
        try {
            File[] files = diskCacheDir.listFiles();

            if (files == null) {
                return;
            }

            // 删除过期文件（30天）
            long expiredTime = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L;
            // Relies on lastModified, which loadFromDiskCache refreshes on every read.
            for (File file : files) {
                if (file.lastModified() < expiredTime) {
                    file.delete();
                }
            }

            files = diskCacheDir.listFiles();
            if (files == null) {
                return;
            }

            long totalSize = 0;
            for (File file : files) {
                totalSize += file.length();
            }

            if (totalSize > DISK_CACHE_MAX_SIZE) {
                // 按最后修改时间排序（最旧的在前）
                List<File> fileList = new ArrayList<>(Arrays.asList(files));
                // Compares the long difference by sign rather than casting it to int, which could
                // overflow for far-apart timestamps.
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() - f2.lastModified();
                        return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
                    }
                });

                // 删除旧文件直到达到目标大小
                for (File file : fileList) {
                    // Example: 25 MiB total with oldest files of 4 MiB and 3 MiB; after them 18
                    // MiB remain, within 90% of 20 MiB, so deletion stops.
                    totalSize -= file.length();
                    file.delete();

                    if (totalSize <= DISK_CACHE_MAX_SIZE * 0.9) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            BioLog.e(e.toString());
        }
    }

    /**
     * Cleans at most once per seven days; with no saved time the stored value reads 0, so the
     * first view ever created triggers a cleanup.
     */
    private void cleanUpDiskCachePeriodically() {
        long lastCleanTime = getLastCleanTime();
        long currentTime = System.currentTimeMillis();
        long cleanInterval = 7 * 24 * 60 * 60 * 1000L;

        // The timestamp is saved by the queued task after cleanup, so views constructed before it
        // runs may queue further cleanups.
        if (currentTime - lastCleanTime > cleanInterval) {
            diskCacheExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cleanUpDiskCache();
                    updateLastCleanTime();
                }
            });
        }
    }

    /**
     * Returns 0 when no cleanup time has been stored.
     */
    private long getLastCleanTime() {
        SharedPreferences prefs = getContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_LAST_CLEAN_TIME, 0);
    }

    private void updateLastCleanTime() {
        SharedPreferences prefs = getContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(
                KEY_LAST_CLEAN_TIME, System.currentTimeMillis()
        ).apply();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counts are changed only from window attach and detach callbacks.
        attachedCount++;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The executor is static and shared, so it stops only when no other view is attached. A
        // view constructed later creates a new executor.
        if (--attachedCount == 0) {
            diskCacheExecutor.shutdownNow();
        }
    }

    // 支持Wrap Content的宽高自适应
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a drawable, or with one of unknown size, normal ImageView measuring applies.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int targetWidth = drawable.getIntrinsicWidth();
        int targetHeight = drawable.getIntrinsicHeight();
        if (targetWidth <= 0 || targetHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 获取图片宽高比
        float drawableRatio = targetWidth / (float) targetHeight;

        // Both wrap_content: fill the width if the fitted height fits, else fill the height; a
        // 200x100 drawable in 300x300 becomes 300x150, and in 300x100 becomes 200x100. With one
        // side AT_MOST it is derived from the other side's size and the ratio; in all other modes
        // the intrinsic size is used unchanged.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // 宽高均为 wrap_content：在限制范围内按比例缩放
            float fitHeight = widthSize / drawableRatio;
            if (fitHeight <= heightSize) {
                targetWidth = widthSize;
                targetHeight = (int) fitHeight;
            } else {
                targetWidth = (int) (heightSize * drawableRatio);
                targetHeight = heightSize;
            }
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 根据高度和比例计算宽度
            targetWidth = (int) (drawableRatio * heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // 根据宽度和比例计算高度
            targetHeight = (int) (widthSize / drawableRatio);
        }

        // 最终设置测量尺寸
        setMeasuredDimension(targetWidth, targetHeight);
    }

    /**
     * Only these six states have animations; every other state yields "".
     */
    private String convertStateToKey(int state) {
        switch (state) {
            case 11:
                return "blink";
            case 13:
                return "headUp";
            case 15:
                return "headRight";
            case 17:
                return "headDown";
            case 19:
                return "headLeft";
            case 21:
                return "mouthOpen";
            default:
                return "";
        }
    }

    /**
     * Convenience overload with no extra values.
     */
    private void record(String eventId) {
        record(eventId, null);
    }

    /**
     * Returns without doing anything when no current BioServiceManager or no TrackingService
     * exists; otherwise calls UsageTracker.record().
     */
    private void record(String key, Map<String, String> value) {
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        if (manager == null) {
            return;
        }
        TrackingService service = manager.getBioService(TrackingService.class);
        if (service == null) {
            return;
        }
        UsageTracker.record();
    }
}
