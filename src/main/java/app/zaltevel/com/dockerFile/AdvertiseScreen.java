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
 * "Advertise with us": a business leaves its contact and what it wants to promote; posted to
 * advertisementUrl for the team to answer.
 */
public class AdvertiseScreen extends AppCompatActivity {
    ImageView advertise_back_arrow;
    EditText advertise_name, advertise_company, advertise_email, advertise_phone, advertise_message;
    TextView advertise_submit;
    MySharedPref pref;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_screen);
        advertise_back_arrow = findViewById(R.id.advertise_back_arrow);
        advertise_name = findViewById(R.id.advertise_name);
        advertise_company = findViewById(R.id.advertise_company);
        advertise_email = findViewById(R.id.advertise_email);
        advertise_phone = findViewById(R.id.advertise_phone);
        advertise_message = findViewById(R.id.advertise_message);
        advertise_submit = findViewById(R.id.advertise_submit);

        // a signed-in user finds the form filled with what the app knows of them
        pref = new MySharedPref(this);
        userId = pref.getData("ids");
        advertise_name.setText(pref.getData("name"));
        advertise_email.setText(pref.getData("email"));
        advertise_phone.setText(pref.getData("phone"));

        advertise_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        advertise_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = advertise_name.getText().toString().trim();
                String company = advertise_company.getText().toString().trim();
                String email = advertise_email.getText().toString().trim();
                String phone = advertise_phone.getText().toString().trim();
                String message = advertise_message.getText().toString().trim();
                if (name.isEmpty()) {
                    advertise_name.setError(getString(R.string.docker_required));
                } else if (email.isEmpty() && phone.isEmpty()) {
                    advertise_email.setError(getString(R.string.docker_required));
                } else if (message.isEmpty()) {
                    advertise_message.setError(getString(R.string.docker_required));
                } else {
                    postAdvertise(name, company, email, phone, message);
                }
            }
        });
    }

    private void postAdvertise(String name, String company, String email, String phone, String message) {
        ProgressBarShow.showProgressBar(this, false, getResources().getString(R.string.loading));
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().advertisementUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarShow.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        advertise_message.setText("");
                    }
                    Toast.makeText(AdvertiseScreen.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressBarShow.hideProgressBar();
                Toast.makeText(AdvertiseScreen.this, "Please try again", Toast.LENGTH_SHORT).show();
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
                params.put("name", name);
                params.put("company", company);
                params.put("email", email);
                params.put("phone", phone);
                params.put("message", message);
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
