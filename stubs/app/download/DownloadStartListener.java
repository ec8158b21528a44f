// Small working replacement for the downloader: told on the main thread when a download starts.
package download;

public interface DownloadStartListener {
    void onStart();
}
