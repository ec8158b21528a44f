// Small working replacement for the downloader: settings given to DownloadManager.configure; a disabled downloader fails every request.
package download;

public class DownloadConfig {
    final boolean enabled;

    DownloadConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(enabled);
        }
    }
}
