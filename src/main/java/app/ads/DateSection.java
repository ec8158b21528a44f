package app.ads;

/**
 * A date header in the gallery's rows: the shown title ("Today", "Yesterday" or the date) and
 * the day key that groups the photos under it.
 */
public class DateSection {
    private String title;
    private String dateKey;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }
}
