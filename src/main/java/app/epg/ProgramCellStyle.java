/*
 * A stateless singleton of fixed look values for program cells: title colours, left padding in
 * pixels, no badge drawable, and bracketed labels marking start-over, recording, catchup and
 * timeshift programs.
 */
package app.epg;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Look of the guide's program cells: title colours for programs on now and later, the title's
 * left padding, and the debug flag labels shown before a title.
 */
public final class ProgramCellStyle
{
    /**
     * Only instance; the private constructor keeps others from being made.
     */
    public static final ProgramCellStyle INSTANCE = new ProgramCellStyle();

    private static final int CURRENT_TITLE_COLOR = Color.WHITE;
    private static final int FUTURE_TITLE_COLOR = Color.rgb(0xB0, 0xB0, 0xB0);
    private static final int DEFAULT_LEFT_PADDING_PX = 16;

    private ProgramCellStyle() {
    }

    public ColorStateList getCurrentColor() {
        // A new single-colour state list is built per call, giving every view state the same
        // colour.
        return ColorStateList.valueOf(CURRENT_TITLE_COLOR);
    }

    public ColorStateList getFutureColor() {
        return ColorStateList.valueOf(FUTURE_TITLE_COLOR);
    }

    public int getDefaultLeftPadding() {
        return DEFAULT_LEFT_PADDING_PX;
    }

    /**
     * No badge icon: cells without a recording show no drawable.
     */
    public Drawable getDefaultLeftDrawable() {
        return null;
    }

    public String getStartOverFlag() {
        return "[SO]";
    }

    public String getRecordingFlag() {
        return "[REC]";
    }

    public String getRecordingIhOnlyFlag() {
        return "[REC-IH]";
    }

    public String getCatchupFlagFmt() {
        // Format strings with one %s for String.format; the value filled in comes from the caller.
        return "[CU %s]";
    }

    public String getTimeshiftFlagFmt() {
        return "[TS %s]";
    }
}
