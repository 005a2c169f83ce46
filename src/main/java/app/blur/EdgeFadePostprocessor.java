/*
 * Image-pipeline postprocessor that fades one edge of a bitmap to transparency in place. process
 * draws a band along the chosen side, fadeSize pixels deep, with a linear gradient shader and
 * DST_IN mode, so the bitmap keeps its colours but takes the gradient's alpha within the band.
 * createGradient and process switch on the same side value and must agree on where the band lies.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.annotation.IntDef;

import com.facebook.imagepipeline.request.BasePostprocessor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Fades the edges across the specified side of the bitmap. */
public class EdgeFadePostprocessor extends BasePostprocessor {
    public static final String TAG = EdgeFadePostprocessor.class.getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SIDE_LEFT, SIDE_TOP, SIDE_RIGHT, SIDE_BOTTOM})
    public @interface EdgeSide {}
    public static final int SIDE_LEFT = 0;
    public static final int SIDE_TOP = 1;
    public static final int SIDE_RIGHT = 2;
    public static final int SIDE_BOTTOM = 3;

    /**
     * FILLED and TRANSPARENT share the same white colour bits and differ only in alpha, which is
     * all that DST_IN uses.
     */
    private static final int FILLED = 0xFFFFFFFF;
    private static final int TRANSPARENT = 0x00FFFFFF;

    private int fadeSize;
    private int side;

    public EdgeFadePostprocessor(@EdgeSide int side, int fadeSize) {
        this.side = side;
        this.fadeSize = fadeSize;
    }

    /**
     * Left and top gradients run from transparent at the outer edge to opaque inward; right and
     * bottom run from opaque to transparent, so the outer edge is the transparent end. CLAMP holds
     * the end colours constant beyond the gradient's endpoints.
     */
    private LinearGradient createGradient(int width, int height) {
        switch(side) {
            case SIDE_LEFT:
                return new LinearGradient(15,0,        fadeSize,    0,        TRANSPARENT, FILLED, Shader.TileMode.CLAMP);

            case SIDE_TOP:
                return new LinearGradient(0,0,         0,           fadeSize, TRANSPARENT, FILLED, Shader.TileMode.CLAMP);

            case SIDE_RIGHT:
                return new LinearGradient(width-fadeSize, 0, width, 0,         FILLED, TRANSPARENT, Shader.TileMode.CLAMP);

            case SIDE_BOTTOM:
            // Any side value outside the four constants is treated as bottom, here and in process.
            default:
                return new LinearGradient(0, height-fadeSize,0,      height,   FILLED, TRANSPARENT, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void process(Bitmap bitmap) {
        Canvas c = new Canvas(bitmap);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Paint paint = new Paint();
        paint.setShader(createGradient(width, height));
        // DST_IN multiplies each bitmap pixel's alpha by the paint's alpha, so only the gradient's
        // alpha matters; pixels outside the drawn rectangle are left untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        switch(side) {
            case SIDE_LEFT:
                c.drawRect(0, 0, fadeSize, height, paint);
                break;

            case SIDE_TOP:
                c.drawRect(0, 0, width, fadeSize, paint);
                break;

            case SIDE_RIGHT:
                c.drawRect(width-fadeSize, 0, width, height, paint);
                break;

            case SIDE_BOTTOM:
            default:
                c.drawRect(0, height-fadeSize, width, height, paint);
        }
    }
}
