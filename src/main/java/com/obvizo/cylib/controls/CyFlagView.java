package com.obvizo.cylib.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image view showing a currency's flag, read from the assets as images/<CODE>.png
 * (the same files the currency list adapters read).
 */
public class CyFlagView extends ImageView {
    private static final String tag = "CyFlagView";
    private static final String ASSETS_DIR = "images/";

    private Context m_context;

    public CyFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    /**
     * Context whose assets the flags are read from.
     */
    public void setCurrentContext(Context context) {
        m_context = context;
    }

    /**
     * Shows the flag of the given ISO code, e.g. "USD" reads images/USD.png. A code without a
     * flag file clears the image, so the view never keeps the previous currency's flag.
     */
    public void changeFlagBmpByISOName(String isoName) {
        Bitmap bmp = null;
        if (m_context != null && isoName != null) {
            try (InputStream in = m_context.getAssets().open(ASSETS_DIR + isoName + ".png")) {
                bmp = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w(tag, "no flag for " + isoName);
            }
        }

        if (bmp != null) {
            setImageBitmap(bmp);
        } else {
            setImageDrawable(null);
        }
    }
}
