// Small working replacement for the downloader: a marker set through setOnErrorListener; errors reach DownloadCompletedListener.onError.
package download;

public interface DownloadErrorListener {
}
