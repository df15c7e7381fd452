/*
 * Button whose text size tracks its own height, recomputed each time the view's size changes.
 */
package it.selnera.roulettemonitor.Classi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class MioBottone extends AppCompatButton {

    // text size follows the button height
    private void fitTextSize() {
        float sz = getHeight();
        // Text is set in pixels at 70% of the height, so a 100 px tall button gets 70 px text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sz * 0.70f);
    }

    public MioBottone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getFontSize() {
        return getTextSize();
    }

    public float getH() {
        return getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h,int oldw, int oldh) {
        fitTextSize();
    }
}
