/*
 * Turns a Section into a leanback row of content tiles, capped by the client config value
 * max_items_in_featured_row and optionally followed by a See More entry. The section's template id
 * picks an image size mode, and mode 0 rows switch to mode 2 as soon as a content item has a
 * poster image. Tile presenters are cached per mode for the life of the builder. The row class
 * returned, MenuRow for poster rows and ListRow otherwise, decides which row presenter
 * ContentPresenterSelector uses.
 */
package app.ui.rows;

import android.util.SparseArray;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import app.blur.ImageSelector;
import app.content.source.ContentDataMapper;
import app.dictionary.ClientDictionary;
import app.home.section.Section;
import app.core.AppResources;
import app.tv.recent.MenuRow;
import app.tv.recent.MenuRowPresenter;
import app.tv.recent.MenuRowPresenterBuilder;
import app.tv.view.ChannelGridHelper;
import app.ui.legal.n.PlaybackSourceFactory;

import java.util.List;

public class RowBuilder {

    /**
     * Keyed by image size mode. The first PlaybackSourceFactory given for a mode is kept, and
     * later calls with a different factory reuse the cached presenter.
     */
    private SparseArray<MenuRowPresenter> presenterCache = new SparseArray<>();

    private MenuRowPresenter getOrCreateRecordButtonPresenter(int imageSizeMode, PlaybackSourceFactory factory){
        if( presenterCache.get(imageSizeMode) == null){
            MenuRowPresenter presenter = new MenuRowPresenterBuilder(imageSizeMode)
                    .recordButtonPresenter(factory)
                    .build();
            presenterCache.put(imageSizeMode, presenter);
        }

        return presenterCache.get(imageSizeMode);

    }

    public ListRow build(Section section, PlaybackSourceFactory playbackSourceFactory){
        List<ContentData> data = section.getData();
        int imageSizeMode = ChannelGridHelper.getImageSizeModeFromModuleType(section.getTemplateId());
        // Mode 2 rows are poster rows from the start; other modes only become poster rows through
        // the switch below.
        boolean usePoster = imageSizeMode == 2;

        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(getOrCreateRecordButtonPresenter(imageSizeMode, playbackSourceFactory));

        String title = section.getName();
        int max = AppManager.getDependencyProvider().provideClientConfig().
                getInt("max_items_in_featured_row");

        // Only mode 0 rows can switch. The adapter is replaced when the first poster appears, and
        // items added before it are carried over into the new adapter.
        for( ContentData content: data){
            // switch the whole row to poster tiles once a poster image is available
            if(!usePoster && (imageSizeMode == 0)){
                if(ImageSelector.getImageOfType("poster", content ) != null){
                    usePoster = true;
                    // Example: for items A (no poster), B (poster) and C in a mode 0 row, A goes
                    // into the mode 0 adapter. At B a mode 2 adapter is created holding A, then B
                    // and C are added, and the row becomes a MenuRow.
                    ArrayObjectAdapter previousAdapter = rowAdapter;
                    rowAdapter = new ArrayObjectAdapter(getOrCreateRecordButtonPresenter(2, playbackSourceFactory) );
                    rowAdapter.addAll(0, previousAdapter.unmodifiableList());
                }
            }
            rowAdapter.add(content);
            // Stops once the adapter holds max items.
            if(rowAdapter.size() >= max ){
                break;
            };
        }

        // Compared against the full section size, not the capped adapter. The See More entry is
        // added after the cap, so a full row holds max plus one entries.
        boolean seeMore = data.size() > max;
        if( section.isSeeMoreVisible() && seeMore) {
            Object header = ContentDataMapper.createHeader(
                    ClientDictionary.getInstance().getString(AppResources.StringIds.module_see_more_title), "See More");
            rowAdapter.add(header);
        }

        // A hidden title gives a null header item.
        HeaderItem rowTitle = section.isTitleVisible() ? new HeaderItem(0, title) : null;

        ListRow row;
        if(usePoster){
            row = new MenuRow(rowTitle, rowAdapter);
        }else{
            row = new ListRow(rowTitle, rowAdapter);
        }
        return row;
    }



}
