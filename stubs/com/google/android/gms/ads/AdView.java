/* Stand-in for the Google Mobile Ads SDK's AdView, with no network: a loaded banner is a plain grey box with the word "Ad", at its AdSize where it has one. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        // A banner with no size still loads here, while the SDK's loadAd throws unless both the ad
        // size and the unit id are set.
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = Math.round(adSize.getWidth() * density);
            params.height = Math.round(adSize.getHeight() * density);
            setLayoutParams(params);
            Log.i("Ads", "banner " + adUnitId + " loaded at " + adSize.getWidth() + "x" + adSize.getHeight() + " dp");
        } else {
            Log.i("Ads", "banner loaded");
        }
    }

    public void destroy() {
        Log.i("Ads", "banner destroyed");
    }
}
