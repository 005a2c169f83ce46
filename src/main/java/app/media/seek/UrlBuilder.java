/*
 * Holds a thumbnail URL template and fills its placeholder with a time-based file name. For
 * example, time 120 gives "120.jpg".
 */
package app.media.seek;

/**
 * The thumbnail URL template of a visual seek model: "{FILENAME}" stands for a thumbnail's file
 * name, which is its time in seconds with ".jpg" (see {@link #filenameForTime}).
 */
public class UrlBuilder {

    public static final String FILENAME = "{FILENAME}";

    private final String template;

    public UrlBuilder(String template) {
        // A null template is stored as an empty string, so urlForTime never hits a null.
        this.template = template != null ? template : "";
    }

    public String getTemplate() {
        return template;
    }

    public static String filenameForTime(int timeSecs) {
        return timeSecs + ".jpg";
    }

    public String urlForTime(int timeSecs) {
        // replace fills every occurrence of the placeholder; a template without one is returned
        // unchanged.
        return template.replace(FILENAME, filenameForTime(timeSecs));
    }
}
