/*
 * Pairs an image load with a TextView: on submit the text shows in two lines, once the final image
 * is set the text is hidden, and on failure it stays visible, taking three lines when multiLine is
 * true.
 */
package app.blur;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

public class TextEllipsizeListener extends BaseControllerListener {

    private TextView textView;
    private boolean multiLine;


    public TextEllipsizeListener(TextView textView, boolean multiLine) {
        this.textView = textView;
        this.multiLine = multiLine;
    }


    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);

            setTextEllipsize(true);

    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        textView.setVisibility(View.GONE);

    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        setTextEllipsize(false);
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * false always gives two lines; true gives three only for multi-line text.
     */
    public void setTextEllipsize(boolean hasTextEllipsize){

        if(hasTextEllipsize) {
            textView.setLines(multiLine ? 3 : 2);
        } else{
            textView.setLines(2);
        }

    }

}
