package com.drabelio.webcontainer.mgr;

import android.app.Activity;

import com.drabelio.webcontainer.web.H5Page;

import java.util.HashMap;

/**
 * The open pages by url.
 */
public class H5PageManager {

    private final HashMap<String, H5Page> pages = new HashMap<>();

    public void enterPage(String url, H5Page page) {
        pages.put(url, page);
    }

    /** Forgets the page and closes its screen unless it is closing already. */
    public void exitPage(String url) {
        H5Page page = pages.remove(url);
        if (page != null) {
            Activity activity = page.getActivity();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public boolean isPageExist(String url) {
        return pages.containsKey(url);
    }

    public void onRelease() {
        pages.clear();
    }
}
