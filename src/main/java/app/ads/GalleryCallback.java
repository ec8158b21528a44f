package app.ads;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives a folder's images once they are loaded: the rows with date headers, the photos of
 * each day and the flat photo list.
 */
public interface GalleryCallback {
    void onDataLoaded(LinkedList<Object> rows, HashMap<String, List<PhotoItem>> sections, List<Object> photos);
}
