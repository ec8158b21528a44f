// Small working replacement for the downloader: fetches a URL into a file off the main thread, reporting on the main thread.
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    static Handler mainHandler;

    public static void init(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void configure(Context context, DownloadConfig config) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
