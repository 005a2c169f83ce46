/*
 * Describes the media being played for an event: caption state, SKU, aspect ratio with a quality
 * derived from it, the stream URL and the session id. update overwrites every field from four
 * sources: the playable params, the playback metrics, the global caption state and the options
 * store's current session. Equality and hashing compare every field except SessionId, so two infos
 * that differ only in session count as equal.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.connect.core.media.PlayableParams;

import app.logging.CachedJsonMap;
import app.media.url.CaptionState;
import playback.metrics.PlaybackMetrics;
import app.tv.client.connect.core.session.OptionsStore;

import java.util.Objects;

public class MediaInfo extends CachedJsonMap {
    @SerializedName("cc_enabled")       public String CCEnabled = "";
    @SerializedName("cc_language")      public String CCLanguage = "NA";
    @SerializedName("sku_id")           public String SKUID = "NA";
    @SerializedName("media_quality")    public String MediaQuality = "NA";
    @SerializedName("aspect_ratio")     public String MediaAspectRatio = "NA";
    @SerializedName("media_quality_url")public String MediaQualityURL = "NA";
    @SerializedName("sid")              public String SessionId = "NA";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MediaInfo mediaInfo = (MediaInfo) obj;
        return Objects.equals(CCEnabled, mediaInfo.CCEnabled) &&
                Objects.equals(CCLanguage, mediaInfo.CCLanguage) &&
                Objects.equals(SKUID, mediaInfo.SKUID) &&
                Objects.equals(MediaQuality, mediaInfo.MediaQuality) &&
                Objects.equals(MediaAspectRatio, mediaInfo.MediaAspectRatio) &&
                Objects.equals(MediaQualityURL, mediaInfo.MediaQualityURL);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CCEnabled, CCLanguage, SKUID, MediaQuality, MediaAspectRatio, MediaQualityURL);
    }

    public void update(PlayableParams params, PlaybackMetrics metrics) {
        // Captions are reported as "yes" or "no" from CaptionState, while the language is always
        // "English" regardless of caption state.
        CCEnabled       = (CaptionState.INSTANCE.isClosedCaptionEnabled() ? "yes" : "no");
        CCLanguage      = "English";
        SKUID           = params.getSkuID();
        // Only an aspect ratio of "4x3", in any letter case, yields "SD". Any other value,
        // including null, yields "HD", because equalsIgnoreCase returns false for null.
        MediaQuality    = "4x3".equalsIgnoreCase(params.getMediaAspectRatio()) ? "SD" : "HD";
        MediaAspectRatio= params.getMediaAspectRatio();
        MediaQualityURL = metrics.getUrl();
        SessionId       = OptionsStore.getInstance().getCurrentSessionID();
    }
}
