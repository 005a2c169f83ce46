/*
 * Non-cancelable dialog with a single button whose label depends on the mode. Clicking it reports
 * BUTTON_POSITIVE to the listener and dismisses. showDialog posts show() onto the activity's main
 * looper when the activity is present and not destroyed. HTML detail rows are built from a
 * template whose image names PermissionImageGetter resolves to padded drawables.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;

import androidx.annotation.StringRes;

import app.blur.AppUtils;
import app.core.AppResources;
import app.core.AppServices;
import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.ui.alert.dialog.Alert2;

public class PermissionDialog extends BaseDialog {

    public static final String TAG = PermissionDialog.class.getSimpleName();
    public static final int ENTRY_MODE = 1;
    /**
     * Only ENTRY_MODE is tested, so this value and any other value both get the "go to settings"
     * label.
     */
    public static final int DONT_ASK_AGAIN_MODE = 2;


    private static final String BREAK_HTML = "<br/><br/>";
    /**
     * Four placeholders in order: image file name, hex title color, title text and detail text.
     */
    private static final String HTML_TEMPLATE = "<img src=\"%s\"\""
            + "<b><font color=\"%s\">%s</font></b>" + BREAK_HTML + "<small>%s</small>";

    private int mode;

    private Alert2.ButtonListener listener;
    public PermissionDialog(final Context context, int mode, final Alert2.ButtonListener listener) {
        super(context);
        this.listener = listener;
        this.mode = mode;
    }

    private void onButtonClicked(View view) {
        // Clicks on any other view are ignored.
        if (view.getId() == AppResources.ViewIds.dialog_permission_btn) {
            if (listener != null) {
                listener.onDialogButtonClicked(DialogInterface.BUTTON_POSITIVE);
            }
            this.dismiss();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.dialog_permission_info);
        // Back and outside touches do not close the dialog; only the button does.
        setCancelable(false);

        View.OnClickListener onClickListener = view -> onButtonClicked(view);

        Button btn = (Button) findViewById(AppResources.ViewIds.dialog_permission_btn);

        ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
        if (mode != PermissionDialog.ENTRY_MODE) {
            btn.setText(clientDictionary.getString(AppResources.StringIds.go_to_settings_text));
        } else {
            btn.setText(clientDictionary.getString(AppResources.StringIds.give_permissions_text));
        }
        btn.setOnClickListener(onClickListener);
    }

    private String buildDetailsHtml(Context context) {

        // Converted to a hex string because the template places it in a font color attribute.
        String title_text_color = AppUtils.getHexColor(AppUtils.getColor(context, AppResources.Colors.permission_dialog_detail_title_text_color));
        //location details
        String detailsHtml = "";
        // The location row is added on non-TV devices only, when any of the override, the feature
        // flag or the client config enables dynamic location.
        if (!AppManager.isTVDevice()) {   // Don't do this check for TV
            if (Boolean.TRUE == ConfigOverrides.Location.enableDynamicLocationDetection()
                    || FeatureFlags.getEnableLocationCheck()
                    || AppServices.getClientConfig().getBoolean("enable_dynamic_location")) {

                detailsHtml = formatDetailRow("ic_location.png", title_text_color, AppResources.StringIds.permission_location_title, AppResources.StringIds.permission_location_details);
            }
        }
        //phone details only below Android 6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Joins the phone row onto the existing details using BREAK_HTML; it is added only
            // below API 23.
            detailsHtml = StringHelpers.startBuilderPair(detailsHtml, BREAK_HTML).append(formatDetailRow("ic_phone.png", title_text_color, AppResources.StringIds.permission_phone_title, AppResources.StringIds.permission_phone_details)).toString();
        }

        return detailsHtml;
    }

    private String formatDetailRow(String drawableName, String detailTitleColor, @StringRes int titleStringId, @StringRes int detailsStringId) {
        // Fills the template's placeholders in order, looking up both strings in the client
        // dictionary.
        return String.format(HTML_TEMPLATE, drawableName,
                detailTitleColor, ClientDictionary.getInstance().getString(titleStringId), ClientDictionary.getInstance().getString(detailsStringId));
    }

    public void showDialog(Activity context) {
        AppLogger.getLog().d("LocationChecker", "showing Permission overlay");
        if (context != null && !context.isDestroyed()) {
            // The activity check happens at post time; show() itself runs later on the main
            // looper.
            Handler h = new Handler(context.getMainLooper());
            h.post(this::show);
        } else {
            AppLogger.getLog().d(PermissionDialog.TAG, "Context not available to show dialog!");
        }
    }

    /**
     * Maps the img src names used in the detail rows to drawables; an unknown name falls back to
     * ic_launcher.
     */
    public static class PermissionImageGetter implements Html.ImageGetter {
        private PermissionImageGetter() {}

        @Override
        public Drawable getDrawable(String filename) {
            Context ctx = AppManager.getContext();
            int resource = AppResources.Drawables.ic_launcher;
            switch (filename) {
                case "ic_location.png":
                    resource = AppResources.Drawables.ic_location;
                    break;
                case "ic_folder.png":
                    resource = AppResources.Drawables.ic_folder;
                    break;
                case "ic_phone.png":
                    resource = AppResources.Drawables.ic_phone;
                    break;
                default:
                    break;
            }
            BitmapDrawable d = (BitmapDrawable) AppUtils.getDrawable(ctx, resource);
            if (d != null) {
                int rightPadding = ctx.getResources().getDimensionPixelSize(AppResources.Dimens.permission_dialog_detail_drawable_right_padding);
                int bottomPadding = ctx.getResources().getDimensionPixelSize(AppResources.Dimens.permission_dialog_detail_drawable_bottom_padding);
                // Enlarges the bounds by the padding dimensions to leave space to the right of and
                // below the icon; Gravity.TOP then draws the bitmap at its own size in the
                // top-left corner instead of stretching it.
                d.setBounds(0, 0, d.getIntrinsicWidth() + rightPadding, d.getIntrinsicHeight() + bottomPadding);
                d.setGravity(Gravity.TOP);
            }
            return d;
        }
    }
}
