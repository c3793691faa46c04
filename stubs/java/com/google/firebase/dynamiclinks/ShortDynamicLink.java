// Stands in for Firebase Dynamic Links' ShortDynamicLink (the Firebase SDK is not served here): the answer to a
// short-link request.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
