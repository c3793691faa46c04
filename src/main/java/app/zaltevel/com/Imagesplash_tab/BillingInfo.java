/*
 * Shows the bill for a payment in a full-screen dialog. The dialog opens with its progress bar at
 * once; then returnid is posted to the billing endpoint, and the answer fills the text and, when
 * one is given, the image. A status other than "true" only raises a toast with the server's
 * message and leaves the dialog open and empty. A network error is logged and hides the progress
 * bar. Each call builds its own dialog and request queue, and nothing is kept between calls.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bill of a verified payment: verifyorder's returnid is posted to billinginfo and the answer shown in a
 * full-screen dialog.
 */
public class BillingInfo {

    public void info(Context context, String returnid) {
        // The dialog is shown before the request so its progress bar covers the wait; the close
        // button dismisses it.
        Dialog dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        dialog.setContentView(R.layout.images_billing_info);
        dialog.show();
        ImageView images_bill_close = dialog.findViewById(R.id.images_bill_close);
        ImageView images_bill_image = dialog.findViewById(R.id.images_bill_image);
        TextView images_bill_details = dialog.findViewById(R.id.images_bill_details);
        ProgressBar images_bill_progress = dialog.findViewById(R.id.images_bill_progress);
        images_bill_close.setOnClickListener(v -> dialog.dismiss());

        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().billinginfoUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            images_bill_progress.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Compared ignoring case, so "TRUE" counts and "false" or "1" do not; the progress
                // bar is already hidden either way.
                if (!status.equalsIgnoreCase("true")) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject bill = jsonObject.getJSONObject("data");
                // Each line reads one field of "data". A missing field throws, and the text then
                // stays as the layout set it.
                images_bill_details.setText("Bill no: " + bill.getString("bill_id")
                        + "\nOrder: " + bill.getString("order_id")
                        + "\nPayment: " + bill.getString("payment_id")
                        + "\nItem: " + bill.getString("title")
                        + "\nAmount: INR " + bill.getString("amount")
                        + "\nDate: " + bill.getString("date")
                        + "\nName: " + bill.getString("name")
                        + "\nEmail: " + bill.getString("email"));
                // The image view is made visible only for a non-empty image string.
                if (!bill.getString("image").isEmpty()) {
                    images_bill_image.setVisibility(View.VISIBLE);
                    Glide.with(context).load(bill.getString("image")).into(images_bill_image);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            Log.e("billinginfo", error.getMessage() + "kk");
            // The dialog stays open, with no details, after an error.
            images_bill_progress.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("returnid", returnid);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // A new request queue is made for every bill shown.
        Volley.newRequestQueue(context).add(request);
    }
}
