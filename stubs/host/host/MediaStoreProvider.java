// Stand-in for the MediaStore images provider (authority "media"): answers image queries from the files under external storage.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    @Override
    public boolean onCreate() {
        return true;
    }

    /** One row per image file; a folder is a bucket, its id the hash of its path as on a device. */
    private static List<Map<String, Object>> rows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), rows);
        return rows;
    }

    private static void scan(File dir, List<Map<String, Object>> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, rows);
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            if (bounds.outMimeType == null) {
                continue;
            }
            String name = file.getName();
            Map<String, Object> row = new HashMap<>();
            row.put("_id", (long) rows.size() + 1);
            row.put("_data", file.getAbsolutePath());
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", bounds.outMimeType);
            row.put("_size", file.length());
            row.put("width", bounds.outWidth);
            row.put("height", bounds.outHeight);
            row.put("bucket_id", String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", dir.getName());
            row.put("datetaken", file.lastModified());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            rows.add(row);
        }
    }

    /**
     * Unlike the system provider, this query ignores the uri and rebuilds its rows from disk on
     * every call, so _id values follow scan order and can change between calls.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = rows();
        if (selection != null) {
            Matcher matcher = SELECTION.matcher(selection);
            // Only a single "column = ?" selection is accepted; any other SQL that the real
            // provider would run throws here.
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            rows.removeIf(row -> !String.valueOf(row.get(matcher.group(1))).equals(selectionArgs[0]));
        }
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> order = Comparator.comparing(row -> (Comparable) row.get(parts[0]));
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Returns null, where the system provider gives a MIME type for its URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes throw here, unlike the system provider.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }
}
