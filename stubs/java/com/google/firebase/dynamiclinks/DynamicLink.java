// Stands in for Firebase Dynamic Links' DynamicLink and its builders (the Firebase SDK is not served here, and the
// service is shut down). It builds the long link on the device from the parameters it is given: the domain prefix,
// then ?link= (the deep link), &apn= (the app's package), &st=, &sd= (social title and description), each
// url-encoded. Nothing shortens links any more, so a short-link request completes with the long link.
package com.google.firebase.dynamiclinks;

import android.app.AppGlobals;
import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Firebase instead throws IllegalArgumentException from buildDynamicLink when no domain prefix was
 * set; this stub builds the link without one, so it starts at "?link=" or is empty.
 */
public class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialMetaTagParameters;
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            StringBuilder s = new StringBuilder(domainUriPrefix == null ? "" : domainUriPrefix);
            char sep = '?';
            if (link != null) {
                s.append(sep).append("link=").append(Uri.encode(link.toString()));
                sep = '&';
            }
            if (androidParameters != null && androidParameters.packageName != null) {
                s.append(sep).append("apn=").append(Uri.encode(androidParameters.packageName));
                sep = '&';
            }
            if (socialMetaTagParameters != null) {
                String[][] params = {{"st", socialMetaTagParameters.title},
                        {"sd", socialMetaTagParameters.description}};
                for (String[] p : params) {
                    if (p[1] != null) {
                        s.append(sep).append(p[0]).append('=').append(Uri.encode(p[1]));
                        sep = '&';
                    }
                }
            }
            return new DynamicLink(Uri.parse(s.toString()));
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri shortLink = longLink != null ? longLink : buildDynamicLink().getUri();
            final Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            // The task is already complete when it is returned and never fails, while Firebase's
            // short-link task completes only after a request to its service and can fail.
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    /** The Android app that opens the link: this app's package. */
    public static class AndroidParameters {

        private final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {

            private final String packageName;

            public Builder() {
                Application app = AppGlobals.getInitialApplication();
                packageName = app == null ? null : app.getPackageName();
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    /** What a social network shows for the link: title and description. */
    public static class SocialMetaTagParameters {

        private final String title;
        private final String description;

        private SocialMetaTagParameters(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public static class Builder {

            private String title;
            private String description;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description);
            }
        }
    }
}
