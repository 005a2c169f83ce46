/*
 * Holds int aliases of the generated R ids in nested static holder classes, grouped by resource
 * kind. Each field copies an R value when its holder class is initialized, so an alias always
 * equals the R id it names. Turning an alias into a string, size, colour or view still needs a
 * Context, Resources or Theme. Some kinds have several holders (a capitalised pair and a lowercase
 * one named like R's own class), and a few ids appear in two holders with the same value. Each
 * alias compiles only while its resource exists, so deleting or renaming a resource breaks this
 * class at build time.
 */
package app.core;

import com.buckeye.tv.platform.R;

/**
 * Aliases of the app's generated resource ids, grouped by kind, so code names resources through
 * these holders rather than through R directly.
 */
public final class AppResources {
    /**
     * Private so the outer class cannot be created; only its nested holders carry values, and each
     * of them has a private constructor too.
     */
    private AppResources() {}

    /** Animation resources. */
    public static final class AnimIds {
        /**
         * Animation ids, loaded with AnimationUtils.loadAnimation() or given as enter and exit
         * animations to a fragment transaction. Resource ids can change between builds, so none of
         * these values may be saved to storage or compared across app versions.
         */
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
        /**
         * The slide animations come in left and right pairs; reversing a slide means using the
         * other id of the same pair.
         */
        public static final int tv_catchup_overlay_slide_left = R.anim.tv_catchup_overlay_slide_left;
        public static final int tv_catchup_overlay_slide_right = R.anim.tv_catchup_overlay_slide_right;
        public static final int tv_epg_overlay_slide_left = R.anim.tv_epg_overlay_slide_left;
        public static final int tv_epg_overlay_slide_right = R.anim.tv_epg_overlay_slide_right;
        public static final int tv_fade_in = R.anim.tv_fade_in;
        public static final int tv_fade_out = R.anim.tv_fade_out;

        private AnimIds() {}
    }

    /** Animation resources. */
    public static final class Animations {
        /**
         * A second animation holder; its id is loaded the same way as the AnimIds ones.
         */
        public static final int tv_recently_watched_fade_out = R.anim.tv_recently_watched_fade_out;

        private Animations() {}
    }

    /** Array resources. */
    public static final class ArrayIds {
        /**
         * Array resource id. Read it with Resources.getStringArray() or getIntArray() to match how
         * the array is declared, which the id alone does not show.
         */
        public static final int pin_view_input_keys_array = R.array.pin_view_input_keys_array;

        private ArrayIds() {}
    }

    /** Attribute resources. */
    public static final class Attrs {
        /**
         * Theme attribute ids, not values. Resolve them against a theme with
         * Theme.resolveAttribute() or obtainStyledAttributes() to get the size or style they point
         * at; Resources getters do not take attribute ids.
         */
        public static final int actionBarSize = R.attr.actionBarSize;
        public static final int imageCardViewStyle = R.attr.imageCardViewStyle;

        private Attrs() {}
    }

    /** Colour resources. */
    public static final class ColorIds {
        /**
         * Colour id. ContextCompat.getColor() gives the packed ARGB int; if the resource is a
         * colour state list, ContextCompat.getColorStateList() gives the per-state colours.
         */
        public static final int non_selected_text_color_focused_state = R.color.non_selected_text_color_focused_state;

        private ColorIds() {}
    }

    /** Colour resources. */
    public static final class Colors {
        /**
         * These are ids, not colours. Passing one straight to setTextColor() or
         * setBackgroundColor() would use the id number itself as a colour, so resolve it with
         * ContextCompat.getColor() first.
         */
        public static final int filter_btn_apply_norm = R.color.filter_btn_apply_norm;
        public static final int filter_btn_apply_textColor_normal = R.color.filter_btn_apply_textColor_normal;
        public static final int highlight = R.color.highlight;
        public static final int mediaplayer_recentlywatched_background = R.color.mediaplayer_recentlywatched_background;
        public static final int permission_dialog_detail_title_text_color = R.color.permission_dialog_detail_title_text_color;
        public static final int transparent = R.color.transparent;

        private Colors() {}
    }

    /** Dimension resources. */
    public static final class DimenIds {
        /**
         * Dimension ids, scaled for the device density on read. getDimensionPixelSize() rounds to
         * whole pixels, getDimensionPixelOffset() truncates, and getDimension() keeps the float.
         */
        public static final int browse_all_content_offset = R.dimen.browse_all_content_offset;
        public static final int browse_all_content_vertical_spacing = R.dimen.browse_all_content_vertical_spacing;
        public static final int browse_grid_padding_left_right = R.dimen.browse_grid_padding_left_right;
        /**
         * Normal and zoom text sizes are separate ids, here and for the playback option row titles
         * below; changing state means reading the other id of the pair.
         */
        public static final int movie_recording_details_discontinuity_text_normal_state_font_size = R.dimen.movie_recording_details_discontinuity_text_normal_state_font_size;
        public static final int movie_recording_details_discontinuity_text_zoom_state_font_size = R.dimen.movie_recording_details_discontinuity_text_zoom_state_font_size;
        public static final int playback_options_row_left_right_padding = R.dimen.playback_options_row_left_right_padding;
        public static final int playback_options_row_sub_title_text_size = R.dimen.playback_options_row_sub_title_text_size;
        public static final int playback_options_row_title_text_size = R.dimen.playback_options_row_title_text_size;
        public static final int playback_options_row_zoom_sub_title_text_size = R.dimen.playback_options_row_zoom_sub_title_text_size;
        public static final int playback_options_row_zoom_title_text_size = R.dimen.playback_options_row_zoom_title_text_size;
        public static final int poster_row_margin = R.dimen.poster_row_margin;
        public static final int title_padding_left = R.dimen.title_padding_left;
        public static final int tv_catchup_tile_height = R.dimen.tv_catchup_tile_height;
        public static final int tv_catchup_tile_width = R.dimen.tv_catchup_tile_width;
        public static final int tv_inline_negative_top_padding_catchup = R.dimen.tv_inline_negative_top_padding_catchup;
        /**
         * Also aliased in Dimens with the same R ids, so either holder gives the same value.
         */
        public static final int tv_recently_watched_card_height = R.dimen.tv_recently_watched_card_height;
        public static final int tv_recently_watched_card_width = R.dimen.tv_recently_watched_card_width;

        private DimenIds() {}
    }

    /** Dimension resources. */
    public static final class Dimens {
        /**
         * A second dimension holder, read the same way as DimenIds.
         */
        public static final int badge_drawee_layout_height = R.dimen.badge_drawee_layout_height;
        public static final int dialog_offer_confirmation_padding_TopBottom = R.dimen.dialog_offer_confirmation_padding_TopBottom;
        public static final int dialog_offer_list_max_height = R.dimen.dialog_offer_list_max_height;
        public static final int epg_channel_row_height = R.dimen.epg_channel_row_height;
        public static final int general_info_textview_padding = R.dimen.general_info_textview_padding;
        public static final int permission_dialog_detail_drawable_bottom_padding = R.dimen.permission_dialog_detail_drawable_bottom_padding;
        public static final int permission_dialog_detail_drawable_right_padding = R.dimen.permission_dialog_detail_drawable_right_padding;
        public static final int profile_image_size = R.dimen.profile_image_size;
        public static final int title_view_icon_height = R.dimen.title_view_icon_height;
        public static final int title_view_icon_width = R.dimen.title_view_icon_width;
        public static final int tv_info_area_height_compact = R.dimen.tv_info_area_height_compact;
        public static final int tv_main_branding_margin_top = R.dimen.tv_main_branding_margin_top;
        /**
         * These two alias integer resources, not dimensions, so read them with
         * Resources.getInteger(). The dimension getters throw Resources.NotFoundException for an
         * integer resource, and the number gets no density scaling.
         */
        public static final int tv_poster_image_height = R.integer.tv_poster_image_height;
        public static final int tv_poster_image_width = R.integer.tv_poster_image_width;
        public static final int tv_profile_cell_width = R.dimen.tv_profile_cell_width;
        public static final int tv_profile_default_menu_item_horizontal_padding = R.dimen.tv_profile_default_menu_item_horizontal_padding;
        /**
         * The same R ids as the DimenIds entries of the same names.
         */
        public static final int tv_recently_watched_card_height = R.dimen.tv_recently_watched_card_height;
        public static final int tv_recently_watched_card_width = R.dimen.tv_recently_watched_card_width;

        private Dimens() {}
    }

    /** Drawable resources. */
    public static final class DrawableIds {
        /**
         * Drawable ids, loaded with ContextCompat.getDrawable() or set directly with
         * ImageView.setImageResource().
         */
        public static final int btn_mediaplayer_pause = R.drawable.btn_mediaplayer_pause;
        public static final int btn_mediaplayer_play = R.drawable.btn_mediaplayer_play;
        /**
         * default_avatar is also in Drawables with the same id.
         */
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int default_marketing_image = R.drawable.default_marketing_image;
        public static final int guide_icon = R.drawable.guide_icon;
        public static final int home_icon = R.drawable.home_icon;
        public static final int movies_icon = R.drawable.movies_icon;
        public static final int placeholder_landscape = R.drawable.placeholder_landscape;
        public static final int search_icon = R.drawable.search_icon;
        public static final int settings_icon = R.drawable.settings_icon;
        public static final int shows_icon = R.drawable.shows_icon;
        public static final int signin_icon = R.drawable.signin_icon;

        private DrawableIds() {}
    }

    /** Drawable resources. */
    public static final class Drawables {
        /**
         * A second drawable holder; default_avatar repeats the DrawableIds entry.
         */
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int ic_folder = R.drawable.ic_folder;
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int ic_location = R.drawable.ic_location;
        public static final int ic_phone = R.drawable.ic_phone;
        public static final int icon_back_firetv = R.drawable.icon_back_firetv;
        public static final int icon_recorded = R.drawable.icon_recorded;
        /**
         * One rating drawable per rating group. Nothing here maps a rating to its drawable;
         * callers choose the id.
         */
        public static final int ratings_adult_all = R.drawable.ratings_adult_all;
        public static final int ratings_family_all = R.drawable.ratings_family_all;
        public static final int ratings_kids_all = R.drawable.ratings_kids_all;
        public static final int ratings_not_rated_all = R.drawable.ratings_not_rated_all;
        public static final int ratings_teens_all = R.drawable.ratings_teens_all;
        public static final int recording_circle = R.drawable.recording_circle;
        public static final int series_icon = R.drawable.series_icon;

        private Drawables() {}
    }

    /** Integer resources. */
    public static final class IntegerIds {
        /**
         * Integer resources, read with Resources.getInteger(). The logo and splash sizes are plain
         * numbers, not density-scaled dimensions.
         */
        public static final int epg_channel_logo_height = R.integer.epg_channel_logo_height;
        public static final int epg_channel_logo_width = R.integer.epg_channel_logo_width;
        public static final int tv_splash_height = R.integer.tv_splash_height;
        public static final int tv_splash_polling_interval = R.integer.tv_splash_polling_interval;
        public static final int tv_splash_width = R.integer.tv_splash_width;

        private IntegerIds() {}
    }

    /** Integer resources. */
    public static final class Integers {
        /**
         * Also integer resources, read the same way as IntegerIds.
         */
        public static final int tv_fade_in_delay = R.integer.tv_fade_in_delay;
        public static final int window_top_align_offset = R.integer.window_top_align_offset;

        private Integers() {}
    }

    /** Dimension resources. */
    public static final class ItemDimenIds {
        /**
         * Despite the holder's name, these alias integer resources, so Resources.getInteger()
         * reads them and the dimension getters do not.
         */
        public static final int tv_recently_watched_item_image_height = R.integer.tv_recently_watched_item_image_height;
        public static final int tv_recently_watched_item_image_width = R.integer.tv_recently_watched_item_image_width;

        private ItemDimenIds() {}
    }

    /** Layout resources. */
    public static final class LayoutIds {
        /**
         * Layout ids, inflated with LayoutInflater.inflate(). Passing the parent with attachToRoot
         * false keeps the root's layout params without adding the view to the parent.
         */
        public static final int browse_row_header_layout = R.layout.browse_row_header_layout;
        public static final int create_pin_layout = R.layout.create_pin_layout;
        public static final int dialog_offer_list_cell = R.layout.dialog_offer_list_cell;
        public static final int drawee_card_view = R.layout.drawee_card_view;
        public static final int epg_time_item = R.layout.epg_time_item;
        public static final int epg_timeline_view = R.layout.epg_timeline_view;
        public static final int full_view_title = R.layout.full_view_title;
        /**
         * The themed image card layouts are separate ids for badges, content, date-time and title;
         * the card that uses them inflates each one on its own.
         */
        public static final int lb_image_card_view_themed_badge_left = R.layout.lb_image_card_view_themed_badge_left;
        public static final int lb_image_card_view_themed_badge_right = R.layout.lb_image_card_view_themed_badge_right;
        public static final int lb_image_card_view_themed_content = R.layout.lb_image_card_view_themed_content;
        public static final int lb_image_card_view_themed_date_time = R.layout.lb_image_card_view_themed_date_time;
        public static final int lb_image_card_view_themed_title = R.layout.lb_image_card_view_themed_title;
        public static final int module_container_layout = R.layout.module_container_layout;
        public static final int number_key_layout = R.layout.number_key_layout;
        public static final int parental_control_options_fragment = R.layout.parental_control_options_fragment;
        public static final int parental_control_toggle_fragment = R.layout.parental_control_toggle_fragment;
        public static final int pin_confirmation_layout = R.layout.pin_confirmation_layout;
        public static final int pin_enforcement_overlay = R.layout.pin_enforcement_overlay;
        public static final int playback_options_overlay_fragment = R.layout.playback_options_overlay_fragment;
        public static final int standby_layout = R.layout.standby_layout;
        public static final int terms_of_service_fragment = R.layout.terms_of_service_fragment;
        public static final int tv_add_new_profiles = R.layout.tv_add_new_profiles;
        public static final int tv_assets_options_header_layout = R.layout.tv_assets_options_header_layout;
        public static final int tv_catchup_row = R.layout.tv_catchup_row;
        public static final int tv_epg_filter_title_row = R.layout.tv_epg_filter_title_row;
        public static final int tv_fragment_full_guide = R.layout.tv_fragment_full_guide;
        public static final int tv_full_view_default_profile_placeholder_fragment = R.layout.tv_full_view_default_profile_placeholder_fragment;
        public static final int tv_full_view_manage_profiles_fragment = R.layout.tv_full_view_manage_profiles_fragment;
        public static final int tv_full_view_profile_images_fragment = R.layout.tv_full_view_profile_images_fragment;
        public static final int tv_full_view_update_pin_fragment = R.layout.tv_full_view_update_pin_fragment;
        public static final int tv_lazy_spinner = R.layout.tv_lazy_spinner;
        public static final int tv_main = R.layout.tv_main;
        public static final int tv_main_menu_fragment = R.layout.tv_main_menu_fragment;
        public static final int tv_movies_recording_details = R.layout.tv_movies_recording_details;
        public static final int tv_nav_tab_layout = R.layout.tv_nav_tab_layout;
        public static final int tv_playback_overlay_fragment = R.layout.tv_playback_overlay_fragment;
        public static final int tv_related_row_header_layout = R.layout.tv_related_row_header_layout;
        public static final int tv_search_fragment = R.layout.tv_search_fragment;
        public static final int tv_search_recent_row = R.layout.tv_search_recent_row;
        public static final int tv_series_inline_info_module = R.layout.tv_series_inline_info_module;
        public static final int tv_simple_details_fragment = R.layout.tv_simple_details_fragment;

        private LayoutIds() {}
    }

    /** Layout resources. */
    public static final class Layouts {
        /**
         * A second layout holder, inflated the same way as LayoutIds.
         */
        public static final int badge_item_debug = R.layout.badge_item_debug;
        public static final int badge_item_just_added = R.layout.badge_item_just_added;
        public static final int badge_item_live = R.layout.badge_item_live;
        public static final int badge_item_new = R.layout.badge_item_new;
        public static final int badge_item_new_episode = R.layout.badge_item_new_episode;
        public static final int badge_item_recording = R.layout.badge_item_recording;
        public static final int badge_item_schedule = R.layout.badge_item_schedule;
        public static final int badge_item_upcoming = R.layout.badge_item_upcoming;
        public static final int dialog_filter = R.layout.dialog_filter;
        public static final int dialog_offer_confirmation = R.layout.dialog_offer_confirmation;
        public static final int dialog_offer_processing = R.layout.dialog_offer_processing;
        public static final int dialog_offers = R.layout.dialog_offers;
        public static final int dialog_offers_list = R.layout.dialog_offers_list;
        public static final int dialog_permission_info = R.layout.dialog_permission_info;
        public static final int epg_program_item = R.layout.epg_program_item;
        public static final int filter_overlay_column = R.layout.filter_overlay_column;
        public static final int playback_option_overlay_row = R.layout.playback_option_overlay_row;
        public static final int record_asset_option = R.layout.record_asset_option;
        public static final int unsubscribe_reason_checkbox = R.layout.unsubscribe_reason_checkbox;

        private Layouts() {}
    }

    /** String resources. */
    public static final class StringIds {
        /**
         * String ids, resolved with Context.getString() or getText(). A string with format
         * arguments needs getString(id, args), whose arguments must match the resource's
         * placeholders in count and order.
         */
        public static final int accessibility_audio_options_btn = R.string.accessibility_audio_options_btn;
        public static final int accessibility_button = R.string.accessibility_button;
        public static final int accessibility_delete = R.string.accessibility_delete;
        public static final int accessibility_dvr_menu = R.string.accessibility_dvr_menu;
        /**
         * The accessibility ids are texts for spoken descriptions, usually given to
         * View.setContentDescription() rather than shown on screen.
         */
        public static final int accessibility_epg_at_time = R.string.accessibility_epg_at_time;
        public static final int accessibility_epg_on_channel = R.string.accessibility_epg_on_channel;
        public static final int accessibility_epg_on_now = R.string.accessibility_epg_on_now;
        public static final int accessibility_guide_menu = R.string.accessibility_guide_menu;
        public static final int accessibility_hd = R.string.accessibility_hd;
        public static final int accessibility_home_menu = R.string.accessibility_home_menu;
        public static final int accessibility_live_button = R.string.accessibility_live_button;
        public static final int accessibility_movies_menu = R.string.accessibility_movies_menu;
        public static final int accessibility_on = R.string.accessibility_on;
        public static final int accessibility_pause_btn = R.string.accessibility_pause_btn;
        public static final int accessibility_play_btn = R.string.accessibility_play_btn;
        public static final int accessibility_record_btn = R.string.accessibility_record_btn;
        public static final int accessibility_recording = R.string.accessibility_recording;
        public static final int accessibility_search_menu = R.string.accessibility_search_menu;
        public static final int accessibility_settings_menu = R.string.accessibility_settings_menu;
        public static final int accessibility_shows_menu = R.string.accessibility_shows_menu;
        public static final int accessibility_signin_menu = R.string.accessibility_signin_menu;
        public static final int accessibility_to = R.string.accessibility_to;
        /**
         * Many alert and dialog strings come as title and text pairs; an alert that shows one of a
         * pair usually needs the other too.
         */
        public static final int alert_blackout_message = R.string.alert_blackout_message;
        public static final int alert_no_drm_rights_body = R.string.alert_no_drm_rights_body;
        public static final int alert_no_drm_rights_title = R.string.alert_no_drm_rights_title;
        public static final int app_name = R.string.app_name;
        public static final int asset_not_available = R.string.asset_not_available;
        public static final int by_profile_name_text = R.string.by_profile_name_text;
        public static final int cancel = R.string.cancel;
        public static final int cancel_btn = R.string.cancel_btn;
        public static final int cancel_recording_text = R.string.cancel_recording_text;
        public static final int carrier_name = R.string.carrier_name;
        public static final int catchup_title = R.string.catchup_title;
        public static final int category_filter_all_text = R.string.category_filter_all_text;
        public static final int close = R.string.close;
        public static final int content_info_director = R.string.content_info_director;
        public static final int content_info_writers = R.string.content_info_writers;
        public static final int custom_error_9001_3_text = R.string.custom_error_9001_3_text;
        public static final int custom_error_9001_3_title = R.string.custom_error_9001_3_title;
        public static final int custom_error_9002_text = R.string.custom_error_9002_text;
        public static final int custom_error_9002_title = R.string.custom_error_9002_title;
        /**
         * The default config values are string resources, so a port arrives as text and must be
         * converted by whoever reads it.
         */
        public static final int default_config_host = R.string.default_config_host;
        public static final int default_config_oauth_host = R.string.default_config_oauth_host;
        public static final int default_config_oauth_port = R.string.default_config_oauth_port;
        public static final int default_config_secure_host = R.string.default_config_secure_host;
        public static final int delete_abbreviated = R.string.delete_abbreviated;
        public static final int delete_button_title = R.string.delete_button_title;
        public static final int delete_record_button_title = R.string.delete_record_button_title;
        public static final int details_episode_number = R.string.details_episode_number;
        public static final int details_section_channels = R.string.details_section_channels;
        public static final int details_section_clips = R.string.details_section_clips;
        public static final int details_section_music = R.string.details_section_music;
        public static final int details_section_networks = R.string.details_section_networks;
        public static final int details_section_series = R.string.details_section_series;
        public static final int dialog_confirmation_subscribe_btn = R.string.dialog_confirmation_subscribe_btn;
        public static final int dialog_confirmation_text = R.string.dialog_confirmation_text;
        public static final int dialog_confirmation_title = R.string.dialog_confirmation_title;
        public static final int dialog_confirmation_trial_start_btn = R.string.dialog_confirmation_trial_start_btn;
        public static final int dialog_confirmation_trial_start_text = R.string.dialog_confirmation_trial_start_text;
        public static final int dialog_confirmation_trial_stop_text = R.string.dialog_confirmation_trial_stop_text;
        public static final int dialog_confirmation_unsubscribe_btn = R.string.dialog_confirmation_unsubscribe_btn;
        public static final int dialog_confirmation_unsubscribe_text = R.string.dialog_confirmation_unsubscribe_text;
        public static final int dialog_confirmation_unsubscribe_title = R.string.dialog_confirmation_unsubscribe_title;
        public static final int dialog_content_error_text = R.string.dialog_content_error_text;
        public static final int dialog_content_error_title = R.string.dialog_content_error_title;
        public static final int dialog_ghosted_pack_error_text = R.string.dialog_ghosted_pack_error_text;
        public static final int dialog_ghosted_pack_error_title = R.string.dialog_ghosted_pack_error_title;
        public static final int dialog_ghosted_pack_see_button = R.string.dialog_ghosted_pack_see_button;
        public static final int dialog_offer_list_discontinued_message = R.string.dialog_offer_list_discontinued_message;
        public static final int dialog_offer_list_discontinued_title = R.string.dialog_offer_list_discontinued_title;
        public static final int dialog_offer_list_title = R.string.dialog_offer_list_title;
        public static final int dialog_offer_processing_text = R.string.dialog_offer_processing_text;
        public static final int dialog_offer_processing_title = R.string.dialog_offer_processing_title;
        public static final int dialog_offer_processing_trial_start_text = R.string.dialog_offer_processing_trial_start_text;
        public static final int dialog_offer_processing_trial_start_title = R.string.dialog_offer_processing_trial_start_title;
        public static final int dialog_offer_processing_trial_stop_text = R.string.dialog_offer_processing_trial_stop_text;
        public static final int dialog_offer_processing_trial_stop_title = R.string.dialog_offer_processing_trial_stop_title;
        public static final int dialog_offer_processing_unsubscribe_text = R.string.dialog_offer_processing_unsubscribe_text;
        public static final int dialog_offer_processing_unsubscribe_title = R.string.dialog_offer_processing_unsubscribe_title;
        public static final int dialog_offer_text = R.string.dialog_offer_text;
        public static final int dialog_purchase_failure_text = R.string.dialog_purchase_failure_text;
        public static final int dialog_purchase_failure_title = R.string.dialog_purchase_failure_title;
        public static final int dialog_subscription_cancellation_failure_text = R.string.dialog_subscription_cancellation_failure_text;
        public static final int dialog_subscription_cancellation_failure_title = R.string.dialog_subscription_cancellation_failure_title;
        public static final int dialog_successfully_subscribed_to_package = R.string.dialog_successfully_subscribed_to_package;
        public static final int dialog_successfully_subscribed_to_trial = R.string.dialog_successfully_subscribed_to_trial;
        public static final int dialog_successfully_unsubscribed_to_package = R.string.dialog_successfully_unsubscribed_to_package;
        public static final int dialog_successfully_unsubscribed_to_trial = R.string.dialog_successfully_unsubscribed_to_trial;
        public static final int disable_parental_controls_description = R.string.disable_parental_controls_description;
        public static final int disable_parental_controls_title = R.string.disable_parental_controls_title;
        public static final int disaster_recovery_message_play = R.string.disaster_recovery_message_play;
        public static final int disaster_recovery_play = R.string.disaster_recovery_play;
        public static final int disaster_recovery_restart_message = R.string.disaster_recovery_restart_message;
        public static final int dvr_menu = R.string.dvr_menu;
        public static final int ellipsis = R.string.ellipsis;
        public static final int enable_parental_controls_description = R.string.enable_parental_controls_description;
        public static final int enable_parental_controls_title = R.string.enable_parental_controls_title;
        public static final int epg_title = R.string.epg_title;
        public static final int exception_location_error_logging = R.string.exception_location_error_logging;
        public static final int expiration_date_text = R.string.expiration_date_text;
        public static final int external_display_connect_message = R.string.external_display_connect_message;
        public static final int external_display_connect_title = R.string.external_display_connect_title;
        public static final int filter_bar_title = R.string.filter_bar_title;
        public static final int forget_pin_alert_message = R.string.forget_pin_alert_message;
        public static final int forget_pin_alert_title = R.string.forget_pin_alert_title;
        public static final int full_tv_empty_state_text = R.string.full_tv_empty_state_text;
        public static final int give_permissions_text = R.string.give_permissions_text;
        public static final int go_to_settings_text = R.string.go_to_settings_text;
        public static final int guide_menu = R.string.guide_menu;
        public static final int home_lineup = R.string.home_lineup;
        public static final int home_menu = R.string.home_menu;
        public static final int in_market_alert_message = R.string.in_market_alert_message;
        public static final int in_market_alert_title = R.string.in_market_alert_title;
        public static final int insufficient_network_error = R.string.insufficient_network_error;
        public static final int insufficient_network_title = R.string.insufficient_network_title;
        public static final int library_action_start_trial = R.string.library_action_start_trial;
        public static final int live = R.string.live;
        public static final int local_lineup = R.string.local_lineup;
        public static final int localpvr_media_unavailable = R.string.localpvr_media_unavailable;
        public static final int location_change_message = R.string.location_change_message;
        public static final int location_change_title = R.string.location_change_title;
        public static final int location_change_toast_message = R.string.location_change_toast_message;
        public static final int manage_recording_button_title = R.string.manage_recording_button_title;
        public static final int media_err_stream_manager_resource_limit_message = R.string.media_err_stream_manager_resource_limit_message;
        public static final int media_err_stream_manager_resource_limit_title = R.string.media_err_stream_manager_resource_limit_title;
        public static final int media_error_message = R.string.media_error_message;
        public static final int media_error_title = R.string.media_error_title;
        public static final int minute_title = R.string.minute_title;
        public static final int minutes_left_text = R.string.minutes_left_text;
        public static final int minutes_title = R.string.minutes_title;
        public static final int module_see_more_title = R.string.module_see_more_title;
        public static final int movie_rec_not_found_alert_msg = R.string.movie_rec_not_found_alert_msg;
        public static final int movies = R.string.movies;
        public static final int movies_menu = R.string.movies_menu;
        public static final int network_state_error_message_subscription = R.string.network_state_error_message_subscription;
        public static final int new_ndvr_subscription_downgrade_detected = R.string.new_ndvr_subscription_downgrade_detected;
        /**
         * Per-platform id strings; only the ids are here, and the values live in the string
         * resources, not in code.
         */
        public static final int nielsen_app_id_android = R.string.nielsen_app_id_android;
        public static final int nielsen_app_id_android_tv = R.string.nielsen_app_id_android_tv;
        public static final int nielsen_app_id_firetv = R.string.nielsen_app_id_firetv;
        public static final int nielsen_optout_url = R.string.nielsen_optout_url;
        public static final int nielsen_sfcode = R.string.nielsen_sfcode;
        public static final int no_data_error = R.string.no_data_error;
        public static final int no_dns_title = R.string.no_dns_title;
        public static final int no_location_generic_message = R.string.no_location_generic_message;
        public static final int no_location_generic_title = R.string.no_location_generic_title;
        public static final int no_location_retry = R.string.no_location_retry;
        public static final int no_ndvr_subscription_downgrade_detected = R.string.no_ndvr_subscription_downgrade_detected;
        public static final int no_network_error_message = R.string.no_network_error_message;
        public static final int no_network_error_title = R.string.no_network_error_title;
        public static final int no_search_results_message = R.string.no_search_results_message;
        public static final int not_rated_text = R.string.not_rated_text;
        public static final int ok = R.string.ok;
        public static final int on_now_text = R.string.on_now_text;
        public static final int out_of_home_alert_message = R.string.out_of_home_alert_message;
        public static final int out_of_home_alert_recordings_disable_message = R.string.out_of_home_alert_recordings_disable_message;
        public static final int out_of_home_alert_title = R.string.out_of_home_alert_title;
        public static final int out_of_market_alert_message = R.string.out_of_market_alert_message;
        public static final int out_of_market_alert_title = R.string.out_of_market_alert_title;
        public static final int parental_check_description = R.string.parental_check_description;
        public static final int parental_status_off_title = R.string.parental_status_off_title;
        public static final int parental_status_on_title = R.string.parental_status_on_title;
        public static final int partial_blackout_media_control = R.string.partial_blackout_media_control;
        public static final int permission_location_details = R.string.permission_location_details;
        public static final int permission_location_title = R.string.permission_location_title;
        public static final int permission_phone_details = R.string.permission_phone_details;
        public static final int permission_phone_title = R.string.permission_phone_title;
        public static final int pin_mismatch_alert_message = R.string.pin_mismatch_alert_message;
        public static final int pin_mismatch_title = R.string.pin_mismatch_title;
        public static final int pin_updated_alert_message = R.string.pin_updated_alert_message;
        public static final int pin_updated_title = R.string.pin_updated_title;
        /**
         * The play and resume titles are separate ids for movies and episodes, so the caller picks
         * one by content kind.
         */
        public static final int play_episode_quinary_title = R.string.play_episode_quinary_title;
        public static final int play_movie_quinary_title = R.string.play_movie_quinary_title;
        public static final int play_option_catchup_title = R.string.play_option_catchup_title;
        public static final int play_option_completed_recording_title = R.string.play_option_completed_recording_title;
        public static final int play_option_in_progress_program_title = R.string.play_option_in_progress_program_title;
        public static final int play_option_in_progress_recording_title = R.string.play_option_in_progress_recording_title;
        public static final int play_option_vod_title = R.string.play_option_vod_title;
        public static final int playback_control_ff_not_allowed_msg = R.string.playback_control_ff_not_allowed_msg;
        public static final int playback_control_pause_not_allowed_msg = R.string.playback_control_pause_not_allowed_msg;
        public static final int playback_control_rw_not_allowed_msg = R.string.playback_control_rw_not_allowed_msg;
        public static final int playback_unsupported_title_message = R.string.playback_unsupported_title_message;
        public static final int purchase_alert_message = R.string.purchase_alert_message;
        public static final int purchase_alert_title = R.string.purchase_alert_title;
        public static final int purchase_policy_error_title = R.string.purchase_policy_error_title;
        public static final int rec_not_found_alert_title = R.string.rec_not_found_alert_title;
        public static final int record_asset_options_live_subtitle = R.string.record_asset_options_live_subtitle;
        public static final int record_option_in_progress_program_title = R.string.record_option_in_progress_program_title;
        public static final int record_option_upcoming_program_title = R.string.record_option_upcoming_program_title;
        public static final int record_to_watch_button_title = R.string.record_to_watch_button_title;
        public static final int resume_episode_quinary_title = R.string.resume_episode_quinary_title;
        public static final int resume_movie_quinary_title = R.string.resume_movie_quinary_title;
        public static final int resume_quinary_title = R.string.resume_quinary_title;
        public static final int same_ip_error_message = R.string.same_ip_error_message;
        public static final int same_ip_error_title = R.string.same_ip_error_title;
        public static final int search_menu = R.string.search_menu;
        public static final int season_short_text = R.string.season_short_text;
        public static final int second = R.string.second;
        public static final int seconds = R.string.seconds;
        public static final int settings_menu = R.string.settings_menu;
        public static final int shows = R.string.shows;
        public static final int shows_menu = R.string.shows_menu;
        public static final int signin_menu = R.string.signin_menu;
        public static final int start_recording = R.string.start_recording;
        public static final int start_watching_quinary_title = R.string.start_watching_quinary_title;
        public static final int stop_button_title = R.string.stop_button_title;
        public static final int stop_recording_text = R.string.stop_recording_text;
        public static final int subscribed_text = R.string.subscribed_text;
        public static final int subscription_required_subtitle = R.string.subscription_required_subtitle;
        public static final int subscription_required_text = R.string.subscription_required_text;
        public static final int toast_playbackmanager_still_initializing = R.string.toast_playbackmanager_still_initializing;
        public static final int today_text = R.string.today_text;
        public static final int try_again = R.string.try_again;
        public static final int vending_error_code = R.string.vending_error_code;
        public static final int you_might_like_title = R.string.you_might_like_title;

        private StringIds() {}
    }

    /** String resources. */
    public static final class Strings {
        /**
         * A second string holder, resolved the same way; module_see_more_title repeats the
         * StringIds entry with the same id.
         */
        public static final int accessibility_txt_exit_info = R.string.accessibility_txt_exit_info;
        public static final int accessibility_who_is_watching_with_hint = R.string.accessibility_who_is_watching_with_hint;
        public static final int add_new_profile_text = R.string.add_new_profile_text;
        public static final int connect_shared_profile_failed_message = R.string.connect_shared_profile_failed_message;
        public static final int exit_app_msg_end = R.string.exit_app_msg_end;
        public static final int exit_app_msg_start = R.string.exit_app_msg_start;
        public static final int manage_profiles_text = R.string.manage_profiles_text;
        public static final int manage_recording_error_alert_title = R.string.manage_recording_error_alert_title;
        public static final int module_see_more_title = R.string.module_see_more_title;
        public static final int playback_options_alert_ok_btn = R.string.playback_options_alert_ok_btn;
        public static final int profile_switched = R.string.profile_switched;
        public static final int program_not_airing_alert_tile = R.string.program_not_airing_alert_tile;
        public static final int recently_watched_title_text = R.string.recently_watched_title_text;
        public static final int searchbar_default_copy = R.string.searchbar_default_copy;
        public static final int series_info_button_title = R.string.series_info_button_title;
        public static final int view_all_episodes_button_title = R.string.view_all_episodes_button_title;

        private Strings() {}
    }

    /** Style resources. */
    public static final class StyleIds {
        /**
         * Style ids. They are given as a theme to an activity or dialog, or as a default style to
         * a view, and are not read through Resources value getters.
         */
        public static final int RecentlyWatchedImageCardView = R.style.RecentlyWatchedImageCardView;
        public static final int Theme_Transparent = R.style.Theme_Transparent;

        private StyleIds() {}
    }

    /** Styleable resources. */
    public static final class Styleable {
        /**
         * The int[] entries are attribute sets for Context.obtainStyledAttributes(); each plain
         * int entry is an index into the array named before its underscore. Example: obtain with
         * DraweeCardView, then read index DraweeCardView_cardImageBackground, and recycle the
         * returned TypedArray afterwards.
         */
        public static final int[] DraweeCardView = R.styleable.DraweeCardView;
        public static final int DraweeCardView_cardImageBackground = R.styleable.DraweeCardView_cardImageBackground;
        public static final int DraweeCardView_hideUnselectedInfoArea = R.styleable.DraweeCardView_hideUnselectedInfoArea;
        /**
         * An index is meaningful only with its own array: reading LeanbackTheme_imageCardViewStyle
         * from a TypedArray obtained with lbImageCardView gives an unrelated slot.
         */
        public static final int[] LeanbackTheme = R.styleable.LeanbackTheme;
        public static final int LeanbackTheme_imageCardViewStyle = R.styleable.LeanbackTheme_imageCardViewStyle;
        /**
         * The array fields hold the same array objects as R, not copies, so R and these holders
         * share them.
         */
        public static final int[] lbImageCardView = R.styleable.lbImageCardView;
        public static final int lbImageCardView_infoAreaBackground = R.styleable.lbImageCardView_infoAreaBackground;
        public static final int lbImageCardView_lbImageCardViewType = R.styleable.lbImageCardView_lbImageCardViewType;

        private Styleable() {}
    }

    /** Style resources. */
    public static final class Styles {
        /**
         * A third style holder, used the same way as StyleIds.
         */
        public static final int PlaceHolderImageOverlayTextStyle = R.style.PlaceHolderImageOverlayTextStyle;
        public static final int SeeMoreText = R.style.SeeMoreText;

        private Styles() {}
    }

    /** Style resources. */
    public static final class TextStyles {
        /**
         * Despite the holder's name, these are plain style ids, used like the other style holders.
         */
        public static final int FilterDialog = R.style.FilterDialog;
        public static final int OverlayDialog = R.style.OverlayDialog;

        private TextStyles() {}
    }

    /** View resources. */
    public static final class ViewIds {
        /**
         * View ids from the layouts, found with findViewById() on the inflated view or activity.
         * The lookup returns null when the current layout has no view with that id.
         */
        public static final int add_new_avatar = R.id.add_new_avatar;
        public static final int add_profile = R.id.add_profile;
        public static final int airTimeText = R.id.airTimeText;
        public static final int asset_logo = R.id.asset_logo;
        public static final int audio_options = R.id.audio_options;
        public static final int background_playback_fragment = R.id.background_playback_fragment;
        public static final int badge_drawee_layout = R.id.badge_drawee_layout;
        public static final int browse_title_group = R.id.browse_title_group;
        public static final int btn_live_playback = R.id.btn_live_playback;
        public static final int btn_manage_record = R.id.btn_manage_record;
        public static final int btn_play_pause_playback = R.id.btn_play_pause_playback;
        public static final int btn_play_series = R.id.btn_play_series;
        public static final int btn_playback_audio = R.id.btn_playback_audio;
        public static final int btn_playback_info = R.id.btn_playback_info;
        public static final int btn_rec_playback = R.id.btn_rec_playback;
        public static final int btn_restart_playback = R.id.btn_restart_playback;
        public static final int btn_series_info = R.id.btn_series_info;
        public static final int bubble_textview = R.id.bubble_textview;
        public static final int bubble_thumbnail_in = R.id.bubble_thumbnail_in;
        public static final int bubble_thumbnail_out = R.id.bubble_thumbnail_out;
        public static final int bubble_thumbnail_root = R.id.bubble_thumbnail_root;
        public static final int button_dma = R.id.button_dma;
        public static final int button_live = R.id.button_live;
        public static final int button_replay = R.id.button_replay;
        public static final int cardview = R.id.cardview;
        public static final int catchupMetadataContainer = R.id.catchupMetadataContainer;
        public static final int catchup_fragment_container = R.id.catchup_fragment_container;
        public static final int catchup_transition_overlay = R.id.catchup_transition_overlay;
        public static final int change_pin_page_title = R.id.change_pin_page_title;
        public static final int change_pin_txt = R.id.change_pin_txt;
        public static final int channel_index = R.id.channel_index;
        public static final int channel_thumb = R.id.channel_thumb;
        public static final int container = R.id.container;
        public static final int content_layout = R.id.content_layout;
        public static final int content_thumbnail = R.id.content_thumbnail;
        public static final int current_date = R.id.current_date;
        public static final int debug_date = R.id.debug_date;
        public static final int default_profile_menu_fragment_container = R.id.default_profile_menu_fragment_container;
        public static final int details_no_results = R.id.details_no_results;
        public static final int dialog_filters_apply_btn = R.id.dialog_filters_apply_btn;
        public static final int dialog_filters_cancel_btn = R.id.dialog_filters_cancel_btn;
        public static final int dialog_filters_container = R.id.dialog_filters_container;
        public static final int dialog_filters_reset = R.id.dialog_filters_reset;
        public static final int dialog_offer_confirmation_text = R.id.dialog_offer_confirmation_text;
        public static final int dialog_offer_list_cell_btnDetail = R.id.dialog_offer_list_cell_btnDetail;
        public static final int dialog_offer_list_cell_btnSubscribe = R.id.dialog_offer_list_cell_btnSubscribe;
        public static final int dialog_offer_list_cell_package_image = R.id.dialog_offer_list_cell_package_image;
        public static final int dialog_offer_processing_text = R.id.dialog_offer_processing_text;
        public static final int dialog_offers_buttons_container = R.id.dialog_offers_buttons_container;
        public static final int dialog_offers_container = R.id.dialog_offers_container;
        public static final int dialog_offers_list = R.id.dialog_offers_list;
        public static final int dialog_offers_list_container = R.id.dialog_offers_list_container;
        public static final int dialog_offers_negative_btn = R.id.dialog_offers_negative_btn;
        public static final int dialog_offers_neutral_btn = R.id.dialog_offers_neutral_btn;
        public static final int dialog_offers_positive_btn = R.id.dialog_offers_positive_btn;
        public static final int dialog_offers_text = R.id.dialog_offers_text;
        public static final int dialog_offers_title = R.id.dialog_offers_title;
        public static final int dialog_permission_btn = R.id.dialog_permission_btn;
        public static final int discontinuity_recording_text = R.id.discontinuity_recording_text;
        public static final int divider = R.id.divider;
        public static final int divider_unsubscribe_reason = R.id.divider_unsubscribe_reason;
        public static final int dummy_nav_right_side_interceptor = R.id.dummy_nav_right_side_interceptor;
        public static final int empty_container = R.id.empty_container;
        public static final int epg_fragment_container = R.id.epg_fragment_container;
        public static final int epg_transition_overlay = R.id.epg_transition_overlay;
        public static final int fade_overlay = R.id.fade_overlay;
        public static final int filter_category = R.id.filter_category;
        public static final int filter_list = R.id.filter_list;
        public static final int forgot_pin_txt = R.id.forgot_pin_txt;
        public static final int fullview_header_clock = R.id.fullview_header_clock;
        public static final int fullview_header_title = R.id.fullview_header_title;
        public static final int image_placeholder_info = R.id.image_placeholder_info;
        public static final int img_network_logo = R.id.img_network_logo;
        public static final int info_field = R.id.info_field;
        public static final int info_module_crew = R.id.info_module_crew;
        public static final int info_module_description = R.id.info_module_description;
        public static final int info_module_description_area = R.id.info_module_description_area;
        public static final int info_module_landscape_image = R.id.info_module_landscape_image;
        public static final int info_module_poster_image = R.id.info_module_poster_image;
        public static final int info_module_title = R.id.info_module_title;
        public static final int info_row_container = R.id.info_row_container;
        public static final int inline_injection_container = R.id.inline_injection_container;
        public static final int inline_player = R.id.inline_player;
        public static final int inline_player_progress_bar = R.id.inline_player_progress_bar;
        public static final int inline_player_video_view = R.id.inline_player_video_view;
        public static final int leanback_search_fragment_container = R.id.leanback_search_fragment_container;
        public static final int list_row_presenter_container = R.id.list_row_presenter_container;
        public static final int live_indicator = R.id.live_indicator;
        public static final int live_playback_clock_view = R.id.live_playback_clock_view;
        public static final int loading_fragment = R.id.loading_fragment;
        public static final int loading_spinner = R.id.loading_spinner;
        public static final int main_image = R.id.main_image;
        public static final int manage_profiles_fragment_container = R.id.manage_profiles_fragment_container;
        public static final int message = R.id.message;
        public static final int module_fragment_container = R.id.module_fragment_container;
        public static final int movie_recording_details_info_button = R.id.movie_recording_details_info_button;
        public static final int movie_recording_details_play_button = R.id.movie_recording_details_play_button;
        public static final int movie_recording_details_record_button = R.id.movie_recording_details_record_button;
        public static final int nav_menu_fragment_container = R.id.nav_menu_fragment_container;
        public static final int no_results = R.id.no_results;
        public static final int overlay_tag = R.id.overlay_tag;
        public static final int parent_controls_title_txt = R.id.parent_controls_title_txt;
        public static final int parental_control_pin_txt = R.id.parental_control_pin_txt;
        public static final int pin = R.id.pin;
        public static final int pin_confirmation_page_title = R.id.pin_confirmation_page_title;
        public static final int pin_enforcement_overlay_msg = R.id.pin_enforcement_overlay_msg;
        public static final int pin_enforcement_overlay_title = R.id.pin_enforcement_overlay_title;
        public static final int pin_enforcement_overlay_txt = R.id.pin_enforcement_overlay_txt;
        public static final int pin_view_input_btn = R.id.pin_view_input_btn;
        public static final int pin_view_input_layout = R.id.pin_view_input_layout;
        public static final int pin_view_keys_container = R.id.pin_view_keys_container;
        public static final int play_image_btn = R.id.play_image_btn;
        public static final int play_option_controls = R.id.play_option_controls;
        public static final int playback_option_in_home = R.id.playback_option_in_home;
        public static final int playback_option_progressbar = R.id.playback_option_progressbar;
        public static final int playback_option_start_time_text = R.id.playback_option_start_time_text;
        public static final int playback_option_subtitle = R.id.playback_option_subtitle;
        public static final int playback_option_title = R.id.playback_option_title;
        public static final int playback_options_fragment_container = R.id.playback_options_fragment_container;
        public static final int playback_overlay_button_row = R.id.playback_overlay_button_row;
        public static final int playback_status_progressbar = R.id.playback_status_progressbar;
        public static final int primary_page_title = R.id.primary_page_title;
        public static final int profile_images_fragment_container = R.id.profile_images_fragment_container;
        public static final int profile_limit_layout = R.id.profile_limit_layout;
        public static final int profile_page_title = R.id.profile_page_title;
        public static final int programTitleText = R.id.programTitleText;
        public static final int quality_indicator = R.id.quality_indicator;
        public static final int rating_indicator = R.id.rating_indicator;
        public static final int reasonCheckBox = R.id.reasonCheckBox;
        public static final int recent_search_row_text = R.id.recent_search_row_text;
        public static final int replay_directional_arrow_right = R.id.replay_directional_arrow_right;
        public static final int restricted_mature_content_status = R.id.restricted_mature_content_status;
        public static final int restricted_mature_content_txt = R.id.restricted_mature_content_txt;
        public static final int resumeButton = R.id.resumeButton;
        public static final int select_profile_image_title = R.id.select_profile_image_title;
        public static final int selection_arrow = R.id.selection_arrow;
        public static final int selection_border = R.id.selection_border;
        public static final int separator = R.id.separator;
        public static final int seriesTitleText = R.id.seriesTitleText;
        public static final int series_info_module_general_info = R.id.series_info_module_general_info;
        public static final int spinner = R.id.spinner;
        public static final int spinner_lazy = R.id.spinner_lazy;
        public static final int table_layout = R.id.table_layout;
        public static final int terms_of_service_body = R.id.terms_of_service_body;
        public static final int terms_of_service_title_txt = R.id.terms_of_service_title_txt;
        public static final int time_text = R.id.time_text;
        public static final int timeline = R.id.timeline;
        public static final int tiny_dancer_container = R.id.tiny_dancer_container;
        public static final int title = R.id.title;
        public static final int title_view_icon = R.id.title_view_icon;
        /**
         * Each top-menu tab has its own id here, so a tab view can be found or focused by id; two
         * tabs must not share one.
         */
        public static final int tv_dvr_menu_tab = R.id.tv_dvr_menu_tab;
        public static final int tv_home_menu_tab = R.id.tv_home_menu_tab;
        public static final int tv_info_module_prgbar = R.id.tv_info_module_prgbar;
        public static final int tv_live_menu_tab = R.id.tv_live_menu_tab;
        public static final int tv_main_tabs = R.id.tv_main_tabs;
        public static final int tv_menu_parent_container = R.id.tv_menu_parent_container;
        public static final int tv_movie_menu_tab = R.id.tv_movie_menu_tab;
        public static final int tv_playback_control_seekbar = R.id.tv_playback_control_seekbar;
        public static final int tv_search_menu_tab = R.id.tv_search_menu_tab;
        public static final int tv_settings_menu_tab = R.id.tv_settings_menu_tab;
        public static final int tv_shows_menu_tab = R.id.tv_shows_menu_tab;
        public static final int tv_signin_menu_tab = R.id.tv_signin_menu_tab;
        public static final int tv_snack_bar = R.id.tv_snack_bar;
        public static final int txt_back_exit_app_info = R.id.txt_back_exit_app_info;
        public static final int txt_content_duration = R.id.txt_content_duration;
        public static final int txt_parental_control_msg = R.id.txt_parental_control_msg;
        public static final int txt_parental_control_title = R.id.txt_parental_control_title;
        public static final int ui_frame = R.id.ui_frame;
        public static final int ui_helper_overlay_frame = R.id.ui_helper_overlay_frame;
        public static final int unsubscribe_reason_parent = R.id.unsubscribe_reason_parent;
        public static final int unsubscribe_reason_scroll = R.id.unsubscribe_reason_scroll;
        public static final int vod_details_fragment_container = R.id.vod_details_fragment_container;

        private ViewIds() {}
    }

    /** Animation resources. */
    public static final class anim {
        /**
         * The lowercase holders are named like R's nested classes, so AppResources.anim.x has the
         * same shape as R.anim.x. Their ids resolve the same way as those in the capitalised
         * holders of the same kind.
         */
        public static final int playback_fade_in = R.anim.playback_fade_in;
        public static final int playback_fade_out = R.anim.playback_fade_out;

        private anim() {}
    }

    /** Array resources. */
    public static final class array {
        /**
         * Array id; read it with getStringArray() or getIntArray() to match its declaration.
         */
        public static final int post_roll_duration_array = R.array.post_roll_duration_array;

        private array() {}
    }

    /** Dimension resources. */
    public static final class dimen {
        public static final int action_button_row_content_offset = R.dimen.action_button_row_content_offset;
        /**
         * browse_grid_padding_left_right and title_padding_left repeat DimenIds entries with the
         * same ids.
         */
        public static final int browse_grid_padding_left_right = R.dimen.browse_grid_padding_left_right;
        public static final int post_roll_duration_button_dimension = R.dimen.post_roll_duration_button_dimension;
        public static final int post_roll_roll_duration_button_margin = R.dimen.post_roll_roll_duration_button_margin;
        public static final int title_padding_left = R.dimen.title_padding_left;
        public static final int tv_details_content_offset = R.dimen.tv_details_content_offset;

        private dimen() {}
    }

    /** Drawable resources. */
    public static final class drawable {
        /**
         * Drawable id, loaded like the DrawableIds entries.
         */
        public static final int post_roll_duration_button_bg = R.drawable.post_roll_duration_button_bg;

        private drawable() {}
    }

    /** View resources. */
    public static final class id {
        /**
         * View ids found with findViewById() like the ViewIds entries; the ones prefixed lb_ exist
         * only in layouts that contain views with those ids.
         */
        public static final int btn_clear_recent = R.id.btn_clear_recent;
        public static final int imageview_voice_overlay = R.id.imageview_voice_overlay;
        public static final int lb_results_frame = R.id.lb_results_frame;
        public static final int lb_search_bar = R.id.lb_search_bar;
        public static final int lb_search_bar_speech_orb = R.id.lb_search_bar_speech_orb;
        public static final int lb_search_text_editor = R.id.lb_search_text_editor;
        /**
         * loading_spinner and no_results are also in ViewIds with the same ids.
         */
        public static final int loading_spinner = R.id.loading_spinner;
        public static final int no_results = R.id.no_results;
        public static final int post_roll_duration_button = R.id.post_roll_duration_button;
        public static final int post_roll_duration_button_view = R.id.post_roll_duration_button_view;
        public static final int recent_search_container = R.id.recent_search_container;
        public static final int recent_search_list = R.id.recent_search_list;
        public static final int relativeLayout_quick_search_info_overlay = R.id.relativeLayout_quick_search_info_overlay;
        public static final int relativeLayout_search_info_overlay = R.id.relativeLayout_search_info_overlay;
        public static final int textview_voice_overlay = R.id.textview_voice_overlay;

        private id() {}
    }

    /** String resources. */
    public static final class string {
        /**
         * no_data_error repeats the StringIds entry with the same id.
         */
        public static final int accessibility_heading = R.string.accessibility_heading;
        public static final int channel_does_not_exist = R.string.channel_does_not_exist;
        public static final int channel_not_having_catchUp_right = R.string.channel_not_having_catchUp_right;
        public static final int network = R.string.network;
        public static final int no_data_error = R.string.no_data_error;
        public static final int no_filtered_program_message = R.string.no_filtered_program_message;
        public static final int pref_promotizr_default = R.string.pref_promotizr_default;
        public static final int recorded_episode_empty_state_message = R.string.recorded_episode_empty_state_message;
        public static final int recorded_episode_screen_title = R.string.recorded_episode_screen_title;
        public static final int see_all_title = R.string.see_all_title;
        public static final int text_search_info = R.string.text_search_info;
        public static final int voice_search_info = R.string.voice_search_info;
        public static final int wrong_channel_number_entered = R.string.wrong_channel_number_entered;

        private string() {}
    }

    /** Style resources. */
    public static final class style {
        /**
         * Style ids applied like those in StyleIds; moving a button between its default and
         * selected look means applying the other id.
         */
        public static final int PostRollButtonText = R.style.PostRollButtonText;
        public static final int PostRollButtonTextDefault = R.style.PostRollButtonTextDefault;
        public static final int PostRollButtonTextSelected = R.style.PostRollButtonTextSelected;

        private style() {}
    }
}
