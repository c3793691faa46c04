// Stands in for the AdMob native-templates NativeTemplateStyle (a source module, not served here): the look of a
// TemplateView; the code builds the default one.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
