/*
 * Builds the app's settings menu, ledger and video privacy dialogs, which share one instance's
 * fields. Gsetting, LedgerDialog and privacy each put a new Dialog into the dialog field and then
 * look up their own views, so the view fields hold only the views of the dialog opened last on
 * this instance. The ledger path runs LedgerDialog, then getledgerData, whose Volley response
 * fills list, the balance texts and the adapter. The privacy path runs privacy once, then PutData
 * on each switch toggle; PutData reads video_id and type back from the fields that privacy saved.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashAddBankDetail;
import app.zaltevel.com.Dashboardfile.DashGetCertificate;
import app.zaltevel.com.Dashboardfile.DashTransferFunds;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.TransferHistoryAdapter;
import app.zaltevel.com.dockerFile.AboutUsScreen;
import app.zaltevel.com.dockerFile.AdvertiseScreen;
import app.zaltevel.com.dockerFile.BConsultanScreent;
import app.zaltevel.com.dockerFile.ContestScreen;
import app.zaltevel.com.dockerFile.DockerWebScreen;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * Has no constructor state; every field is filled by whichever entry method last ran on this
 * instance.
 */
public class SettingDialog {
    /**
     * Each entry method reassigns this field, and the dismiss listeners read it when clicked, not
     * when they are registered.
     */
    private Dialog dialog;
    private TextView stf_terms,stf_advertise,stf_chitchat,stf_itswork,stf_badge,stf_contest,stf_analysis,stf_withdrawal;
    private TextView stf_privacy,stf_payment_policy,stf_customer,stf_get_cert;
    private ImageView dash_mystuff_back_arrow,dialog_close;
    private TextView stf_about;
    private TextView ledger_transfer_funds,ledger_transfer_details, ledger_balance,ledger_total;
    private RecyclerView history_recycler;
    /**
     * Rows for the ledger recycler; LedgerDialog swaps in a new empty list before each fetch, so
     * rows from an earlier call are dropped.
     */
    private ArrayList<MyData> list;
    private TransferHistoryAdapter adapter;
    MySharedPref pref;
    /**
     * Both figures stay "0" until a ledger response parses, then hold the server's strings
     * unchanged.
     */
    private String total="0";
    private String balance="0";
    private ScrollView scrollview;
    private ProgressBar progressBar;
    Switch private_video_switch;
    /**
     * privacy fills video_id, type and permissn; the POST built by PutData reads video_id and type
     * from these fields when Volley asks for its body.
     */
    String isswitch,video_id,type,permissn;



    public void Gsetting(Context context){
        // Theme_Light gives a full-screen dialog; the no-title request must come before
        // setContentView, because the window rejects feature requests once content is set.
        dialog = new Dialog(context,android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setting_dialog);
        dialog.show();





        stf_terms = dialog.findViewById(R.id.stf_terms);
        stf_privacy = dialog.findViewById(R.id.stf_privacy);
        stf_payment_policy = dialog.findViewById(R.id.stf_payment_policy);
        stf_customer = dialog.findViewById(R.id.stf_customer);
        stf_get_cert = dialog.findViewById(R.id.stf_get_cert);

        dash_mystuff_back_arrow = dialog.findViewById(R.id.dash_mystuff_back_arrow);
        stf_about = dialog.findViewById(R.id.stf_about);

        stf_badge = dialog.findViewById(R.id.stf_badge);

        stf_advertise = dialog.findViewById(R.id.stf_advertise);
        stf_itswork = dialog.findViewById(R.id.stf_itswork);
        stf_contest  = dialog.findViewById(R.id.stf_contest);
        stf_chitchat  = dialog.findViewById(R.id.stf_chitchat);
        stf_analysis = dialog.findViewById(R.id.stf_analysis);
        stf_withdrawal = dialog.findViewById(R.id.stf_withdrawal);


        // Kept in a field because the withdrawal click reads the "ids" entry from it later.
        pref = new MySharedPref(context);
        stf_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ledger on a new SettingDialog, so this instance's dialog field still
                // points at the settings menu for its back arrow; the id is read from preferences
                // at click time, not when the menu opened.
                new SettingDialog().LedgerDialog(context,pref.getData("ids"));


            }
        });

        stf_chitchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BConsultanScreent.class);
                context.startActivity(intent);
            }
        });



        stf_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to another dialog helper without dismissing this menu, so the menu
                // stays underneath.
                new STFAllDialog().analytic(context);
            }
        });

        stf_advertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvertiseScreen.class);
                context.startActivity(intent);
            }
        });

        stf_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new STFAllDialog().upgrade(context);
            }
        });
        stf_itswork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen gets the page address under "url" and its title under "screen";
                // the terms, privacy, payments and guidelines rows below pass the same two extras.
                Intent intent = new Intent(context, DockerWebScreen.class);
                intent.putExtra("url","https://www.showcase.example/howitworks1");
                intent.putExtra("screen","How it works");
                context.startActivity(intent);
            }
        });
        stf_contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContestScreen.class);
                context.startActivity(intent);
            }
        });
        stf_get_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashGetCertificate.class);
                context.startActivity(intent);
            }
        });




        stf_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DockerWebScreen.class);
                intent.putExtra("url","https://www.showcase.example/terms_of_use_phone");
                intent.putExtra("screen","Terms of use");
                context.startActivity(intent);
            }
        });
        stf_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DockerWebScreen.class);
                intent.putExtra("url","https://www.showcase.example/privacy_phone");
                intent.putExtra("screen","Privacy Policy");
                context.startActivity(intent);


            }
        });
        stf_payment_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DockerWebScreen.class);
                intent.putExtra("url","https://www.showcase.example/privacy_phone");
                intent.putExtra("screen","Payments Policy");
                context.startActivity(intent);
            }
        });
        stf_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DockerWebScreen.class);
                intent.putExtra("url","https://www.showcase.example/content_and_community_guidelines_phone");
                intent.putExtra("screen","Community Guidelines");
                context.startActivity(intent);
            }
        });
        dash_mystuff_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the settings menu; screens it started run on their own.
                dialog.dismiss();
            }
        });

        stf_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AboutUsScreen.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Opens with the content hidden and the spinner showing, then starts the fetch; only
     * getledgerData's callbacks change that. id is appended to the request path as given, so a
     * null id becomes the text "null" in the URL.
     */
    public void LedgerDialog(Context context,String id){
        dialog = new Dialog(context,android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ledger_dialog_ui);
        dialog.show();
        history_recycler =  dialog.findViewById(R.id.history_recycler);

        ledger_transfer_funds =  dialog.findViewById(R.id.ledger_transfer_funds);
        ledger_transfer_details =  dialog.findViewById(R.id.ledger_transfer_details);
        ledger_balance = dialog.findViewById(R.id.ledger_balance);
        ledger_total = dialog.findViewById(R.id.ledger_total);
        scrollview = dialog.findViewById(R.id.scrollview);
        progressBar = dialog.findViewById(R.id.progress);
        scrollview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        dash_mystuff_back_arrow = dialog.findViewById(R.id.dash_mystuff_back_arrow);



        // Tells RecyclerView that adapter changes do not resize the recycler itself, which lets it
        // skip some layout passes.
        history_recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        history_recycler.setLayoutManager(layoutManager);

        // Must exist before getledgerData runs, since its response handler appends to this list.
        list = new ArrayList<MyData>();
        getledgerData(context,id);

        // The funds and bank-detail buttons only start other screens; the ledger figures shown
        // here are not refreshed when the user returns.
        ledger_transfer_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashTransferFunds.class);
                context.startActivity(intent);
            }
        });

        ledger_transfer_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashAddBankDetail.class);
                context.startActivity(intent);
            }
        });


        dash_mystuff_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Sends a GET to the base URL plus the content path plus "ledger/" and the id, and expects an
     * object with "balance", "total" and a "ledger" array. For example, a reply with balance "40",
     * total "90" and two ledger entries shows 40 and 90 and adds two rows to list.
     */
    private void getledgerData(Context context,String id) {



        // Recreated here because this method also runs on the fresh instance built by the
        // withdrawal click, where Gsetting never set pref and saveData would otherwise hit a null
        // field.
        pref = new MySharedPref(context);
        String url =StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().mycontentUrl+"ledger/"+id;
        Log.e("MYFfdgsfgYY", url);
        StringRequest stringRequest =  new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("jfjgkxxxgs", response);


                            JSONObject js_ledger = new JSONObject(response);
                            // getString throws JSONException when a key is missing, which jumps to
                            // the catch before any rows are added.
                            balance =js_ledger.getString("balance");
                            total = js_ledger.getString("total");
                            // Stores the balance, not the total, under the key "totalamount".
                            pref.saveData("totalamount",balance);
                            ledger_balance.setText(balance);
                            ledger_total.setText(total);
                            JSONArray ledger =js_ledger.getJSONArray("ledger");

                            // Each entry must have status, type and amount; a missing key stops
                            // the loop, and rows added before it stay in list.
                            for (int i = 0; i < ledger.length(); i++) {
                                JSONObject obj = ledger.getJSONObject(i);
                                String status = obj.getString("status");
                                String type = obj.getString("type");
                                String amount = obj.getString("amount");

                                MyData model = new MyData();

                                model.setStatus(status);
                                model.setType(type);
                                model.setAmount(amount);

                                // serial numbers start at 1
                                model.setSiNo(String.valueOf(i + 1));
                                list.add(model);




                            }
                            // The content appears only after every entry has parsed; on a parse
                            // failure the catch hides the spinner and the content stays hidden.
                            scrollview.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            progressBar.setVisibility(View.GONE);

                        }






                        // Runs after the try/catch, so the adapter is set even when parsing failed
                        // part way and shows whatever rows were added before the exception.
                        adapter = new TransferHistoryAdapter(context, list);
                        history_recycler.setAdapter(adapter);





                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // On a network or HTTP error only the spinner is hidden; the content stays hidden
                // and no adapter is attached.
                progressBar.setVisibility(View.GONE);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();

                // PutData sends the same three headers; Content-Type is declared here even though
                // a GET carries no body.
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }



            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }};

        // Sets a 60 s timeout with one retry; with a backoff multiplier of 1.0 Volley adds 60000 ×
        // 1.0 to the timeout, so the retry waits 120 s, about three minutes in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // One RequestQueue is shared by every call.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);


    }
    /**
     * Shows a small non-cancelable dialog with a sharing switch for one video. permissn must not
     * be null, since the check below calls equals on it.
     */
    public void privacy(Context context,String video_id,String type,String permissn){
        this.video_id=video_id;
        this.type=type;
        this.permissn=permissn;
        dialog = new Dialog(context);

        // Window.setLayout takes raw pixels, so 325 by 150 covers a different physical size on
        // screens of different density.
        dialog.getWindow().setLayout(325, 150);
        dialog.setContentView(R.layout.privacy_screen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Back presses and outside taps do nothing, so the close icon is the only way out.
        dialog.setCancelable(false);
        dialog_close = dialog.findViewById(R.id.dialog_close);
        private_video_switch = dialog.findViewById(R.id.private_video_switch);

        // permission "1" means friends only, anything else is public
        if (this.permissn.equals("1")) {
            // The switch is set before its listener is attached, so showing the stored state does
            // not send a request.
            private_video_switch.setChecked(true);
            private_video_switch.setText("Share with Friends Only     ");

        }
        else {
            private_video_switch.setChecked(false);
            private_video_switch.setText("Share with Public     ");

        }
        // Every toggle posts at once; the label and permissn change before the request, and
        // PutData gets the new value as its argument.
        private_video_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingDialog.this.permissn ="1";
                    private_video_switch.setText("Share with Friends Only     ");
                    PutData(context,SettingDialog.this.permissn);
                } else {
                    private_video_switch.setText("Share with Public     ");
                    SettingDialog.this.permissn ="0";
                    PutData(context,SettingDialog.this.permissn);
                }
            }
        });

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    private void updateScreen(Context context) {
        type.equals("video");
    }
    /**
     * The local ProgressDialog named dialog hides the field, so every dismiss in these callbacks
     * closes the progress dialog and the privacy dialog stays open.
     */
    private void PutData(Context context,String permissn) {

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Loading.....");
        dialog.show();

        // POSTs to the base URL plus the permission path; the body fields come from getParams
        // below.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().permissionUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("logindsds", response);

                            JSONObject jsonObject = new JSONObject(response);

                            String  status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");

                            // Compared as text, ignoring case; org.json's getString turns a JSON
                            // boolean true into "true", so a boolean status also matches.
                            if (status.equalsIgnoreCase("true")) {
                                dialog.dismiss();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                updateScreen(context);

                            }else {
                                dialog.dismiss();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e1) {
                            // A reply that is not valid JSON just closes the progress dialog
                            // without a toast.
                            dialog.dismiss();
                            e1.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // On failure the switch and permissn keep the new value; nothing moves them back
                // to the last value the server accepted.
                dialog.dismiss();
                Log.e("respokkl", String.valueOf(e.getMessage()));

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {

                // Here permissn is PutData's parameter, which hides the field, while video_id and
                // type come from the fields set by privacy; Volley form-encodes this map to match
                // getBodyContentType.
                HashMap<String, String> map = new HashMap<String, String>();

                Log.e("ton", permissn + "kk"+video_id+"type "+type);
                map.put("video_id",video_id);
                map.put("type",type);
                map.put("permission", permissn);



                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // Uses the same retry policy as the ledger fetch: 60 s, then a single 120 s retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);




    }
}
