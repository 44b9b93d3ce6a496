/*
 * An AppCompatTextView that applies the SignPainter font from the app assets in each constructor.
 * Instances inflated from XML and instances built in code therefore share one typeface.
 */
package pt.norrilor.jogomafra;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextView_SignPainter extends AppCompatTextView {
    public TextView_SignPainter(Context context) {
        super(context);
        applyFont();
    }

    public TextView_SignPainter(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextView_SignPainter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Loads the font file again on every call, and the named asset must be present in the assets
     * folder.
     */
    public void applyFont() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "SignPainter_HouseShowcard.otf"));
    }
}
