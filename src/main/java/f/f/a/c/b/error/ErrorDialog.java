/*
 * Adds no behaviour: builds the ErrorDialog2 retry dialog from the same builder, unchanged.
 */
package f.f.a.c.b.error;

/**
 * The retry error dialog under its plain name; {@code ErrorDialog.Builder} is
 * {@link ErrorDialog2.Builder}.
 */
public class ErrorDialog extends ErrorDialog2 {
    public ErrorDialog(ErrorDialogBuilder builder) {
        super(builder);
    }
}
