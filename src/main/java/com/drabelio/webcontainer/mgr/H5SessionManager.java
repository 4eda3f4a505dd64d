/*
 * Groups pages by session id in the order they register, so that navigation plugins can find and
 * close the pages of one session. Pages join with registerSessionActivity and leave one at a time
 * with removeSessionActivity, and exitSession or onRelease drop a whole session.
 */
package com.drabelio.webcontainer.mgr;

import com.drabelio.webcontainer.web.H5Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of each session, oldest first.
 */
public class H5SessionManager {

    private final HashMap<String, List<H5Page>> sessions = new HashMap<>();

    public void registerSessionActivity(String sessionId, H5Page page) {
        // The list is made on the session's first page; HashMap also takes a null id as a key.
        List<H5Page> pages = sessions.get(sessionId);
        if (pages == null) {
            pages = new ArrayList<>();
            sessions.put(sessionId, pages);
        }
        pages.add(page);
    }

    public void removeSessionActivity(String sessionId, H5Page page) {
        List<H5Page> pages = sessions.get(sessionId);
        if (pages != null) {
            pages.remove(page);
        }
    }

    /** The session's pages, oldest first; only the given page when it has no session. */
    public List<H5Page> getSessionPages(H5Page page) {
        // Returns the stored list itself, so later registrations and removals show through it; the
        // one-page fallback is new and kept nowhere.
        List<H5Page> pages = sessions.get(page.getSessionId());
        if (pages == null) {
            pages = new ArrayList<>();
            pages.add(page);
        }
        return pages;
    }

    /** Forgets the session and closes all its screens. */
    public void exitSession(String sessionId) {
        // Removing first means the session is already forgotten by the time its screens start
        // closing.
        List<H5Page> pages = sessions.remove(sessionId);
        if (pages != null) {
            for (H5Page page : pages) {
                page.getActivity().finish();
            }
        }
    }

    public void onRelease() {
        sessions.clear();
    }

    public void onRelease(String sessionId) {
        sessions.remove(sessionId);
    }
}
