// Small working replacement for the downloader: the listener for a pause; this replacement has no pause, so it is never told.
package download;

public interface DownloadPauseListener {
    void onPause();
}
