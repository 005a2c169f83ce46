/*
 * An ImageSpan that draws its drawable at the drawable's intrinsic size, positioned from the text
 * baseline and then shifted by a fixed pixel offset.
 */
package app.ui.alert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * An icon drawn inline with text, sized to the text height and moved down by the given
 * vertical offset in pixels (a negative offset moves it up).
 */
public class IconSpan extends ImageSpan {

    private final int verticalOffset;

    public IconSpan(Context context, @DrawableRes int resourceId, int verticalOffset) {
        // The bounds must be set before the drawable reaches ImageSpan, because drawing and line
        // measuring rely on them.
        super(prepare(ContextCompat.getDrawable(context, resourceId)), ImageSpan.ALIGN_BASELINE);
        this.verticalOffset = verticalOffset;
    }

    private static Drawable prepare(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from moving any text drawn after the icon.
        canvas.save();
        // This puts the icon's bottom edge on the font's descent line, then shifts it by the
        // offset. For example, with baseline y 40, a 24-pixel-tall drawable, descent 5 and offset
        // 2, the result is 40 - 24 + 5 + 2 = 23.
        int transY = y - drawable.getBounds().bottom + (int) (paint.getFontMetrics().descent) + verticalOffset;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
