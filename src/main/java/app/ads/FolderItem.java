package app.ads;

import java.util.Objects;

/**
 * One entry of the gallery's folder list: a MediaStore bucket, or "All Images", with its image
 * count and the path of its newest image as cover.
 */
public class FolderItem {
    private String bucketId;
    private String bucketName;
    private String coverPath;
    private int imageCount;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Two entries are the same folder when their bucket ids match. Names can repeat across
     * buckets, and a new entry has no count or cover yet.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FolderItem && Objects.equals(bucketId, ((FolderItem) o).bucketId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(bucketId);
    }
}
