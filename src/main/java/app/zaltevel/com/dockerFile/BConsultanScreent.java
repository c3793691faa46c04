package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
import app.zaltevel.com.Utils.ProgressBarShow;
import app.zaltevel.com.remote.LoginDialog;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Become a Consultant": a signed-in user applies to be listed as an expert on Meet an Expert
 * (profession, city, fee per meeting, about). The application goes to consultantUrl.
 */
public class BConsultanScreent extends AppCompatActivity {
    ImageView consultant_back_arrow;
    EditText consultant_name, consultant_occupation, consultant_city, consultant_charges, consultant_email, consultant_phone, consultant_about;
    TextView consultant_submit;
    MySharedPref pref;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bconsultant_screen);
        consultant_back_arrow = findViewById(R.id.consultant_back_arrow);
        consultant_name = findViewById(R.id.consultant_name);
        consultant_occupation = findViewById(R.id.consultant_occupation);
        consultant_city = findViewById(R.id.consultant_city);
        consultant_charges = findViewById(R.id.consultant_charges);
        consultant_email = findViewById(R.id.consultant_email);
        consultant_phone = findViewById(R.id.consultant_phone);
        consultant_about = findViewById(R.id.consultant_about);
        consultant_submit = findViewById(R.id.consultant_submit);

        pref = new MySharedPref(this);
        userId = pref.getData("ids");
        consultant_name.setText(pref.getData("name"));
        consultant_city.setText(pref.getData("city"));
        consultant_email.setText(pref.getData("email"));
        consultant_phone.setText(pref.getData("phone"));

        consultant_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        consultant_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = consultant_name.getText().toString().trim();
                String occupation = consultant_occupation.getText().toString().trim();
                String city = consultant_city.getText().toString().trim();
                String charges = consultant_charges.getText().toString().trim();
                String email = consultant_email.getText().toString().trim();
                String phone = consultant_phone.getText().toString().trim();
                String about = consultant_about.getText().toString().trim();
                // the expert profile belongs to an account, so applying needs a sign-in
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(BConsultanScreent.this);
                } else if (name.isEmpty()) {
                    consultant_name.setError(getString(R.string.docker_required));
                } else if (occupation.isEmpty()) {
                    consultant_occupation.setError(getString(R.string.docker_required));
                } else if (city.isEmpty()) {
                    consultant_city.setError(getString(R.string.docker_required));
                } else if (charges.isEmpty()) {
                    consultant_charges.setError(getString(R.string.docker_required));
                } else if (phone.isEmpty()) {
                    consultant_phone.setError(getString(R.string.docker_required));
                } else {
                    postConsultant(name, occupation, city, charges, email, phone, about);
                }
            }
        });
    }

    private void postConsultant(String name, String occupation, String city, String charges, String email, String phone, String about) {
        ProgressBarShow.showProgressBar(this, false, getResources().getString(R.string.loading));
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().consultantUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarShow.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    Toast.makeText(BConsultanScreent.this, msg, Toast.LENGTH_SHORT).show();
                    if (status.equalsIgnoreCase("true")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressBarShow.hideProgressBar();
                Toast.makeText(BConsultanScreent.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("d_name", name);
                params.put("occupation", occupation);
                params.put("city", city);
                params.put("charges", charges);
                params.put("email", email);
                params.put("phone", phone);
                params.put("about", about);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
}
