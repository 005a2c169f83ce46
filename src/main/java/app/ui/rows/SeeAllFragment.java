/*
 * Backs a see-all screen for one home section. The section is supplied through
 * setAggregatorModuleData, and loadContent builds and caches a DataSourceRequest through
 * createContentSource. The two network sections, "networks_series" and "networks_movies", become a
 * network search request; every other section goes through DataSourceMapper using its id and
 * source query. The same section also drives the title, image size mode, analytics screen name and
 * click routing, so it has to be set before any of them runs. A custom remote key handler is
 * registered when the view is created.
 */
package app.ui.rows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.util.ImmutableMap;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import app.content.source.ContentDataSourceFactory;
import app.media.url.PlaybackEligibility;
import app.modules.DataSourceRequest;
import app.home.section.Section;
import app.sections.datasource.DataSourceMapper;
import app.core.AppResources;
import app.tv.controller.di.TvDependencies;
import app.tv.remote.KeyEventHandler;
import app.tv.remote.RemoteKeyHandler;
import app.tv.view.ChannelGridHelper;
import app.dictionary.ClientDictionary;
import ui.browse.BaseContentFragment2;
import app.util.DataUtils;

/**
 * The See More fragment that shows the results for an Aggregator Module. Loads ContentDataSource
 * based on the data that was passed in. Supports various drill-down actions for SERVICE or NETWORK
 * type module items.
 */
public class SeeAllFragment extends BaseContentFragment2 {

  /**
   * Section shown on this screen; null until setAggregatorModuleData runs, in which case
   * createContentSource throws while the getters fall back to defaults.
   */
  private Section aggregatorModuleData;

  @Override
  public DataSourceRequest createContentSource() {
    // Without a section no request can be built, so a missing call to setAggregatorModuleData
    // surfaces here as an exception.
    if (aggregatorModuleData == null) {
      throw new IllegalStateException("No Aggregator Module Data available.");
    }
    // Network sections are loaded through a network search request
    if ("networks_series".equals(aggregatorModuleData.getSectionId())
            || "networks_movies".equals(aggregatorModuleData.getSectionId())) {
      ContentDataSource source = ContentDataSourceFactory.createSource(ContentDataSource.Type.NETWORK);
      SearchRequest request = (SearchRequest) source.createRequestData();
      // Program references are always requested and VOD ones only when the account may play VOD,
      // e.g. an eligible account on "networks_movies" gets types VOD and PROGRAM with category
      // "movies".
      if (PlaybackEligibility.isVodAllowedForAccount()) {
        request.ofType(SearchRequest.RefType.VOD)
                .ofType(SearchRequest.RefType.PROGRAM);
      } else {
        request.ofType(SearchRequest.RefType.PROGRAM);
      }
      if ("networks_series".equals(aggregatorModuleData.getSectionId())) {
        request.addQuery("category", "tv,sports,news,music");
      } else if ("networks_movies".equals(aggregatorModuleData.getSectionId())) {
        request.addQuery("category", "movies");
      }
      // Results are limited to the user's preferred regions, passed in the order the EPG DMA
      // manager sorts them.
      request.addQueryParam("regions", AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions());
      // Assigning to contentSource caches the request, so loadContent does not rebuild it on later
      // calls.
      return contentSource = new DataSourceRequest(source, request);
    }

    // Any other section id is resolved by the mapper from its id and source query; loadContent
    // also copes with a null result.
    DataSourceMapper dataSourceMapper = new DataSourceMapper();
    return contentSource = dataSourceMapper.mapToDataSource(aggregatorModuleData.getSectionId(), aggregatorModuleData.getSourceQuery());
  }

  @Override
  public int getImageSizeMode() {
    // 0 is the fallback mode when no section has been set.
    if (aggregatorModuleData != null) {
      return ChannelGridHelper.getImageSizeModeFromModuleType(aggregatorModuleData.getTemplateId());
    } else {
      return 0;
    }
  }

  @Override
  public String getSeeAllTitle() {
    if (aggregatorModuleData != null) {
      String name = aggregatorModuleData.getName();
      // The dictionary string's {SECTION_TITLE} placeholder is replaced with the section name,
      // e.g. a section named "News" yields the see-all title text with "News" in its place.
      final java.util.Map<String, String> replacements = ImmutableMap.of("{SECTION_TITLE}", name);
      return ClientDictionary.getInstance().getStringReplaced(AppResources.string.see_all_title,
              replacements);
    }

    return null;
  }

  @Override
  public ContentInfo.ReferrerCategoryType getReferrerCategoryType() {
    return ContentInfo.ReferrerCategoryType.FEATURE_PAGE;
  }

  @Override
  public void loadContent() {
    // Reuses a request built earlier; otherwise builds one, which throws if no section has been
    // set.
    if (contentSource == null) {
      contentSource = createContentSource();
    }

    if (contentSource != null) {
      super.loadContent();
    } else if (aggregatorModuleData != null) {
      showItems(aggregatorModuleData.getData());
    }
  }

  @Override
  public String getScreenName() {
    if (aggregatorModuleData != null) {
      // Network sections get fixed screen names; other sections opened from the home page become
      // "Home/Featured Row/<name>", e.g. "Home/Featured Row/Sports", and everything else is "See
      // more".
      if ("networks_series".equals(aggregatorModuleData.getSectionId())) {
        return "TV/All Networks";
      } else if ("networks_movies".equals(aggregatorModuleData.getSectionId())) {
        return "Movies/All Networks";
      } else if (DataUtils.isValid(sourcePage) && "home"
              .equals(sourcePage)) {
        return String.format("Home/Featured Row/%s", aggregatorModuleData.getName());
      }
    }
    return "See more";
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // Use this class for custom handling remote keypresses
    KeyEventHandler remoteControl = TvDependencies.getDependencyProvider().provideRemoteControl();
    // The handler is created here because its constructor reads this fragment's fragmentNavigator
    // and dataLoader at that moment.
    remoteControl.setActionHandler(new SeeAllActionHandler());
    registerRemoteControl(remoteControl);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public void setAggregatorModuleData(Section section) {
    aggregatorModuleData = section;
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (item instanceof ContentData) {
      ContentData data = (ContentData) item;
      itemViewHolder.view.setClickable(false); // mark this item not clickable so rapid clicks are ignored

      // Recently recorded series items with a valid series id open their details page; network and
      // service items use their own openers; anything else falls back to the base click handling.
      if ("recently_recorded_series".equals(aggregatorModuleData.getSectionId()) 
          && DataUtils.isValid(data.getSeriesId())) {
        onContentSelected(data);
        fragmentNavigator.pushUIFragment(fragmentNavigator.createDetailsFragment(data, null));
      } else if (ContentData.Type.NETWORK.equals(data.getType())) {
        openNetwork(data);
      } else if (ContentData.Type.SERVICE.equals(data.getType())) {
        openService(data.getService());
      } else {
        super.onItemClicked(itemViewHolder, item, rowViewHolder, row);
      }
    }
  }

  @Override
  public boolean hasTitleRow() {
    return true;
  }

  /**
   * Remote key handler that claims on-demand key presses on the "networks_series" screen and
   * otherwise defers to the default handling.
   */
  public class SeeAllActionHandler extends RemoteKeyHandler {

    private SeeAllActionHandler() {
      super(fragmentNavigator, dataLoader);
    }

    @Override
    public boolean handleOnDemand() {
      // The section id comparison here ignores case, unlike the exact matches used elsewhere in
      // this class.
      return (aggregatorModuleData != null && "networks_series".equalsIgnoreCase(aggregatorModuleData.getSectionId()))
          || super.handleOnDemand();
    }
  }
}
