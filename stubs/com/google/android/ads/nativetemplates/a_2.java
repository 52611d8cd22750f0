// Stand-in for Google's NativeTemplateStyle and its Builder a_3, whose a is the style built.
package com.google.android.ads.nativetemplates;

public final class a_2 {
    public static final class a_3 {
        public final a_2 a = new a_2();
    }
}
