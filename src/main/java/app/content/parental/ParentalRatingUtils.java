/*
 * Works out a content item's parental rating and whether it is blocked. A channel is first
 * resolved to its current program through the EPG loader, so the rating checked is that program's.
 * The rating is blocked when parental controls are on and it appears in the comma-separated
 * "blocked_child_protection_ratings" client config value, or whenever the config override forces a
 * PIN check. The file also shows the "forgot PIN" alert.
 */
package app.content.parental;

import android.app.Activity;
import android.content.DialogInterface;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;

import app.content.source.ContentDataMapper;
import app.core.AppResources;
import app.core.AppServices;
import app.dictionary.ClientDictionary;
import app.ui.alert.dialog.ErrorAlert;
import app.util.DataUtils;
import app.util.DateUtils;
import app.core.config.ConfigOverrides;
import f.f.a.c.b.r1.format.MetadataFormatter;

import java.util.List;

import rx.Single;

import rx.schedulers.Schedulers;

public class ParentalRatingUtils {

    public interface ParentalCheckCallback {
        void onSuccess();
        void onFail();
    }

    /**
     * Only channels are resolved: the program airing at the current time is loaded on the io
     * scheduler and mapped to ContentData. All other types pass through unchanged.
     */
    private static Single<ContentData> resolveProgramIfChannel(ContentData data) {
        if (data.getType() == ContentData.Type.CHANNEL) {
            return AppManager.getModels().getEpgDataLoader()
                    .getProgramDataFromChannelId(data.getId(), DateUtils.getCurrentTimeSeconds())
                    .subscribeOn(Schedulers.io())
                    .map(ContentDataMapper::fromProgram);
        } else {
            //unable to resolve, if the content isn't a channel
            return Single.just(data);
        }
    }

    public static Single<String> getChildProtectionRatingAsync(ContentData data) {
        return resolveProgramIfChannel(data)
                .map(ParentalRatingUtils::getChildProtectionRating);
    }

    public static Single<Boolean> isContentRatingRestrictedAsync(ContentData data) {
        return resolveProgramIfChannel(data)
                .map(ParentalRatingUtils::isContentRatingRestricted);
    }

    /**
     * The rating is the formatter's output for the parental guidance placeholder, so it is
     * compared as text against the configured list.
     */
    public static String getChildProtectionRating(ContentData data) {
        return MetadataFormatter.formatContentData(data, "{parental_guidance_rating}");
    }

    /**
     * The forced override applies even when parental controls are off. A null override counts as
     * not forced, because Boolean.TRUE.equals(null) is false.
     */
    public static boolean isContentRatingRestricted(ContentData data) {
        String parentalRating = getChildProtectionRating(data);
        return (ProfileManager.getInstance().isParentalControlsEnabled() && isRestrictedRating(parentalRating)) ||
                Boolean.TRUE.equals(ConfigOverrides.pinCheckOverrides.forcePinCheck());
    }

    /**
     * A missing or invalid config value means no rating is blocked. Otherwise the rating must
     * exactly equal one entry of the parsed list.
     */
    public static boolean isRestrictedRating(String rating) {
        String restrictedRatings = AppServices.getClientConfig().getString("blocked_child_protection_ratings");
        if(DataUtils.isValid(restrictedRatings)) {
            List<String> ratingList = DataUtils.csvToList(restrictedRatings);
            return ratingList.contains(rating);
        }
        return false;
    }

    /**
     * Message and dismiss listener are optional: an invalid dictionary message is left off, and a
     * null listener is not set.
     */
    public static void showForgotPINAlert(Activity activity,
                                          DialogInterface.OnDismissListener dismissListener) {

        ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
        String message = clientDictionary.getString(AppResources.StringIds.forget_pin_alert_message);

        ErrorAlert.Builder errorAlertBuilder = new ErrorAlert.Builder()
                .title(clientDictionary.getString(AppResources.StringIds.forget_pin_alert_title));
        if (DataUtils.isValid(message)) {
            errorAlertBuilder.message(message);
        }
        if (dismissListener != null) {
            errorAlertBuilder.onDismissListener(dismissListener);
        }
        errorAlertBuilder.zoomableButton(true)
                .show(activity);
    }
}
