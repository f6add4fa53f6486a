/*
 * Starts file downloads through the system DownloadManager into the public Downloads directory,
 * which needs WRITE_EXTERNAL_STORAGE. With the permission already granted, a download is enqueued
 * at once. Otherwise it is stored in pendingRequests and the permission is requested. When the
 * grant arrives, onGranted enqueues every stored request and clears the map. release registers
 * this object as a Permissions listener, and inject removes it and drops all pending requests.
 */
package extension.system;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import skeleton.di.Component;
import skeleton.di.Dependencies;
import skeleton.log.Log;
import skeleton.main.Permissions;
import skeleton.system.SystemDownload;

public class AndroidSystemDownload implements Component, SystemDownload, Permissions.Listener {

    @Inject
    public Context context;
    @Inject
    public Permissions permissions;

    /**
     * Keyed by URL, so a second request for the same URL before the grant replaces the first one's
     * name and headers.
     */
    public final Map<String, PendingDownload> pendingRequests = new HashMap<>();

    @Override
    public void download(final String url, final String name, final Map<String, String> headers) {
        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            enqueueDownload(url, name, headers);
        } else {
            pendingRequests.put(url, new PendingDownload(url, name, headers));
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public final void enqueueDownload(final String url, final String name, final Map<String, String> headers) {
        Log.debug("downloading %s", name);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        // The name serves both as the notification title and as the file name under Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();

        // headers must not be null; each entry becomes one request header, and an empty map adds
        // none.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            request.addRequestHeader(key, value);
        }

        DownloadManager dm = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    @Override
    public void inject(final Dependencies dependencies) {
        pendingRequests.clear();
        dependencies.get(Permissions.class).remove(this);
    }

    @Override
    public void release(final Dependencies dependencies) {
        dependencies.get(Permissions.class).add(this);
    }

    /* Permissions.Listener */

    @Override
    public void onDenied(final String permission) { }

    @Override
    public void onGranted(final String permission) {
        // Grants of other permissions are ignored.
        if (!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return;
        }

        // A denial leaves these entries untouched, so a later grant still sends them.
        for (PendingDownload request : pendingRequests.values()) {
            enqueueDownload(request.url, request.name, request.headers);
        }

        pendingRequests.clear();
    }

    public static class PendingDownload {
        public final String url;
        public final String name;
        public final Map<String, String> headers;

        private PendingDownload(final String url, final String name, final Map<String, String> headers) {
            this.url = url;
            this.name = name;
            this.headers = headers;
        }
    }
}
