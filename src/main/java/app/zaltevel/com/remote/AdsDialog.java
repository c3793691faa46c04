package app.zaltevel.com.remote;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import app.zaltevel.com.R;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * The app's ads (AdMob): banners, native ads in lists and templates, and rewarded ads that play inside videos.
 * A banner or native slot shows only once an ad has loaded; the boolean answers tell whether the last load of that
 * kind brought an ad, so a caller can show its own image instead. A rewarded ad watched to the end counts an ad
 * view for the video it played in (ch_addcountadsUrl).
 */
public class AdsDialog {

    private static AdsDialog adsDialog;
    private static RewardedAd rewardedAd;
    private static Context rewardedContext;
    private boolean bannerLoaded = false;
    private boolean nativeLoaded = false;

    private AdsDialog() {
    }

    public static AdsDialog getAdsDialog() {
        if (adsDialog == null) {
            adsDialog = new AdsDialog();
        }
        return adsDialog;
    }

    /** Loads a banner into the view, which shows only when an ad comes. */
    public void ads(Context context, final AdView adView) {
        MobileAds.initialize(context, initializationStatus -> Log.e("ads", String.valueOf(initializationStatus)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                bannerLoaded = false;
                adView.setVisibility(View.GONE);
                Log.e("ads", loadAdError.toString());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** A list row's ad: loads one into the view and answers whether the last banner load brought an ad. */
    public boolean nativeAds(AdView adView, Context context) {
        ads(context, adView);
        return bannerLoaded;
    }

    /** Loads a native ad into the template; answers whether the last native load brought an ad. */
    public boolean nativeTemplate(Context context, final TemplateView template) {
        MobileAds.initialize(context, initializationStatus -> Log.e("ads", String.valueOf(initializationStatus)));
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id))
                .forNativeAd(nativeAd -> {
                    nativeLoaded = true;
                    template.setStyles(new NativeTemplateStyle.Builder().build());
                    template.setNativeAd(nativeAd);
                    template.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        nativeLoaded = false;
                        template.setVisibility(View.GONE);
                        Log.e("ads", loadAdError.toString());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        return nativeLoaded;
    }

    /** Loads the next rewarded ad, to be shown by showRewardedAds / showRewardedAd. */
    public static void loadRewardedAd(Context context) {
        rewardedContext = context;
        RewardedAd.load(context, context.getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAd = null;
                Log.e("ads", loadAdError.toString());
            }
        });
    }

    /** Shows the loaded rewarded ad, if there is one; a reward counts an ad view for the video ("channel" or "shortvideo"). */
    public static void showRewardedAds(final Context context, final String kind, final String videoId, final String userId, final String videoUserId) {
        if (rewardedAd == null || !(context instanceof Activity)) {
            Log.e("ads", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                loadRewardedAd(context);
            }
        });
        rewardedAd.show((Activity) context, rewardItem -> countAdView(context, kind, videoId, userId, videoUserId));
    }

    /** Shows the loaded rewarded ad in the screen that loaded it. */
    public static void showRewardedAd() {
        if (rewardedContext != null) {
            showRewardedAds(rewardedContext, "shortvideo", "", "", "");
        }
    }

    private static void countAdView(Context context, String kind, String videoId, String userId, String videoUserId) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_addcountadsUrl
                + deviceId + "/" + videoId + "/" + userId + "/" + videoUserId + "/" + kind;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> Log.e("adcount", response),
                error -> Log.e("adcount", String.valueOf(error))) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(stringRequest);
    }
}
