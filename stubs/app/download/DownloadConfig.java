// Small working replacement for the downloader: settings given to DownloadManager.configure; this replacement is always enabled.
package download;

public class DownloadConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig();
        }
    }
}
