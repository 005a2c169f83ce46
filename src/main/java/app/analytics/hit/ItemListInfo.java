package app.analytics.hit;

/**
 * The Item List Information dimensions are used to describe the currently visible items in a browse experience, and
 * how many items are loaded and available to be loaded.
 *
 * Custom dimensions are specified below:
 * Dimension Name                        Dimension Index
 * Visible Item Index Range                    76
 * Loaded Item Index Range                     77
 * Total Items                                 78
 * Last Visible Index                          95
 * Promo Library Name                          96
 */
public class ItemListInfo extends CustomHitData {

    /**
     * Starts all five dimensions as empty strings rather than null, so they are sent as empty
     * values instead of being skipped.
     */
    public ItemListInfo() {
        this("", "", "", "", "");
    }

    /**
     * Range values are expected as start_index-end_index, for example "0-11".
     */
    public ItemListInfo(String visibleItemIndexRange, String loadedItemIndexRange,
                        String totalItems, String lastVisibleIndex, String promoLibraryName) {
        setDimension(76, visibleItemIndexRange);
        setDimension(77, loadedItemIndexRange);
        setDimension(78, totalItems);
        setDimension(95, lastVisibleIndex);
        setDimension(96, promoLibraryName);
    }
    /**
     *
     * @return Last Visible Index custom dimension value
     */
    public String getLastVisibleIndex() {
        return getDimension(95);
    }
    /**
     * Last visible index
     * @param lastVisibleIndex value corresponding to the last viewable element
     */
    public void setLastVisibleIndex(String lastVisibleIndex) {
        setDimension(95, lastVisibleIndex);
    }

    /**
     * Range of the loaded item indexes
     * @param loadedItemIndexRange value formatted as start_index-end_index
     */
    public void setLoadedItemIndexRange(String loadedItemIndexRange) {
        setDimension(77, loadedItemIndexRange);
    }

    /**
     * Name of the promo library
     * @param promoLibraryName name of the promo library
     */
    public void setPromoLibraryName(String promoLibraryName) {
        setDimension(96, promoLibraryName);
    }

    /**
     * The total number of items
     * @param totalItems number of items in the currently active library
     */
    public void setTotalItems(String totalItems) {
        setDimension(78, totalItems);
    }

    /**
     * Range of the visible item indexes
     * @param visibleItemIndexRange Value formatted as start_index-end_index.
     */
    public void setVisibleItemIndexRange(String visibleItemIndexRange) {
        setDimension(76, visibleItemIndexRange);
    }
 }
