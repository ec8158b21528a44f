/*
 * Holds the MediaStore fields of one image. The setters fill it, and getPath is the only value
 * that can be read back.
 */
package app.ads;

/**
 * One image of the gallery's photo grid, filled from a MediaStore row.
 */
public class PhotoItem {
    private long id;
    private String title;
    private String path;
    /**
     * The bucket is the folder the image sits in; FolderItem treats two entries as the same folder
     * when this id matches.
     */
    private String bucketId;
    private String bucketName;
    private String mimeType;
    /**
     * Both dates are stored exactly as the caller passes them, with no unit conversion in this
     * class.
     */
    private long dateAdded;
    private long dateModified;
    private long size;
    /**
     * Pixel dimensions as given by the caller, not measured from the file.
     */
    private int width;
    private int height;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
