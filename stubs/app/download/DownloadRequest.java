// Small working replacement for the downloader: one download; start() fetches into a temporary file and renames it once it is whole.
package download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url, dirPath, fileName;
    private DownloadStartListener startListener;
    private DownloadPauseListener pauseListener;
    private DownloadErrorListener errorListener;
    private DownloadProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartListener(DownloadStartListener listener) {
        startListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(DownloadPauseListener listener) {
        pauseListener = listener;
        return this;
    }

    public DownloadRequest setOnErrorListener(DownloadErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    // Start, completion and error are reported on the main thread, progress on the worker thread.
    public void start(final DownloadCompletedListener listener) {
        final Handler main = DownloadManager.mainHandler;
        if (startListener != null) {
            main.post(startListener::onStart);
        }
        DownloadManager.WORKERS.execute(() -> {
            File file = new File(dirPath, fileName);
            File part = new File(dirPath, fileName + ".part");
            try {
                fetch(part);
                if (!part.renameTo(file)) {
                    throw new IOException("cannot rename " + part + " to " + file);
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                part.delete();
                main.post(() -> listener.onError(new DownloadError(e.toString())));
            }
        });
    }

    private void fetch(File part) throws IOException {
        part.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            DownloadProgress progress = new DownloadProgress(0, connection.getContentLengthLong());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    progress = new DownloadProgress(progress.downloaded + n, progress.total);
                    if (progressListener != null) {
                        progressListener.onProgress(progress);
                    }
                }
            }
            if (progress.total >= 0 && progress.downloaded != progress.total) {
                throw new IOException("got " + progress.downloaded + " of " + progress.total + " bytes");
            }
        } finally {
            connection.disconnect();
        }
    }
}
