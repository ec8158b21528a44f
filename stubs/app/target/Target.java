// Small working replacement for the image loader: the place a request delivers to.
package target;

public interface Target<R> {
}
