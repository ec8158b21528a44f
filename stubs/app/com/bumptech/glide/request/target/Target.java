// Small working replacement for the image loader: the place a request delivers to.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
