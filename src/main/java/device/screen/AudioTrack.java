/*
 * Immutable pair of a language and a track type with value equality. Two tracks are equal when
 * their types are the same constant and their languages are equal or both null. hashCode uses the
 * same two fields, so tracks work as map keys and set members.
 */
package device.screen;

import com.symerex.client.mediaengine.MobiAudioTrackType;

/**
 * One audio track of the playing stream: its language and kind (stereo, surround, described).
 */
public class AudioTrack {
    private final String language;
    private final MobiAudioTrackType type;

    public AudioTrack(String language, MobiAudioTrackType type) {
        this.language = language;
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public MobiAudioTrackType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioTrack)) {
            return false;
        }
        AudioTrack other = (AudioTrack) o;
        return type == other.type && (language == null ? other.language == null : language.equals(other.language));
    }

    @Override
    public int hashCode() {
        return (language == null ? 0 : language.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }

    @Override
    public String toString() {
        // A missing language or type prints as the text null on its side of the slash.
        return language + "/" + type;
    }
}
