// Small working replacement for the image loader: ALL keeps fetched images in the cache folder.
package engine;

public enum DiskCacheStrategy {
    ALL
}
