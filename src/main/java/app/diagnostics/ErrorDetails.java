/*
 * Immutable holder of the three strings an error alert displays. Each field is set once in the
 * constructor, and no argument is checked, so any of them may be null.
 */
package app.diagnostics;

/**
 * What an error alert shows: title, message and the diagnostic code.
 */
public class ErrorDetails {
    private final String title;
    private final String message;
    private final String code;

    public ErrorDetails(String title, String message, String code) {
        this.title = title;
        this.message = message;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
