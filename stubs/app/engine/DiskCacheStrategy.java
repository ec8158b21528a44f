// Small working replacement for the image loader: the cache strategy that the gallery asks for; no disk cache is kept.
package engine;

public enum DiskCacheStrategy {
    ALL
}
