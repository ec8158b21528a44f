// Small working replacement for the image loader's decode options: the handle that the header parsers are given.
package com.bumptech.glide.load;

public final class Options {
}
