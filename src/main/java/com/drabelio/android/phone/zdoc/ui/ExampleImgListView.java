/*
 * Shows a row of example images in a ViewPager that advances one page every two seconds, with dots
 * below it when there is more than one image. setImgUrlList triggers refreshImgs, which rebuilds
 * the pager and its adapter, then the dots, then restarts the auto-scroll timer. setDocType and
 * setMarginAndHeight change exampleImageHeight, exampleImageTopMargin or imageDesignRatio and only
 * resize the existing adapter. Each adapter starts a LoadImageTask per URL; the task reads the
 * image from a shared disk cache, or downloads it, and sets the decoded bitmap on every ImageView
 * it holds. The multi-image adapter pads the list with a copy at each end, so swiping loops.
 */
package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.DisplayUtil;
import com.drabelio.android.phone.zdoc.utils.LocationTools;
import com.drabelio.builder.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import drabelio.ap.com.toolkit.utils.disklrucache.DiskLruCache;

public class ExampleImgListView extends LinearLayout {
    private ViewPager exampleImageViewPager;

    /**
     * Design height in dp; setDocType switches it between 162 and 176 and recomputes
     * exampleImageHeight from it.
     */
    private int imageDesignHeightDp = 162;
    /**
     * Pager height in pixels, including the indicator strip when there are several images; set by
     * init, setDocType and setMarginAndHeight.
     */
    protected int exampleImageHeight;
    protected int exampleImageTopMargin;
    /**
     * Height in dp taken from the pager height for the dots whenever more than one image is shown.
     */
    final int indicatorHeight = 12;
    protected int exampleImageHorizontalSpace = 32;

    /**
     * Height-to-width ratio of the image frame; page width is height divided by it.
     */
    private double imageDesignRatio;

    private List<String> imgUrlList = new ArrayList<>();

    /**
     * Re-arms itself before advancing, so it keeps firing every 2000 ms; the page-change listener
     * also re-arms it on each scroll, so a swipe pushes the next advance back.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            resetAutoScroll();
            int currentPage = exampleImageViewPager.getCurrentItem();
            exampleImageViewPager.setCurrentItem(currentPage + 1, true);
        }
    };

    /**
     * Every constructor calls init so the height and ratio are set before any list or size is
     * applied.
     */
    public ExampleImgListView(Context context) {
        super(context);
        init();
    }

    public ExampleImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExampleImgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds one dot per URL and, for two or more URLs, attaches the listener that moves the
     * selection and resets the timer; it reads the pager's current item, so it must run after
     * buildViewPagerView.
     */
    private void buildIndicatorView() {
        LinearLayout indicatorContent = this.findViewById(R.id.example_imgs_content);
        indicatorContent.removeAllViews();

        // With fewer than two images the dots and the listener are skipped, so a single image
        // never resets the timer by scrolling.
        if (null == imgUrlList || imgUrlList.size() < 2) {
            indicatorContent.setVisibility(GONE);
            return;
        }

        final List<View> indicatorViewList = new ArrayList<>();

        for (int i = 0; i < imgUrlList.size(); i++) {
            View indicatorView = new View(getContext());
            indicatorView.setBackgroundResource(R.drawable.zdoc_ic_example_image_indicator);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 4), DisplayUtil.dip2px(getContext(), 4));
            layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 1);

            // Page 0 of the looping adapter is a leading copy, so page p maps to dot p - 1; after
            // setCurrentItem(1) the first dot is selected.
            indicatorView.setSelected(i == exampleImageViewPager.getCurrentItem() - 1);
            indicatorViewList.add(indicatorView);
            indicatorContent.addView(indicatorView, layoutParams);
            indicatorContent.setVisibility(VISIBLE);
        }

        exampleImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                resetAutoScroll();
            }

            @Override
            public void onPageSelected(int position) {
                // With three images, pages 1 to 3 give dots 0 to 2 and trailing page 4 gives 3 % 3
                // = 0; leading page 0 gives -1 % 3 = -1 in Java, so no dot is lit until the pager
                // jumps away from it.
                int changedIndex = position - 1;
                for (int i = 0; i < indicatorViewList.size(); i++) {
                    indicatorViewList.get(i).setSelected((changedIndex % indicatorViewList.size()) == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) resetAutoScroll();
            }
        });
    }

    /**
     * Drops the old adapter and every listener first, so a new list never inherits listeners from
     * the previous adapter or dots.
     */
    private void buildViewPagerView() {
        exampleImageViewPager = this.findViewById(R.id.vp_example_images);
        exampleImageViewPager.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        exampleImageViewPager.setAdapter(null);
        exampleImageViewPager.clearOnPageChangeListeners();
        if (null == imgUrlList || imgUrlList.size() == 0) return;

        int contentHeight = exampleImageHeight;
        // Example: 162 dp at density 2 is 324 px; with several images 24 px go to the dots,
        // leaving 300 px, and width is 300 divided by imageDesignRatio.
        if (imgUrlList.size() > 1) contentHeight -= DisplayUtil.dip2px(getContext(), indicatorHeight);
        int contentWidth = (int) (contentHeight / imageDesignRatio);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) exampleImageViewPager.getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = contentHeight;
        layoutParams.topMargin = exampleImageTopMargin;
        exampleImageViewPager.setLayoutParams(layoutParams);

        exampleImageViewPager.setPageMargin(DisplayUtil.dip2px(getContext(), exampleImageHorizontalSpace));

        // The looping adapter opens on page 1, the first real image; the single adapter has one
        // page at index 0.
        if (imgUrlList.size() > 1) {
            exampleImageViewPager.setAdapter(new MultiImagePageAdapter(contentWidth, contentHeight, imgUrlList));
            exampleImageViewPager.setCurrentItem(1, false);
        } else if (imgUrlList.size() == 1) {
            exampleImageViewPager.setAdapter(new SingleImagePageAdapter(contentWidth, contentHeight, imgUrlList.get(0)));
            exampleImageViewPager.setCurrentItem(0);
        }
    }

    /**
     * Uses the standard frame until setDocType chooses otherwise.
     */
    private void init() {
        exampleImageHeight = DisplayUtil.dip2px(getContext(), imageDesignHeightDp);
        imageDesignRatio = LocationTools.getStandartFrameRatio();
    }

    //注意相关尺寸设定好后，配合使用
    private void relayoutViewPagerView() {
        // Repeats the size computation of buildViewPagerView but keeps the adapter, so loaded
        // images and the current page survive a resize.
        if (null == imgUrlList || imgUrlList.size() == 0) return;
        int contentHeight = exampleImageHeight;
        if (imgUrlList.size() > 1) contentHeight -= DisplayUtil.dip2px(getContext(), indicatorHeight);
        int contentWidth = (int) (contentHeight / imageDesignRatio);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) exampleImageViewPager.getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = contentHeight;
        layoutParams.topMargin = exampleImageTopMargin;
        exampleImageViewPager.setLayoutParams(layoutParams);
        exampleImageViewPager.setPageMargin(DisplayUtil.dip2px(getContext(), exampleImageHorizontalSpace));

        if (imgUrlList.size() > 1) {
            // If no adapter has been set yet, or its type does not match the list size, the
            // exception is only logged; the stored size applies to pages instantiated after this
            // call.
            try {
                ((MultiImagePageAdapter) exampleImageViewPager.getAdapter()).relayout(contentWidth, contentHeight);
                exampleImageViewPager.invalidate();
            } catch (Exception e) {
                BioLog.e(e.getMessage());
            }
        } else if (imgUrlList.size() == 1) {
            try {
                ((SingleImagePageAdapter) exampleImageViewPager.getAdapter()).relayout(contentWidth, contentHeight);
                exampleImageViewPager.invalidate();
            } catch (Exception e) {
                BioLog.e(e.getMessage());
            }
        }
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches each bitmap to the page size chosen from the frame ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Cancels any pending advance before posting one, so at most one advance is queued at a time.
     */
    private void resetAutoScroll() {
        removeCallbacks(autoScrollRunnable);
        if (null != imgUrlList && imgUrlList.size() > 0) {
            postDelayed(autoScrollRunnable, 2000);
        }
    }

    /**
     * Order matters: the indicator reads the current page set by buildViewPagerView, and the timer
     * starts last.
     */
    public void refreshImgs() {
        buildViewPagerView();
        buildIndicatorView();
        resetAutoScroll();
    }

    public void setDocType(String docType) {
        // These document types use the taller paper frame
        if ("08520000008".equals(docType)
                || "08530000004".equals(docType)) {
            imageDesignHeightDp = 176;
            imageDesignRatio = LocationTools.getPaperFrameRatio();
        } else {
            imageDesignHeightDp = 162;
            imageDesignRatio = LocationTools.getStandartFrameRatio();
        }
        // Only the size is refreshed here; the list and adapter stay as they are.
        exampleImageHeight = DisplayUtil.dip2px(getContext(), imageDesignHeightDp);
        relayoutViewPagerView();
    }

    /**
     * The list is kept, not copied, and the pager and dots are rebuilt at once.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
        refreshImgs();
    }

    public void setMarginAndHeight(int marginTop,int instructionHeight) {
        BioLog.e( "111","setMarginAndHeight: " + instructionHeight);
        // Caps the pager at 80% of the instruction area or the design height, whichever is
        // smaller; for instructionHeight 500 and 324 px design height, min(400, 324) gives 324.
        int height = (int)Math.min(instructionHeight*0.8f,DisplayUtil.dip2px(getContext(), imageDesignHeightDp));

        // Centres the pager in the area: (500 - 324) / 2 = 88, so the top margin becomes marginTop
        // + 88.
        int topIneterval = (instructionHeight-height)/2;

        exampleImageHeight = height;
        exampleImageTopMargin = topIneterval + marginTop;

        relayoutViewPagerView();
    }

    /**
     * Holds one ImageView for the whole adapter life and adds or removes that same view as the
     * page is created or destroyed.
     */
    public class SingleImagePageAdapter extends PagerAdapter {
        private ImageView imageView;
        private int width;
        private int height;

        public SingleImagePageAdapter(int width, int height, String imgUrl) {
            this.width = width;
            this.height = height;
            // Loading starts when the adapter is built; the image appears whenever the task
            // finishes.
            imageView = createImageView();
            new LoadImageTask(getContext(), imageView).execute(imgUrl);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Width and height are read at instantiation, so a later relayout affects pages
            // created after it.
            LayoutParams layoutParams = new LayoutParams(width, height);
            container.addView(imageView, layoutParams);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageView);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void relayout(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Builds the looping page list: for URLs A, B, C the views are [C copy, A, B, C, A copy].
     */
    public class MultiImagePageAdapter extends PagerAdapter {
        private List<View> viewList;
        private int width;
        private int height;

        public MultiImagePageAdapter(int width, int height, List<String> imgUrlList) {
            this.width = width;
            this.height = height;

            viewList = new ArrayList<>();
            // firstView and lastView are the wrap-around copies; they share load tasks with the
            // real last and first images instead of downloading again.
            final ImageView firstView = createImageView();
            ImageView lastView = createImageView();
            viewList.add(firstView);
            for (int i = 0; i < imgUrlList.size(); i++) {
                ImageView imageView = createImageView();
                viewList.add(imageView);
                List<ImageView> imageViews = new ArrayList<>();
                // The first image's task also fills lastView, and the last image's task also fills
                // firstView; with a single URL both apply.
                if (i == 0) imageViews.add(lastView);
                if (i == imgUrlList.size() - 1) imageViews.add(firstView);
                imageViews.add(imageView);
                ImageView[] arr = new ImageView[imageViews.size()];
                imageViews.toArray(arr);
                // Runs on the thread pool so several images load in parallel rather than one after
                // another.
                new LoadImageTask(getContext(), arr).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrlList.get(i));
            }
            viewList.add(lastView);

            // buildViewPagerView has just cleared listeners, so this is added before the
            // indicator's listener.
            exampleImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Once a swipe settles on a copy, jumps without animation to the real page it
                    // shows: page 0 goes to size - 2 and the last page to 1, so scrolling appears
                    // endless.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        int currentPage = exampleImageViewPager.getCurrentItem();
                        if (currentPage == 0) {
                            exampleImageViewPager.setCurrentItem(viewList.size() - 2, false);
                        } else if (currentPage == viewList.size() - 1) {
                            exampleImageViewPager.setCurrentItem(1, false);
                        }
                    }
                }
            });
        }

        /**
         * Positions map straight to viewList, so each view is added to the container only for its
         * own page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutParams layoutParams = new LayoutParams(width, height);
            container.addView(viewList.get(position), layoutParams);
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void relayout(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    /**
     * Static so it holds no reference to the outer view; target ImageViews are kept weakly, so a
     * finished task does not keep them alive.
     */
    public static class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Byte limit passed to DiskLruCache.open, 10 MiB.
         */
        private static final int MAX_SIZE = 10485760;
        private List<WeakReference<ImageView>> imageViewRefs = new ArrayList<>();
        private Context context;
        /**
         * Shared by every task; opened on first use and reopened if found closed.
         */
        private static DiskLruCache diskLruCache;

        public LoadImageTask(Context context, ImageView... imageViews) {
            this.context = context;
            initDiskLruCache();
            for (ImageView imageView : imageViews)
                imageViewRefs.add(new WeakReference<>(imageView));
        }

        /**
         * Masks each byte with 0xFF so negative values print as two hex digits: -1 becomes ff, and
         * 10 becomes a, padded to 0a.
         */
        private static String bytesToHexString(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        }

        /**
         * Turns a URL into a file-safe cache key: 32 lowercase hex characters of its MD5 digest.
         */
        public static String hashKeyForDisk(String key) {
            String cacheKey;
            try {
                final MessageDigest mDigest = MessageDigest.getInstance("MD5");
                mDigest.update(key.getBytes());
                cacheKey = bytesToHexString(mDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the key falls back to the decimal string of String.hashCode, which
                // can be negative.
                cacheKey = String.valueOf(key.hashCode());
            }
            return cacheKey;
        }

        /**
         * On failure the cache stays null and doInBackground loads straight from the network.
         */
        private synchronized void initDiskLruCache() {
            if (null == diskLruCache || diskLruCache.isClosed()) {
                try {
                    File cacheDir;
                    String externalStorageState = Environment.getExternalStorageState();
                    // Uses the app's external cache directory when external storage is mounted or
                    // built in, otherwise internal cache.
                    if (Environment.MEDIA_MOUNTED.equals(externalStorageState)
                            || !Environment.isExternalStorageRemovable()) {
                        cacheDir = context.getExternalCacheDir();
                    } else {
                        cacheDir = context.getCacheDir();
                    }
                    File cacheFile = new File(cacheDir, "LoadImageTaskCache");
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                    // App version 1 and one value per entry; entry index 0 holds the raw image
                    // bytes.
                    diskLruCache = DiskLruCache.open(cacheFile, 1, 1, MAX_SIZE);
                } catch (Exception e) {
                    BioLog.e(e);
                }
            }
        }

        private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
            return false;
        }

        /**
         * Three paths: a cache hit decodes the stored bytes; a miss with an editor downloads into
         * the cache, commits, then decodes the new entry; with no cache or no editor the response
         * is decoded directly. Any failure is logged and null is returned.
         */
        @Override
        public Bitmap doInBackground(String... params) {
            String url = params[0];
            String key = hashKeyForDisk(url);
            DiskLruCache.Snapshot snapShot;
            DiskLruCache.Editor diskLruCacheEditor = null;
            HttpURLConnection httpUrlConnection = null;
            try {
                Bitmap cacheBitmap = null;
                if (null != diskLruCache) {
                    snapShot = diskLruCache.get(key);
                    // An editor is requested even on a hit; the finally block releases it, since
                    // DiskLruCache allows one open editor per key and edit returns null while
                    // another is open.
                    diskLruCacheEditor = diskLruCache.edit(key);
                } else {
                    snapShot = null;
                }
                if (null != snapShot) {
                    InputStream in = snapShot.getInputStream(0);
                    cacheBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } else if (null != diskLruCacheEditor) {
                    httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.connect();
                    OutputStream outputStream = diskLruCacheEditor.newOutputStream(0);
                    BufferedOutputStream out = null;
                    BufferedInputStream in = null;
                    try {
                        out = new BufferedOutputStream(outputStream);
                        in = new BufferedInputStream(httpUrlConnection.getInputStream());
                        int b;
                        // Copies byte by byte; the buffered streams keep this from reaching the
                        // socket and file on every byte.
                        while ((b = in.read()) != -1) {
                            out.write(b);
                        }
                    } catch (Exception ex) {
                        // An aborted edit is neither committed below nor aborted again at the end.
                        diskLruCacheEditor.abort();
                        diskLruCacheEditor = null;
                    } finally {
                        try {
                            if (null != out) out.close();
                            if (null != in) in.close();
                        } catch (IOException e) {
                            BioLog.e(e.getMessage());
                        }
                        // Commit happens after the streams are closed so the whole file is
                        // written; flush then records the entry in the cache journal.
                        if (null != diskLruCacheEditor) diskLruCacheEditor.commit();
                        diskLruCache.flush();
                    }
                    // Decodes from the committed entry instead of the consumed network stream; if
                    // the download was aborted, get finds no entry and the bitmap stays null.
                    snapShot = diskLruCache.get(key);
                    if (null != snapShot) {
                        InputStream incache = snapShot.getInputStream(0);
                        cacheBitmap = BitmapFactory.decodeStream(incache);
                        incache.close();
                    }
                } else {
                    // Reached when there is no cache or another task holds the editor for the same
                    // key; nothing is stored.
                    httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.connect();
                    InputStream in = httpUrlConnection.getInputStream();
                    cacheBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                return cacheBitmap;
            } catch (Exception ex) {
                BioLog.e(ex);
            } finally {
                // Runs on every path; abortUnlessCommitted frees an editor left open after a cache
                // hit or an exception, so later tasks can edit the key.
                try {
                    if (null != httpUrlConnection) {
                        httpUrlConnection.disconnect();
                    }
                    if (null != diskLruCacheEditor)
                        diskLruCacheEditor.abortUnlessCommitted();
                } catch (Exception noE) {
                    BioLog.e(noE);
                }
            }
            // Reached only after an exception; onPostExecute skips a null bitmap.
            return null;
        }

        /**
         * Runs on the main thread, so setting the bitmap on views is allowed here.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            for (WeakReference<ImageView> imageViewRef : imageViewRefs) {
                ImageView imageView = imageViewRef.get();
                // Views already collected and failed loads are skipped; every remaining view gets
                // the same bitmap instance.
                if (null == imageView || null == bitmap) continue;
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
