// Small working replacement for the downloader: told on the main thread when the file is whole or the download failed.
package download;

public interface DownloadCompletedListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
