/*
 * Wraps one Dialog at a time around an inflated layout and wires optional positive and negative
 * buttons and a checkbox by view id, where -1 means absent. The visible flag is set by the
 * dialog's show callback and cleared by its dismiss callback; while it is true, further show calls
 * still inflate and return a layout but create no new dialog. Setup must run on the main thread,
 * otherwise it throws IllegalThreadStateException. Caller listeners are chained after this
 * bookkeeping.
 */
package app.ui.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.core.AppResources;

public class OverlayDialog {
    /**
     * Changed only in the show and dismiss callbacks and on the destroyed-activity path, not at
     * the moment show() is called.
     */
    private boolean visible;
    /**
     * Replaced by each new dialog; dismissOverlayDialog acts on the latest one.
     */
    private Dialog dialog;

    public OverlayDialog() {
        this.visible = false;
    }

    private void setupDialog(
            final Activity context,
            View view,
            final int style,
            final int positiveButton,
            final int negativeButton,
            final DialogInterface.OnClickListener onClickListener,
            final DialogInterface.OnCancelListener onCancelListener,
            final DialogInterface.OnShowListener onShowListener,
            final DialogInterface.OnDismissListener onDismissListener,
            final int checkBoxId,
            final CompoundButton.OnCheckedChangeListener checkBoxListener
    ) {
        // Distinguishes a thread without a looper ("Looper is null") from a looper thread that is
        // not the main one.
        if (Looper.myLooper() != null && Looper.getMainLooper() != null) {
            if (Looper.myLooper().equals(Looper.getMainLooper())) {
                if (!this.visible) {
                    this.dialog = new Dialog(context, style);
                    // One listener serves both buttons and maps the clicked id to BUTTON_POSITIVE
                    // or BUTTON_NEGATIVE; when no click listener was given, the buttons neither
                    // report nor dismiss.
                    View.OnClickListener listener = new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onClickListener != null) {
                                if (v.getId() == positiveButton) {
                                    onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                } else if (v.getId() == negativeButton) {
                                    onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                                // This dismissal runs the dismiss wrapper below, which clears
                                // visible.
                                dialog.dismiss();
                            }
                        }
                    };
                    // Any id other than -1 is looked up in the inflated layout.
                    if (positiveButton != -1) {
                        view.findViewById(positiveButton).setOnClickListener(listener);
                    }

                    if (negativeButton != -1) {
                        view.findViewById(negativeButton).setOnClickListener(listener);
                    }

                    if (checkBoxId != -1) {
                        final CheckBox checkBox = view.findViewById(checkBoxId);
                        checkBox.setOnCheckedChangeListener(checkBoxListener);
                    }

                    // Marks the overlay visible before forwarding, so a listener that calls
                    // isVisible sees true.
                    this.dialog.setOnShowListener(
                            new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    OverlayDialog.this.visible = true;
                                    if (onShowListener != null) {
                                        onShowListener.onShow(dialog);
                                    }
                                }
                            }
                    );

                    this.dialog.setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    OverlayDialog.this.visible = false;
                                    if (onDismissListener != null) {
                                        onDismissListener.onDismiss(dialog);
                                    }
                                }
                            }
                    );

                    // A cancel such as Back also dismisses the dialog, so the dismiss wrapper
                    // still clears visible after this forwards the cancel.
                    this.dialog.setOnCancelListener(
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (onCancelListener != null) {
                                        onCancelListener.onCancel(dialog);
                                    }
                                }
                            }
                    );

                    this.dialog.setContentView(view);

                    // With a destroyed activity the dialog is built but never shown, and visible
                    // stays false.
                    if (!context.isDestroyed()) {
                        this.dialog.show();
                    } else {
                        this.visible = false;
                    }

                }
            } else {
                throw new IllegalThreadStateException("Show method should be called from main thread");
            }
        } else {
            throw new IllegalThreadStateException("Looper is null");
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void dismissOverlayDialog() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Returns the inflated layout so the caller can fill in its views; a layoutId of -1 inflates
     * nothing, creates no dialog and returns null.
     */
    public View show(Activity context, int layoutId, final int positiveButtonId, int negativeButtonId, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener) {
        View layout = null;
        if (layoutId != -1) {
            LayoutInflater inflater = LayoutInflater.from(context);

            layout = inflater.inflate(
                    layoutId,
                    null);
            this.setupDialog(context, layout, AppResources.TextStyles.OverlayDialog, positiveButtonId, negativeButtonId, clickListener, cancelListener, showListener, dismissListener, -1, null);
        }

        return layout;
    }

    /**
     * Same as show but with no negative button; the checkbox found by checkBoxId gets
     * checkBoxListener.
     */
    public View showCheckBoxDialog(Activity context, int layoutId, final int positiveButtonId, int checkBoxId, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener, CompoundButton.OnCheckedChangeListener checkBoxListener) {
        View layout = null;
        if (layoutId != -1) {
            LayoutInflater inflater = LayoutInflater.from(context);

            layout = inflater.inflate(
                    layoutId,
                    null);
            this.setupDialog(context, layout, AppResources.TextStyles.OverlayDialog, positiveButtonId, -1, clickListener, cancelListener, showListener, dismissListener, checkBoxId, checkBoxListener);
        }

        return layout             ;
    }

    /**
     * Same as the first show, but with a caller-chosen dialog theme instead of the OverlayDialog
     * style.
     */
    public View show(Activity context, int layoutId, int style, final int positiveButtonId, int negativeButtonId, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener) {
        View layout = null;
        if (layoutId != -1) {
            LayoutInflater inflater = LayoutInflater.from(context);

            layout = inflater.inflate(
                    layoutId,
                    null);
            this.setupDialog(context, layout, style, positiveButtonId, negativeButtonId, clickListener, cancelListener, showListener, dismissListener, -1, null);
        }

        return layout;
    }
}
