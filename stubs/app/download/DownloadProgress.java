// Small working replacement for the downloader: bytes received so far and the whole size (-1 when the server gives none).
package download;

public class DownloadProgress {
    public final long downloaded;
    public final long total;

    public DownloadProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
