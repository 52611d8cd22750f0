// Stand-in for Google's native-ad TemplateView (the ad SDK is not rebuilt): an empty frame, since
// no native ad ever fills.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * This and setStyles are ignored, so nothing is drawn.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
