package app.eas.alert;

import d.b.h0;

import java.io.File;

/**
 * Pairs the alert text with its downloaded WAV. The file may be null when the download failed or
 * there was no audio URL.
 */
public class AlertAudio {
    @h0
    private final File wavFile;
    private final String message;

    public AlertAudio(String message, @h0 File wavFile) {
        this.message = message;
        this.wavFile = wavFile;
    }

    public String getMessage() {
        return message;
    }

    @h0
    public File getWAVFile() {
        return wavFile;
    }
}
