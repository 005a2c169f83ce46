/*
 * Holds the navigation details attached to an analytics event, with the Gson annotations giving
 * each field's JSON key. Every update and updateTileInfo overload first calls resetNavigationInfo,
 * so any field an overload does not set goes back to its default instead of keeping a value from
 * an earlier event. Where a ContentData is given, the tile type label comes from the static
 * getTileType, which reads the content's type, its content type and whether it came from a profile
 * recommendation source. equals and hashCode both use all eight fields.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.logging.CachedJsonMap;
import app.modules.ModuleElement;

import java.util.Objects;

public class NavigationInfo extends CachedJsonMap
{
    @SerializedName("filters")
    public String Filters;

    @SerializedName("selected_index")
    public String SelectedIndex;

    @SerializedName("tile_type")
    public String TileType;

    @SerializedName("tile_name")
    public String TileName;

    @SerializedName("catalog_section")
    public String CatalogSection;

    @SerializedName("template_id")
    public String TemplateID;

    @SerializedName("datalist_id")
    public String DatalistID;

    /**
     * Written under the key tile_position; the two-argument update fills it with the module
     * element's item position as text.
     */
    @SerializedName("tile_position")
    public String ItemPosition;


    /**
     * Starts from the same defaults that every update restores.
     */
    public NavigationInfo()
    {
        resetNavigationInfo();
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }

        // Comparing getClass() instead of using instanceof means an instance of a subclass is
        // never equal to a plain NavigationInfo.
        if((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }

        final NavigationInfo objPayload = (NavigationInfo) obj;

        return !((!Objects.equals(Filters, objPayload.Filters)) ||
                 (!Objects.equals(SelectedIndex, objPayload.SelectedIndex)) ||
                 (!Objects.equals(TileType, objPayload.TileType)) ||
                 (!Objects.equals(TileName, objPayload.TileName)) ||
                 (!Objects.equals(CatalogSection, objPayload.CatalogSection)) ||
                 (!Objects.equals(TemplateID, objPayload.TemplateID)) ||
                 (!Objects.equals(DatalistID, objPayload.DatalistID)) ||
                 (!Objects.equals(ItemPosition, objPayload.ItemPosition)));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(Filters, SelectedIndex, TileType, TileName, CatalogSection, TemplateID, DatalistID, ItemPosition);
    }

    /**
     * Most fields default to "NA", but SelectedIndex and ItemPosition default to the empty string;
     * these are the values sent for anything an update leaves unset.
     */
    public void resetNavigationInfo()
    {
        Filters = "NA";
        SelectedIndex = "";
        TileType = "NA";
        TileName = "NA";
        CatalogSection = "NA";
        TemplateID = "NA";
        DatalistID = "NA";
        ItemPosition = "";
    }

    public void update(ContentData contentData)
    {
        resetNavigationInfo();
        TileType = NavigationInfo.getTileType(contentData);
        TileName = contentData.getTitle();
    }

    /**
     * Fills the template, data list and position from the module element but leaves TileName at
     * its default "NA", unlike the single-argument update, which sets the title.
     */
    public void update(ContentData contentData, ModuleElement moduleElement)
    {
        resetNavigationInfo();
        TileType = NavigationInfo.getTileType(contentData);
        TemplateID = moduleElement.mModuleId;
        DatalistID = moduleElement.mDataListId;
        // An item position of 3 becomes the string "3".
        ItemPosition = String.valueOf(moduleElement.mItemPos);
    }

    /**
     * Takes the tile type as given instead of deriving it, for callers that have no ContentData.
     */
    public void updateTileInfo(int index, String tileType, String name)
    {
        resetNavigationInfo();
        SelectedIndex = String.valueOf(index);
        TileType = tileType;
        TileName = name;
    }

    public void updateTileInfo(ContentData contentData, String subScreen)
    {
        resetNavigationInfo();
        TileType = NavigationInfo.getTileType(contentData);
        TileName = contentData.getTitle();
        CatalogSection = subScreen;
    }

    /**
     * Same as the two-argument updateTileInfo plus the selected index, so an index of 0 gives
     * SelectedIndex "0".
     */
    public void updateTileInfo(int index, ContentData contentData, String subScreen)
    {
        resetNavigationInfo();
        SelectedIndex = String.valueOf(index);
        TileType = NavigationInfo.getTileType(contentData);
        TileName = contentData.getTitle();
        CatalogSection = subScreen;
    }

    // Maps the content's type to the tile type label reported in analytics
    public static String getTileType(ContentData contentData)
    {
        String tileType;
        // Only the PROFILE_RECOMMENDATION source changes the label, and only for series and
        // movies; for example, a SERIES item from that source gives "recommended show".
        boolean isRecommended = contentData.getDataSourceType() == ContentDataSource.Type.PROFILE_RECOMMENDATION;
        switch(contentData.getType())
        {
            case NETWORK:
            {
                tileType = "network";
                break;
            }

            case OFFER:
            {
                tileType = "offers";
                break;
            }

            case CHANNEL:
            {
                tileType = "live channel";
                break;
            }

            case PROGRAM:
            {
                tileType = "live content";
                break;
            }

            case SERIES:
            {
                tileType = isRecommended ? "recommended show" : "vod show";
                break;
            }

            // Types other than the five handled above fall back to the content type: a movie
            // becomes "vod movie" or "recommended movie", music becomes "music", and anything else
            // is reported as "vod clip".
            default:
            {
                switch(contentData.getContentType())
                {
                    case MOVIE:
                    {
                        tileType = isRecommended ? "recommended movie" : "vod movie";
                        break;
                    }

                    case MUSIC:
                    {
                        tileType = "music";
                        break;
                    }

                    default:
                    {
                        tileType = "vod clip";
                        break;
                    }
                }

                break;
            }
        }

        return tileType;
    }
}
