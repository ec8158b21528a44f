// Small working replacement for the downloader: told on the download thread after each block is written.
package download;

public interface DownloadProgressListener {
    void onProgress(DownloadProgress progress);
}
