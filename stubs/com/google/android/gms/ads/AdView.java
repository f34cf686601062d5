// Stand-in for Google Mobile Ads' AdView: a banner view. There is no ad server behind it: a load
// succeeds when the device has a connected network and then shows a plain house banner ("Ad"),
// otherwise it fails with a network error. Results reach the AdListener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;

public class AdView extends View {
    private static final int BANNER_COLOR = Color.rgb(0x30, 0x60, 0xA0);

    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded = false;
    private boolean mDestroyed = false;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context) {
        super(context);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdSize == null || mAdUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (mDestroyed) return;
        final boolean bOnline = isOnline();
        post(() -> {
            if (mDestroyed) return;
            if (bOnline) {
                mLoaded = true;
                invalidate();
                if (mAdListener != null) mAdListener.onAdLoaded();
            } else if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network Error"));
            }
        });
    }

    /** The real banner stops refreshing here; this one never refreshes, so there is nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops the loaded ad and the listener; later loads are ignored. */
    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
        mAdListener = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mAdSize.getWidthInPixels(getContext()), widthMeasureSpec),
                resolveSize(mAdSize.getHeightInPixels(getContext()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mLoaded) return;
        canvas.drawColor(BANNER_COLOR);
        mTextPaint.setTextSize(getHeight() * 0.4f);
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, y, mTextPaint);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            if (info != null && info.isConnected()) return true;
        }
        return false;
    }
}
