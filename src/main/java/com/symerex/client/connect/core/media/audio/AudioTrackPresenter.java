/*
 * Builds labels and a display list for audio tracks. getLabel forms each name, and
 * getDisplayTracks filters by a client config flag and sorts using those labels. Nothing is
 * cached, so labels are recomputed on every comparison.
 */
package com.symerex.client.connect.core.media.audio;

import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.dictionary.ClientDictionary;
import app.util.DataUtils;
import device.screen.AudioTrack;

/**
 * Turns the player's audio tracks into what the audio options list shows: a label from the
 * track's language (a dictionary entry "audio_lang_<code>" wins over the system's language name)
 * and its descriptive/surround kind, in a stable order (main tracks before described ones).
 */
public class AudioTrackPresenter {

    private final ClientConfig config;
    private final ClientDictionary dictionary;

    public AudioTrackPresenter(ClientConfig config, ClientDictionary dictionary) {
        this.config = config;
        this.dictionary = dictionary;
    }

    public String getLabel(AudioTrack track) {
        String language = track.getLanguage();
        String name = null;
        if (dictionary != null && DataUtils.isValid(language)) {
            // Lowercased with Locale.US so the key does not change with the device locale; "ENG"
            // looks up "audio_lang_eng".
            name = dictionary.getString("audio_lang_" + language.toLowerCase(Locale.US), null);
        }
        if (!DataUtils.isValid(name)) {
            // The fallback name is in the device's language. A language that fails
            // DataUtils.isValid gives an empty name before any suffix.
            name = DataUtils.isValid(language) ? new Locale(language).getDisplayLanguage() : "";
        }
        if (track.getType() != null && track.getType().isDescriptive()) {
            name = name + " (AD)";
        }
        if (track.getType() != null && track.getType().isSurroundSound()) {
            // Suffixes add in this order, so a described surround track reads like "English (AD)
            // 5.1".
            name = name + " 5.1";
        }
        return name;
    }

    /**
     * @return the tracks to show: described tracks only when the client config allows them
     */
    public List<AudioTrack> getDisplayTracks(List<AudioTrack> tracks) {
        // With no config every track is shown; the flag only removes described tracks.
        boolean showDescribed = config == null || !config.getBoolean("hide_descriptive_audio");
        List<AudioTrack> result = new ArrayList<>();
        for (AudioTrack track : tracks) {
            if (showDescribed || track.getType() == null || !track.getType().isDescriptive()) {
                result.add(track);
            }
        }
        Collections.sort(result, (a, b) -> {
            boolean ad = a.getType() != null && a.getType().isDescriptive();
            boolean bd = b.getType() != null && b.getType().isDescriptive();
            if (ad != bd) {
                return ad ? 1 : -1;
            }
            // Ties on the described flag fall back to case-sensitive label order. For example,
            // German, English and French (AD) come out as English, German, French (AD).
            return getLabel(a).compareTo(getLabel(b));
        });
        return result;
    }
}
