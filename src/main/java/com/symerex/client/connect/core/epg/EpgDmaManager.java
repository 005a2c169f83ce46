/*
 * Chooses the regions that the guide, searches and channel checks use by comparing the DMA the
 * location store detects with the regions in the user's profile. isTravellingDmaMode is the gate:
 * when it is false, every method falls back to the profile's own regions. While travelling, the
 * mode from setDmaMode and the guide state from setCurrentEpgState choose between the home regions
 * and the single detected DMA. setDmaMode also records the DMA of that moment, which isDmaUpdated
 * later compares with the newest detection.
 */
package com.symerex.client.connect.core.epg;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;

import app.blur.AppPreferences;
import app.client.sdk.connect.core.location.EpgStore;
import app.epg.Channel;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decides which channel lineup (DMA, i.e. TV market) the guide and the searches use. At home the
 * user's own regions apply. While travelling (dynamic location detection on and the detected DMA
 * is not one of the user's regions) the guide shows the local lineup of the detected DMA, unless
 * the user switched back to the home lineup.
 */
public class EpgDmaManager
{
    private static final String TAG = "EpgDmaManager";

    public enum EpgDmaMode { Default, HomeLineUp, LocalLineUp }

    /** In-market (IM) / out-of-market (OOM) moves of the detected location. */
    public enum EpgDmaSwitch { NONE, IM_TO_OOM, OOM_TO_OOM, OOM_TO_IM }

    /** Where the guide screen stands: shown, in the back stack, or closed. */
    public enum EpgState { Active, Inactive, BackStack }

    private final EpgStore ipLocationManager;
    private final ProfileManager profileManager;
    private final AppPreferences sharedPrefsManager;

    /**
     * Default and LocalLineUp both give the local lineup while travelling; only HomeLineUp
     * switches back to the home regions.
     */
    private EpgDmaMode dmaMode = EpgDmaMode.Default;
    private EpgState currentEpgState = EpgState.Active;
    /** The DMA for which the current lineup was chosen; null until a mode is set. */
    private String lineupDma;

    public EpgDmaManager(EpgStore ipLocationManager, ProfileManager profileManager, AppPreferences sharedPrefsManager) {
        this.ipLocationManager = ipLocationManager;
        this.profileManager = profileManager;
        this.sharedPrefsManager = sharedPrefsManager;
    }

    /**
     * Null when no location store was given, which callers treat as no detected DMA.
     */
    private String getCurrentDma() {
        return ipLocationManager != null ? ipLocationManager.getCurrentDMA() : null;
    }

    private List<String> getHomeRegions() {
        return DataUtils.csvToList(profileManager.getSortedUserRegion());
    }

    /**
     * Example: profile regions 501,803 with detection on; a detected DMA of 602 means travelling,
     * while 501 or an invalid value does not.
     */
    public boolean isTravellingDmaMode() {
        if (ipLocationManager == null || !ipLocationManager.isDynamicLocationDetectionEnabled()) {
            return false;
        }
        String currentDma = getCurrentDma();
        return DataUtils.isValid(currentDma) && !getHomeRegions().contains(currentDma);
    }

    /**
     * True when the detected DMA has changed since the lineup was last chosen.
     */
    public boolean isDmaUpdated() {
        // False before the first setDmaMode, because lineupDma is still null then; an invalid
        // detection also counts as no change.
        String currentDma = getCurrentDma();
        return lineupDma != null && DataUtils.isValid(currentDma) && !lineupDma.equals(currentDma);
    }

    public EpgDmaMode getDmaMode() {
        return dmaMode;
    }

    public void setDmaMode(EpgDmaMode dmaMode) {
        AppLogger.getLog().d(TAG, "DMA mode {} -> {}", this.dmaMode, dmaMode);
        this.dmaMode = dmaMode;
        // Remembers the DMA this choice was made for, so isDmaUpdated can tell when the user has
        // moved since.
        this.lineupDma = getCurrentDma();
    }

    public void setCurrentEpgState(EpgState epgState) {
        this.currentEpgState = epgState;
    }

    /**
     * The guide's lineup choice holds while the guide is open or in the back stack; other screens
     * use the default (detected location) lineup. Only the phone's tab screen reports the guide's
     * state, so elsewhere (TV) the choice always holds.
     */
    public EpgDmaMode getPreferredDmaModeForCurrentScreen() {
        return currentEpgState == EpgState.Inactive ? EpgDmaMode.Default : dmaMode;
    }

    /**
     * The regions whose channels the guide lists: the detected DMA while travelling (local
     * lineup), the user's own regions otherwise.
     */
    public List<String> getUserTravellingDmaList() {
        if (isTravellingDmaMode()) {
            if (getPreferredDmaModeForCurrentScreen() == EpgDmaMode.HomeLineUp) {
                return getHomeRegions();
            }
            // Any mode other than HomeLineUp, Default included, yields a one-element list holding
            // only the detected DMA.
            List<String> regions = new ArrayList<>();
            regions.add(getCurrentDma());
            return regions;
        }
        return getHomeRegions();
    }

    public boolean shouldFilterChannelsForDma() {
        return isTravellingDmaMode();
    }

    public String getSortedPreferredUserRegions() {
        if (isTravellingDmaMode()) {
            // While travelling, the string is rebuilt from getUserTravellingDmaList, so it holds
            // either the sorted home regions or the single detected DMA.
            return DataUtils.listToSortedCSV(getUserTravellingDmaList());
        }
        return profileManager.getSortedUserRegion();
    }

    /**
     * Like getSortedPreferredUserRegions, but always follows the latest detected DMA.
     */
    public String getSortedMostUpToDateCurrentUserRegions() {
        if (isTravellingDmaMode()) {
            // Ignores the chosen mode, so even with HomeLineUp set this yields the detected DMA
            // alone.
            return DataUtils.listToSortedCSV(Collections.singletonList(getCurrentDma()));
        }
        return profileManager.getSortedUserRegion();
    }

    /**
     * True when the asset airs on a channel that is not part of the lineup now shown.
     */
    public boolean shouldSkipAssociatedChannelForCurrentLineup(ContentData asset) {
        // Nothing is skipped outside travelling, for a null asset, or for an asset without a valid
        // channel id.
        if (asset == null || !isTravellingDmaMode() || !DataUtils.isValid(asset.getChannelId())) {
            return false;
        }
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel(asset.getChannelId());
        // A channel the loader doesn't know, or one without region data, is kept rather than
        // skipped.
        if (channel == null || !DataUtils.isValid(channel.getRegions())) {
            return false;
        }
        // Example: travelling in 602 with the local lineup, a channel whose regions hold only 501
        // matches no entry, so the asset is skipped.
        for (String region : getUserTravellingDmaList()) {
            if (channel.getRegions().contains(region)) {
                return false;
            }
        }
        return true;
    }
}
