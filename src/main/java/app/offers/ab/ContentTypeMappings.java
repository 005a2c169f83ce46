/*
 * Holds a static table that turns a ContentData.Type position into a small case number, so code
 * can switch on six content types.
 */
package app.offers.ab;

import com.symerex.client.connect.core.datasources.ContentData;

import kotlin.Metadata;

@Metadata(
        mv = {1, 4, 1},
        bv = {1, 0, 3},
        k = 3,
        d1 = {},
        d2 = {}
)
public final class ContentTypeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        ContentData.Type.values();
        // Fifteen slots indexed by enum ordinal; any slot not set below keeps 0, which matches no
        // case.
        $EnumSwitchMapping$0 = new int[15];
        // PROGRAM
        $EnumSwitchMapping$0[3] = 1;
        // CHANNEL
        $EnumSwitchMapping$0[2] = 2;
        // VOD
        $EnumSwitchMapping$0[4] = 3;
        // INDIVIDUAL_RECORDING
        $EnumSwitchMapping$0[6] = 4;
        // SHARED_REF
        $EnumSwitchMapping$0[8] = 5;
        // SERIES
        $EnumSwitchMapping$0[5] = 6;
    }
}
