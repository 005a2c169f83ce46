/*
 * A platform Dialog whose title bar is removed as it is constructed.
 */
package app.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Plain dialog without a title bar; subclasses and callers set its content view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // A window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
