/*
 * Interfaces that connect the guide screen (Listener) with its time ruler view (EpgView). The view
 * is initialised with the listener and config, then driven by program selection, scrolling,
 * refreshes and live indicator updates.
 */
package shared.app.base.client.core.epg;

import android.view.LayoutInflater;

import app.epg.EpgConfig;
import app.epg.EpgProgram;

/**
 * Contract between the guide screen and its time ruler.
 */
public interface EpgContract
{
    /**
     * The screen side; the ruler only follows it.
     */
    interface Listener
    {
    }

    interface EpgView
    {
        void init(Listener listener, EpgConfig config);

        void initLayout(LayoutInflater inflater);

        /** The program focused in the grid (its day is shown when the date does not follow the scroll). */
        void onProgramSelected(EpgProgram program);

        void refreshView();

        /** Lines the ruler up with the grid window starting at the given time (seconds). */
        void scrollToTime(long time);

        void updateLiveIndicator();
    }
}
