/*
 * Blurs each decoded image in place as an image-pipeline postprocessor: process gets a shrunken
 * blurred copy from BlurUtils.blurBitmap, scales it back to the source size, copies its pixels
 * over the source and recycles both temporaries.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor
        extends BasePostprocessor {

    public static final String TAG = "z";

    private Context mContext;

    public BlurPostprocessor(Context context) {
        mContext = context;
    }


    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void process(Bitmap bitmap) {

        float width = Math.round(bitmap.getWidth());
        float height = Math.round(bitmap.getHeight());

        Bitmap blurBitmap = BlurUtils.blurBitmap(mContext, bitmap);

        // blurBitmap returns each side at 0.4 scale, e.g. 1000x500 becomes 400x200, so this
        // restores 1000x500 before copying.
        Bitmap scaledBlurBitmap = Bitmap.createScaledBitmap(blurBitmap, (int)width, (int)height, true);

        Bitmaps.copyBitmap(bitmap, scaledBlurBitmap);

        blurBitmap.recycle();
        scaledBlurBitmap.recycle();
    }

}
