// Small working replacement for the image loader: told when a request fails or is ready; true means it was handled.
package request;

import engine.GlideException;
import load.DataSource;
import target.Target;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
