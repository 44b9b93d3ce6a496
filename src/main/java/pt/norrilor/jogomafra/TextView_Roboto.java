/*
 * A TextView that applies the Roboto-Thin font from the app assets in each constructor. Instances
 * inflated from XML and instances built in code therefore look the same.
 */
package pt.norrilor.jogomafra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Roboto extends TextView {
    public TextView_Roboto(Context context) {
        super(context);
        applyFont();
    }

    public TextView_Roboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextView_Roboto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Loads the font file again on every call, and the named asset must be present in the assets
     * folder.
     */
    public void applyFont() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Thin.ttf"));
    }
}
