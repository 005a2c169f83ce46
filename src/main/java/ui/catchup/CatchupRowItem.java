/*
 * List row for one catch-up channel, backed by its CatchupRow loader's adapter and identified by
 * the channel number.
 */
package ui.catchup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import app.blur.PagedLoader;
import app.epg.Channel;

/**
 * The row item in order to extend functions of the underlying list row.
 */
public class CatchupRowItem extends ListRow {

    private final Channel channel;
    private final CatchupRow loader;
    /**
     * Only stored and read back here; starts false.
     */
    private boolean loaded;

    public CatchupRowItem(Channel channel, int channelNumber, CatchupRow loader) {
        super(loader.getAdapter());

        this.channel = channel;
        this.loader = loader;
        this.loaded = false;
        setId(channelNumber);
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Returns the CatchupRow that fills this row's adapter.
     */
    public PagedLoader getLoader() {
        return loader;
    }

    public ArrayObjectAdapter getRowAdapter() {
        return loader.getAdapter();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
