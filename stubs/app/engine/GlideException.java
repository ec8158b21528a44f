// Small working replacement for the image loader: why a request failed.
package engine;

public class GlideException extends Exception {
    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
