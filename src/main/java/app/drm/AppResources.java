package app.drm;

import com.buckeye.tv.platform.R;

/**
 * Application resources list.
 *
 * @Description Provides constant values for application resources, such as strings or views defined in Android XML resource files.
 */

public final class AppResources {
    /**
     * Constants only; the class and its nested holders are never instantiated.
     */
    private AppResources() {}

    /**
     * Aliases the generated resource ids so other code depends on these names, not on R directly.
     */
    public static final class SubtitleResources {

        /**
         * identify subtitle view ID
         */
        public static final int media_subtitle_view  = R.id.media_subtitle_view;
        private SubtitleResources() {}
    }

    /**
     * identify application strings
     */
    public static final class StringResources {
        /**
         * app name string.
         */
        public static final int app_name = R.string.app_name;

        /**
         * ObjectBox Browser notification text.
         */
        public static final int objectbox_objectBrowserNotificationText = R.string.objectbox_objectBrowserNotificationText;
        public static final int objectbox_objectBrowserNotificationTitle = R.string.objectbox_objectBrowserNotificationTitle;

        private StringResources() {}
    }

    /**
     * Drawable ids for the ObjectBox browser notification icons.
     */
    public static final class NotificationResources {
        public static final int objectbox_notification = R.drawable.objectbox_notification;

        public static final int objectbox_stop = R.drawable.objectbox_stop;

        private NotificationResources() {}
    }
}
