/*
 * Holds in a static field the name that ErrorDialog2.registerName wrote last.
 */
package f.f.a.c.b.tracking.dialog;

/**
 * Remembers the name of the error dialog that registered last.
 */
public final class DialogTracker {
    public static String TAG = "DialogTracker";

    private DialogTracker() { }
}
