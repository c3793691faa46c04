/*
 * Shows the about screen, whose contact form is filled in from saved preferences and then sent to
 * the server. Submitting checks the fields in order, puts them in a form map with the saved user
 * id, and hands it to postForm. postForm sends a Volley POST, shows a progress bar until an answer
 * or error comes, and toasts the server's message. postForm is static and package-visible, so
 * other screens in the package can use it. Only a status of "true" runs the caller's follow-up,
 * which here clears the message box.
 */
package app.zaltevel.com.dockerFile;

import android.app.Activity;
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
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * About the app, with a contact form that posts the user's message to contactUrl.
 */
public class AboutUsScreen extends AppCompatActivity {
    ImageView about_back_arrow;
    EditText about_name, about_email, about_phone, about_message;
    TextView about_submit;
    MySharedPref pref;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_screen);
        about_back_arrow = findViewById(R.id.about_back_arrow);
        about_name = findViewById(R.id.about_name);
        about_email = findViewById(R.id.about_email);
        about_phone = findViewById(R.id.about_phone);
        about_message = findViewById(R.id.about_message);
        about_submit = findViewById(R.id.about_submit);

        // a signed-in user finds the form filled with what the app knows of them
        pref = new MySharedPref(this);
        // An unset key reads as "", so a user who is not signed in sends an empty user_id and sees
        // empty fields.
        userId = pref.getData("ids");
        about_name.setText(pref.getData("name"));
        about_email.setText(pref.getData("email"));
        about_phone.setText(pref.getData("phone"));

        about_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        about_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = about_name.getText().toString().trim();
                String email = about_email.getText().toString().trim();
                String phone = about_phone.getText().toString().trim();
                String message = about_message.getText().toString().trim();
                // Only the first failing check shows an error. Text made only of spaces counts as
                // empty after trim. Either email or phone is enough: a blank email with phone
                // "12345" passes.
                if (name.isEmpty()) {
                    about_name.setError(getString(R.string.docker_required));
                } else if (email.isEmpty() && phone.isEmpty()) {
                    about_email.setError(getString(R.string.docker_required));
                } else if (message.isEmpty()) {
                    about_message.setError(getString(R.string.docker_required));
                } else {
                    postContact(name, email, phone, message);
                }
            }
        });
    }

    private void postContact(String name, String email, String phone, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("name", name);
        params.put("email", email);
        params.put("phone", phone);
        params.put("message", message);
        // The message box is cleared only when the server accepts the message, so a refused send
        // keeps the user's text for another try.
        postForm(this, StaticsBase.getStatics().contactUrl, params, new Runnable() {
            @Override
            public void run() {
                about_message.setText("");
            }
        });
    }

    /**
     * Posts one of the dockerFile forms (contact, advertise, consultant) to a path under baseUrl and shows the
     * answer's message; onSent runs when its status is true.
     */
    static void postForm(final Activity activity, String path, final Map<String, String> params, final Runnable onSent) {
        // The progress bar goes up before the request is queued, and both the answer path and the
        // error path hide it.
        ProgressBarShow.showProgressBar(activity, false, activity.getResources().getString(R.string.loading));
        String url = StaticsBase.getStatics().baseUrl + path;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarShow.hideProgressBar();
                // A body that is not JSON, or that lacks status or message, lands in the catch and
                // shows the retry toast instead.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    // The check ignores case, so "TRUE" or "True" also counts as success.
                    if (status.equalsIgnoreCase("true")) {
                        onSent.run();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressBarShow.hideProgressBar();
                Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This headers map is a new local that hides the form map's name; getParams below
                // still returns the outer form fields.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley url-encodes these pairs into the POST body, which matches the content
                // type given below.
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // A 60-second timeout with zero retries means a slow server gives one error toast. The
        // form is not posted again, which could send the message twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // The request goes on the queue that VolleyGetNetworkCall supplies. Volley delivers both
        // listeners on the main thread, so the toasts and the progress bar can be touched there.
        VolleyGetNetworkCall.getNetworkCall().requestQueue(activity).add(request);
    }
}
