package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

public class BlurUtils {
    private static final float BLUR_RADIUS = 7.5f;
    private static final float BITMAP_SCALE = 0.4f;

    public static Bitmap blurBitmap(Context context, Bitmap src){
        // Instantiate a new Renderscript
        // Create an Intrinsic Blur Script using the Renderscript
        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        // Set the radius of the blur
        // Perform the Renderscript
        // Copy the final bitmap created by the out Allocation to the outBitmap
        float width = Math.round(src.getWidth() * BITMAP_SCALE);
        float height = Math.round(src.getHeight() * BITMAP_SCALE);
        // Nearest-neighbour scaling (filter false) is enough here since the blur smooths away the
        // blockiness.
        Bitmap inBitmap = Bitmap.createScaledBitmap(src, (int) width, (int) height, false);
        // The output bitmap starts as a copy of the scaled input so both allocations share its
        // size and config.
        Bitmap outBitmap = Bitmap.createBitmap(inBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // ScriptIntrinsicBlur only accepts radii in the range 0 to 25.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        // The scaled copy and the RenderScript context are released here; the caller owns the
        // returned bitmap and must recycle it.
        inBitmap.recycle();
        rs.destroy();
        return outBitmap;
    }

    @Nullable
    public static Palette.Swatch generateSwatchFromBitmap(Bitmap bitmap) {
        Palette palette;
        try {
            // Palette.Builder throws IllegalArgumentException for a bitmap it cannot read, and
            // that case is reported as null.
            palette = new Palette.Builder(bitmap)
                    .generate();
        } catch (IllegalArgumentException ex) {
            return null;
        }
        Palette.Swatch swatch = palette.getDarkVibrantSwatch();
        // Dark vibrant is preferred; dark muted is the fallback, and null comes back when neither
        // swatch exists.
        if (swatch == null) {
            swatch = palette.getDarkMutedSwatch();
        }
        return swatch;
    }

    public static int getARGB(@IntRange(from = 0L, to = 255L) int alpha, @ColorInt int rgb) {
        // The top byte of rgb is dropped and replaced with alpha, so getARGB(128, 0xFF336699)
        // gives 0x80336699.
        return alpha << 24 | (rgb & 0x00FFFFFF);
    }
}
