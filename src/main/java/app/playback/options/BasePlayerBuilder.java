/*
 * Holds playback options shared by player builders as public fields with defaults, and exposes
 * chained setters that return the concrete builder type. A subclass passes its own class to the
 * constructor. Each setter writes one field and returns this cast to that class, so calls chain
 * without losing subclass methods.
 */
package app.playback.options;

import com.symerex.client.connect.core.media.PlayableParams;

import app.policy.MediaPolicy;
import app.support.StringHelpers;

public abstract class BasePlayerBuilder<B extends BasePlayerBuilder>
{
    public boolean  streamManagerEnabled = true;
    public PlayableParams.PreferredDecoder preferredDecoder = PlayableParams.PreferredDecoder.HARDWARE;
    public boolean    secureDecoderDisabled = false;
    public boolean    audioTrackEnabled = true;
    /**
     * Null until switchgroup is called; mediaPolicy likewise stays null until it is set.
     */
    public String     streamGroup;
    public MediaPolicy mediaPolicy;
    private final java.lang.Class<? extends B> builderType;

    public BasePlayerBuilder(java.lang.Class<? extends B> type)
    {
        this.builderType = type;
        // Rejects a type that is a superclass of the runtime class: a subclass passing
        // BasePlayerBuilder.class fails here, while passing its own class succeeds.
        if (!this.getClass().isAssignableFrom(type))
        {
            throw new IllegalArgumentException(StringHelpers.startBuilder("Using this pattern in error.  "
                    + "This instance should be of the specified subclass ")
                    .append(type.getSimpleName())
                    .toString());
        }
    }

    public B disableSecureDecoder(boolean secureDecoderDisabled)
    {
        this.secureDecoderDisabled = secureDecoderDisabled;
        return builderType.cast(this);
    }

    public B enableAudioTrack(boolean audioTrackEnabled)
    {
        this.audioTrackEnabled = audioTrackEnabled;
        return builderType.cast(this);
    }

    public B mediapolicy(MediaPolicy mediaPolicy)
    {
        this.mediaPolicy = mediaPolicy;
        return builderType.cast(this);
    }
    
    public B preferredDecoder(PlayableParams.PreferredDecoder decoder)
    {
        this.preferredDecoder = decoder;
        return builderType.cast(this);
    }

    /**
     * Sets streamGroup despite the method name.
     */
    public B switchgroup(String switchgroup)
    {
        this.streamGroup = switchgroup;
        return builderType.cast(this);
    }

    public B useStreamManager(boolean enabled)
    {
        this.streamManagerEnabled = enabled;
        return builderType.cast(this);
    }
}
