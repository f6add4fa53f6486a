package extension.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Cache;

import skeleton.di.Component;
import skeleton.di.ComponentPriority;
import skeleton.di.Dependencies;
import skeleton.log.Log;

/**
 * Manages application OkHttp response {@link Cache}.
 *
 */
@ComponentPriority(ComponentPriority.Value.FIRST)
public class OkHttpCaching implements Component {

    /**
     * Default HTTP cache size in bytes
     */
    static public final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    // Application context
    @Inject
    public Context mContext;

    // Cache instance
    public Cache cache;

    /**
     * Tears the cache down by closing it and then deleting its directory. If closing or deleting
     * throws, cache keeps its old reference and release reuses it instead of building a new one.
     */
    @Override
    public void inject(Dependencies dependencies) {
        // Attempt to delete cache contents
        try {
            if (cache != null) {
                // closes the cache and deletes its files
                cache.delete();
            }
            cache = null;
        } catch (IOException e) {
            Log.e(e, "failed deleting HttpResponseCache");
        }
    }

    @Override
    public void release(Dependencies dependencies) {
        // Initialize http cache
        File httpCacheDir = new File(mContext.getCacheDir(), "http");
        // A cache is only created when none exists, so repeated release calls keep one instance
        // over the "http" directory, capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        if (cache == null) {
            cache = new Cache(httpCacheDir, HTTP_CACHE_SIZE);
        }
    }

}
