// Small working replacement for the image loader: the cache strategy that the gallery asks for; no disk cache is kept.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
