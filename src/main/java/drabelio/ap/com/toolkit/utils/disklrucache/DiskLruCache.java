/*
 * Wraps the com.jakewharton DiskLruCache behind this package's own types. open builds the
 * underlying cache and every method forwards to it. get and edit wrap the returned Snapshot or
 * Editor and pass a null result through unchanged. A write calls edit, then newOutputStream for
 * each value index, then commit or abort. A read calls get, then getInputStream.
 */
package drabelio.ap.com.toolkit.utils.disklrucache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A size-bounded disk cache under the toolkit's name; the served DiskLruCache does the work. */
public final class DiskLruCache {
    /**
     * This is the only cache object. Its state, such as being closed or having edits in progress,
     * is this wrapper's state.
     */
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount fixes how many value streams each entry has. Every index later given to
     * newOutputStream or getInputStream must be below it.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public boolean isClosed() {
        return cache.isClosed();
    }

    /** The readable entry of the key, or null. */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /** An editor of the key's entry, or null while another edit is in progress. */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public static final class Snapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }
    }

    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }

        /**
         * Meant for a finally block: it aborts only when neither commit nor abort has run, so an
         * edit cut short by an exception still releases its key.
         */
        public void abortUnlessCommitted() {
            editor.abortUnlessCommitted();
        }
    }
}
