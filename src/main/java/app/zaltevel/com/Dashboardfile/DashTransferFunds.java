/*
 * Runs a screen for moving part of the user's stored balance. It reads the user id and balance
 * from shared preferences and shows the balance. As the user types an amount, it recalculates the
 * remaining balance. On confirm, which needs the checkbox ticked and an amount entered, it posts
 * the user id and amount as form data through Volley. A successful reply's amount becomes the new
 * stored and displayed balance. A native ad template is also shown and can be toggled hidden or
 * visible.
 */
package app.zaltevel.com.Dashboardfile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DashTransferFunds extends AppCompatActivity {
    /**
     * Holds whatever the latest nativeTemplate call returned; it is set on create and again each
     * time the ad is re-shown.
     */
    boolean adLoaded;
    ImageView dash_transfer_back_arrow, hide_ads;
    TextView confirm_request_;
    MySharedPref pref;
    /**
     * redeem starts as the literal text "null" and becomes "" when the field is cleared, so the
     * confirm check treats both as "no amount entered".
     */
    String userId, redeem = "null", cust_id, bliss_amount;
    TextView after_redeem_amount;
    TextView total_amount;
    private CheckBox checkBox;
    /**
     * Balance minus the typed amount from the last successful parse; a failed parse leaves the
     * previous value in place.
     */
    Float afterRedeem;
    EditText redeem_amount;
    private TextView bank_details;
    FullScreenContentCallback rewardedAdCallback;
    RewardedAdLoadCallback rewardedAdLoadCallback;
    /**
     * Tracks whether the native template is currently visible; hideNativeAd flips it.
     */
    boolean isShowAd = true;
    //rewarded ad
    private RewardedAd rewardedAd;
    TemplateView template;
    NativeAdView mAdView;
    private AdLoader adLoader;
    private static String LOG_TAG = "EXAMPLE";
    /**
     * Created lazily on the first transfer and reused for later ones, then stopped in onDestroy.
     */
    private RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_transfer_funds);
        // Views must be bound before anything below touches them, or total_amount and
        // redeem_amount would still be null.
        allIds();
        adLoaded = AdsDialog.getAdsDialog().nativeTemplate(this, template);

        rewardedAdLoadCallback = new RewardedAdLoadCallback() {

            public void onRewardedAdLoaded() {
                Toast.makeText(DashTransferFunds.this, "Rewarded Ad is Loaded", Toast.LENGTH_LONG).show();
            }

            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                Toast.makeText(DashTransferFunds.this, "Rewarded Ad is Loaded", Toast.LENGTH_LONG).show();
            }
        };
        // Balance, id and customer id come from the "totalamount", "ids" and "customer_id" keys;
        // only the id is sent with a transfer.
        pref = new MySharedPref(getApplicationContext());
        userId = pref.getData("ids");
        cust_id = pref.getData("customer_id");
        bliss_amount = pref.getData("totalamount");
        total_amount.setText(bliss_amount);
        redeem_amount.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence sq, int i, int j, int k) {

            }

            public void onTextChanged(CharSequence sq, int i, int j, int k) {
            }

            // For balance "100" and input "30", the field shows 70.0. Input such as "." throws
            // NumberFormatException, and a null stored balance makes parseFloat throw
            // NullPointerException; both cases fall back to showing the full balance.
            public void afterTextChanged(Editable e) {
                if (e.toString().isEmpty()) {
                    redeem = "";
                    after_redeem_amount.setText(String.valueOf(bliss_amount));  // balance after redeem
                } else {
                    redeem = e.toString();
                    try {
                        afterRedeem = (Float.parseFloat(bliss_amount) - Float.parseFloat(e.toString()));
                        after_redeem_amount.setText(String.valueOf(afterRedeem));  // balance after redeem
                    } catch (NumberFormatException | NullPointerException ex) {
                        after_redeem_amount.setText(String.valueOf(bliss_amount));
                    }
                }
            }
        });

        allCliks();
    }

    /**
     * Every path through the response and error listeners dismisses the progress dialog before
     * showing a toast.
     */
    private void postTransferData() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.show();
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().transferfundUrl;
        StringRequest sq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    String message = obj.getString("message");
                    // Success is the string "true", compared without case, not a JSON boolean.
                    if (status.equalsIgnoreCase("true")) {
                        String amount = obj.getString("amount");
                        // The server's amount is stored as the new balance so later reads of
                        // "totalamount" see it, and bliss_amount is updated so the watcher
                        // computes against it.
                        pref.saveData("totalamount", amount);
                        bliss_amount = amount;

                        total_amount.setText(amount);

                        dialog.dismiss();
                        // Clearing the field fires afterTextChanged at once, which resets redeem
                        // to "" and shows the new balance; the next line then overwrites that text
                        // with afterRedeem.
                        redeem_amount.setText("");
                        after_redeem_amount.setText(String.valueOf(afterRedeem));
                        Toast.makeText(DashTransferFunds.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(DashTransferFunds.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(DashTransferFunds.this, "Unable to confirm transfer, please check your balance", Toast.LENGTH_SHORT).show();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(DashTransferFunds.this, "Transfer request failed, please check your balance and try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "<API_KEY>");
                headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("amount", redeem);
                return params;
            }
        };
        // Each attempt gets 60 seconds, with Volley's default retry count and backoff multiplier;
        // a retry resends the same POST.
        sq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(DashTransferFunds.this);
        }
        rQueue.add(sq);
    }

    private void allCliks() {
        bank_details.setOnClickListener(v -> {
            startActivity(new Intent(DashTransferFunds.this, DashAddBankDetail.class));
        });
        dash_transfer_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm_request_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is tested first, so an unticked box shows the toast even when no
                // amount has been entered.
                if (checkBox.isChecked()) {
                    if (redeem == null || redeem.equals("null") || redeem.isEmpty()) {
                        redeem_amount.setError("Enter Amount");
                    } else {
                        postTransferData();
                    }
                } else {
                    Toast.makeText(DashTransferFunds.this, "Click on the Check box to continue", Toast.LENGTH_SHORT).show();

                }
            }
        });
        hide_ads.setOnClickListener(v -> {
            hideNativeAd();
        });

    }

    private void allIds() {
        bank_details = (TextView) findViewById(R.id.bank_details);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        template = (TemplateView) findViewById(R.id.nativeTemplateView);
        hide_ads = (ImageView) findViewById(R.id.hide_ads);
        confirm_request_ = (TextView) findViewById(R.id.confirm_request_);
        after_redeem_amount = (TextView) findViewById(R.id.after_redeem_amount);
        redeem_amount = (EditText) findViewById(R.id.redeem_amount);
        total_amount = (TextView) findViewById(R.id.total_amount);
        dash_transfer_back_arrow = (ImageView) findViewById(R.id.dash_transfer_back_arrow);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests are not processed after the
        // screen is destroyed.
        if (rQueue != null) {
            rQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Hiding switches the icon to view_icon; showing again switches it to close_icon and reloads
     * the ad through nativeTemplate.
     */
    private void hideNativeAd() {
        if (isShowAd) {
            template.setVisibility(View.GONE);
            isShowAd = false;
            hide_ads.setImageResource(R.drawable.view_icon);

        } else {
            template.setVisibility(View.VISIBLE);
            isShowAd = true;
            hide_ads.setImageResource(R.drawable.close_icon);
            adLoaded = AdsDialog.getAdsDialog().nativeTemplate(this, template);
        }
    }


}
