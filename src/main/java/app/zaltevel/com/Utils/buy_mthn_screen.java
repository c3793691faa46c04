/*
 * Shows a full-screen payment dialog for buying MTHN. It fetches the price, QR image and wallet
 * address for a given amount, lets the user copy the address and paste a transaction hash, then
 * posts the purchase. buy must run first: it stores context, amount, id and type, binds the views
 * and sends the price request. That request's reply reaches onSuccessRequest, which fills the
 * screen and replaces amount with the server's value. A non-empty hash on submit calls postData,
 * which sends a form POST built from the stored fields plus the caller's params and shows the
 * server message in a toast.
 */
package app.zaltevel.com.Utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.volleyFile.VolleyNetworkCall;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one open screen at a time, because each call to buy replaces the dialog, the
 * views and the purchase fields.
 */
public class buy_mthn_screen implements VolleyNetworkCall.RequestResponseLis {
    Dialog dialog;
    Context context;
    /**
     * These strings are read when Volley builds the POST body, not when submit is tapped, so a
     * price reply that lands before the request runs changes the amount that is sent.
     */
    String userID= "",amount="",imageid= "",type="";
    ImageView back_arrow,qr_code;
    TextView text_copy,text_mthn,text_past,submit,edit_wallet;
    EditText hash_code;

    public void buy(Context context, String amount, String imageid, String type, HashMap<String,String> params) {
        this.context = context;
        this.amount = amount;
        this.imageid = imageid;
        this.type = type;
        // Cancelable, so the back key closes the screen just as the back arrow does.
        dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.setContentView(R.layout.buy_mthn_ui);
        dialog.setCancelable(true);
        dialog.show();

        // The stored "ids" value is sent as user_id in the POST body.
        userID= MySharedPref.getInstance(context).getData("ids");
        back_arrow = dialog.findViewById(R.id.back_arrow);
        qr_code = dialog.findViewById(R.id.qr_code);
        text_copy = dialog.findViewById(R.id.text_copy);
        text_mthn= dialog.findViewById(R.id.text_mthn);
        text_past = dialog.findViewById(R.id.text_past);
        submit = dialog.findViewById(R.id.submit);
        edit_wallet= dialog.findViewById(R.id.edit_wallet);
        hash_code= dialog.findViewById(R.id.hash_code);
        // The amount is appended directly to the path, e.g. an amount of "10" gives baseUrl +
        // paymentmthnUrl + "10"; the submit listener later reuses this same URL for the POST.
        String url= StaticsBase.getStatics().baseUrl +StaticsBase.getStatics().paymentmthnUrl+amount;
        // The "getprice" tag is the type that onSuccessRequest checks in order to fill the QR,
        // label and address from the reply.
        new VolleyNetworkCall(this,context,url,0).netWorkCallGet("getprice");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty hash blocks the post and sets an empty error text on the field; any
                // non-empty text, even spaces, is sent as is.
                if (hash_code.getText().toString().isEmpty()){
                    hash_code.setError("");
                }else {
                    postData(url,params);
                }
            }
        });

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        text_past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever is in the hash field with the clipboard text, using the value
                // readFromClipboard returns.
                hash_code.setText(""+readFromClipboard());
            }
        });

        text_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the wallet address shown in edit_wallet, which the price reply fills.
                setClipboard(context,edit_wallet.getText().toString());
            }
        });

    }

    /**
     * Puts the text on the system clipboard as plain text labelled "Copied Text", then tints the
     * address field as visible feedback; it returns true on every path that completes.
     */
    public boolean setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        edit_wallet.setBackgroundColor(ContextCompat.getColor(context, R.color.gnt_blue));
        return true;
    }

    /**
     * Returns the first item's text only when the primary clip exists and is described as plain
     * text; in every other case it returns null.
     */
    public String readFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipDescription description = clipboard.getPrimaryClipDescription();
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && description != null && description.hasMimeType
                    (ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return String.valueOf(clip.getItemAt(0).getText());
            }
        }
        return null;
    }

    /**
     * Posts the purchase as a form to the given URL while a progress dialog is shown; any server
     * reply that parses, whether success or not, ends in a toast of its "message".
     */
    private void postData(String url, HashMap<String,String> newparams) {
        // This local dialog hides the screen's dialog field, so every dismiss in the listeners
        // below closes only the progress dialog and leaves the payment screen open.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Loading.....");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("logindsds",response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // The status is compared without regard to case; on success the hash
                            // field is cleared, and on any other status the typed hash stays so it
                            // can be corrected and submitted again.
                            if (status.equalsIgnoreCase("true")){
                                dialog.dismiss();
                                hash_code.setText("");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }else {
                                dialog.dismiss();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks "status" or "message",
                            // closes the progress dialog without a toast.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    // Network failures only close the progress dialog and log the error; no
                    // message is shown.
                    dialog.dismiss();
                        Log.e("respokkl",error.getMessage()+"gd");
                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key","YOUR_API_KEY");
                params.put("Authorization","Basic YOUR_BASIC_AUTH");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",userID);
                params.put("amount",amount);
                params.put("id",imageid);
                params.put("type",type);
                params.put("wallet","");
                params.put("hash_id",""+hash_code.getText().toString());
                // The caller's params are added last, so they replace fixed fields with the same
                // key, e.g. a "wallet" entry in newparams replaces the empty wallet value.
                params.putAll(newparams);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // Each attempt waits up to 60 seconds, with one retry; at the default backoff multiplier
        // of 1 the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each submit creates a new request queue rather than reusing one.
        RequestQueue requestQue= Volley.newRequestQueue(context);
        requestQue.add(stringRequest);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",userID);
        params.put("amount",amount);
        params.put("id",imageid);
        params.put("type",type);
        params.put("wallet","");
        params.put("hash_id",""+hash_code.getText().toString());
        return params();
    }



    @Override
    public void onSuccessRequest(String response, String type) {
        Log.e("skjcnajk",response+"hh"+type);
       if (!response.isEmpty()){
           try {
               JSONObject object = new JSONObject(response);
               // Here type is the request tag, which hides the purchase type field inside this
               // method.
               if (type.equals("getprice")){
                   // The server amount replaces the caller's value and is what postData later
                   // sends, e.g. buy with "10" and a reply amount of "12" shows "Pay 12 MTHN " and
                   // posts amount 12.
                   amount = object.getString("amount");
                    String barcode = object.getString("barcode");
                    String address = object.getString("address");
                    // The QR image loads only when the barcode URL is non-empty; otherwise qr_code
                    // keeps its layout image.
                    if (!barcode.isEmpty()){
                        Glide.with(context).load(barcode).into(qr_code);
                    }
                    text_mthn.setText("Pay "+amount+" MTHN ");
                    edit_wallet.setText(address);
               }else {
                 String message = object.getString("message");
                 Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
               }

           } catch (JSONException e) {
               e.printStackTrace();
           }
       }
    }

    /**
     * A failed price request leaves the QR, label and address unchanged, and submit still works
     * with the caller's amount.
     */
    @Override
    public void onFailRequest(String error) {

    }
}
