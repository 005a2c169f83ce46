/*
 * Pairs an alert's message text with an optional downloaded WAV file, which is null when no audio
 * could be obtained.
 */
package app.eas.alert;

import androidx.annotation.Nullable;

import java.io.File;

public class AlertAudio {
    @Nullable
    private final File wavFile;
    private final String message;

    public AlertAudio(String message, @Nullable File wavFile) {
        this.message = message;
        this.wavFile = wavFile;
    }

    public String getMessage() {
        return message;
    }

    @Nullable
    public File getWAVFile() {
        return wavFile;
    }
}
