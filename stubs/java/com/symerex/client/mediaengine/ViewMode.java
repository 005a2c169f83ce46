// Stand-in for the media engine's (com.symerex.client.mediaengine) video scaling modes.
package com.symerex.client.mediaengine;

public enum ViewMode {
    FIT, FILL, STRETCH
}
