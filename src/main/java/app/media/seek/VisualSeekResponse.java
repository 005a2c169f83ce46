/*
 * Immutable result holder. Both fields are final and set only in the constructor, so a response
 * handed to a listener cannot change afterwards. The message is stored as given, and nothing here
 * checks it for null.
 */
package app.media.seek;

/**
 * Outcome of setting up a visual seek model: the HTTP-style status of its thumbnail source
 * (404 = no thumbnails for this content) and a message.
 */
public class VisualSeekResponse {

    private final int responseStatus;
    private final String responseMessage;

    public VisualSeekResponse(int responseStatus, String responseMessage) {
        this.responseStatus = responseStatus;
        this.responseMessage = responseMessage;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
