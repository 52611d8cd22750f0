// Stand-in for Google's NativeTemplateStyle and its Builder (the ad SDK is not rebuilt).
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
    public static final class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
