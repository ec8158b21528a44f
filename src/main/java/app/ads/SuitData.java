package app.ads;

/**
 * One entry of the content server's lists. A suit category fills id and thumb; a suit fills id,
 * name, thumbUrl and frameUrl.
 */
public class SuitData {
    public String id;
    public String thumb;
    public String name;
    public String thumbUrl;
    public String frameUrl;
}
