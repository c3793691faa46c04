/*
 * Opens a full-screen dialog where the user sets a selling price for an image and, when the cost
 * passed in is "0", an expected amount as well, then posts both to the image-sell endpoint. sell
 * builds and shows the dialog, fills its fields and wires the pay button. pay sends the request
 * and, on a parseable reply, reports the submitted amount back through the adapterInterface
 * callback at the stored position. The amount and cus_img_cost fields carry values from the click
 * handler into pay's parameters, so they must be set before pay is called.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSellDialog {
    public PhotoView imagesplash_zoom_image;
    public EditText image_amount,image_expected_amount;
    public TextView imagesplash_buy_pay,imagesplash_buy_title,imagesplash_buy_price,imagesplash_buy_desc;
    public RadioGroup imagesplash_buy_radiogroup;
    public MySharedPref pref;
    /**
     * The progress dialog shown while pay runs; the sell screen itself is a local Dialog inside
     * sell, so in sell the name dialog refers to the local one.
     */
    public ProgressDialog dialog;
    /**
     * amount and cus_img_cost are written by the pay click handler and read by getParams and the
     * success handler; both are cleared after a successful reply.
     */
    public String radiovalue = "",email,phone, imageid,title, des,userId,image, amount = "",orderId,cus_img_cost = "";
    public RequestQueue requestQueue;
    private adapterInterface updateamount;
    private int position;

    /**
     * An amount of "0" leaves the price field empty for input, and a cus_img_cost of "0" shows the
     * expected-amount field and makes it required. pos is passed back unchanged to
     * updatamount.update.
     */
    public void sell(Context context, String title, String des, String image, String imageid, String amount,String cus_img_cost,adapterInterface updatamount,int pos ){
        Dialog dialog= new Dialog(context,R.style.DialogFullScreenTheme);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.image_sell_ui);
        dialog.show();
        updateamount = updatamount;
        position = pos;
        pref = new MySharedPref(context);
        this.cus_img_cost = cus_img_cost;
        userId = pref.getData("ids");
       //access objects from xml
        imagesplash_zoom_image = dialog.findViewById(R.id.imagesplash_zoom_image);
        image_expected_amount = dialog.findViewById(R.id.image_expected_amount);
        ImageView imagesplash_zoom_close = dialog.findViewById(R.id.imagesplash_zoom_close);
        image_amount = dialog.findViewById(R.id.image_amount);
        imagesplash_buy_pay = dialog.findViewById(R.id.imagesplash_buy_pay);
        imagesplash_buy_title = dialog.findViewById(R.id.imagesplash_buy_title);
        imagesplash_buy_desc = dialog.findViewById(R.id.imagesplash_buy_desc);


        //set object data
        imagesplash_buy_title.setText(title);
        imagesplash_buy_desc.setText(des);

       dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
           @Override
           public void onDismiss(DialogInterface dialog) {

           }
       });

        // An amount other than "0" prefills the price, e.g. "250" shows 250, while "0" leaves the
        // field empty.
        if (!amount.equals("0")) {
            image_amount.setText(amount);
        }
            Glide.with(context).load(image).into(imagesplash_zoom_image);
            imagesplash_zoom_close.setOnClickListener(v->{dialog.dismiss();});

        // Created once per sell call; pay shows it, and every response path dismisses it.
        this.dialog = new ProgressDialog(context);
        this.dialog.setTitle("Loading...");
        //cLick
        imagesplash_buy_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price is read again from the field on every tap, so edits made after a
                // failed request are picked up.
                ImageSellDialog.this.amount = image_amount.getText().toString();
                // When the dialog was opened with cus_img_cost "0", the expected amount is read
                // from its field on every tap. Both inputs must then be non-empty before pay runs.
                // Otherwise only the price is required.
                if (cus_img_cost.equals("0")){
                    ImageSellDialog.this.cus_img_cost = image_expected_amount.getText().toString();
                if (ImageSellDialog.this.amount.isEmpty()){
                    image_amount.setError("");
                }
                if (ImageSellDialog.this.cus_img_cost.isEmpty()){
                    image_expected_amount.setError("");
                }else if (!ImageSellDialog.this.amount.isEmpty()) {
                    pay(context,imageid);
                }
                }else{
                    // The passed-in cost is restored on each tap, because a successful reply
                    // clears the field to an empty string.
                    ImageSellDialog.this.cus_img_cost = cus_img_cost;
                    if (ImageSellDialog.this.amount.isEmpty()){
                        image_amount.setError("");
                    }else {
                        pay(context,imageid);
                    }
                }
            }
        });

        // Visibility matches the click handler's branch, so the expected-amount field is shown
        // only when it is required.
        if (cus_img_cost.equals("0")){
            image_expected_amount.setVisibility(View.VISIBLE);
        }else {
            image_expected_amount.setVisibility(View.GONE);
        }
    }





    /**
     * Posts price, image_id, cus_img_cost and user_id. The progress dialog stays up until a reply
     * or an error arrives.
     */
    private void pay(Context context,String id) {
        dialog.show();
        String url = StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().imagesellUrl;
        Log.e("imagesurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("imagesssurl", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // status, message and data must all be present. If any is missing, a
                    // JSONException skips the update and the clearing, leaving the fields as
                    // typed.
                    json.getString("status");
                    String msg = json.getString("message");
                    json.getString("data");
                    // The callback receives amount before it is cleared below, so the caller sees
                    // the submitted price for the stored position.
                    updateamount.update(amount,position,"amount");
                    image_amount.setText("");
                    image_expected_amount.setText("");
                    amount = "";
                    // The cost is saved under the preferences key "cus_img_cost" before the field
                    // is cleared.
                    pref.saveData("cus_img_cost",cus_img_cost);
                    cus_img_cost = "";
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ghs", error.getMessage()+"kk");
                dialog.dismiss();

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return params;
            }
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // Read when Volley builds the body, after the click handler has set amount and
                // cus_img_cost.
                params.put("price",amount);
                params.put("image_id",id);
                params.put("cus_img_cost",cus_img_cost);
                params.put("user_id",userId);
                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        // 60-second timeout with one retry, at the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Each ImageSellDialog instance creates its queue on the first pay and reuses it for later
        // ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }

    }
}
