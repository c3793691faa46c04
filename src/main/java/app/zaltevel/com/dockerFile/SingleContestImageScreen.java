package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One contest (extra "imageid" = its id, from a contest card): its poster, title, status, dates
 * and rules, from contestbyidUrl + id.
 */
public class SingleContestImageScreen extends AppCompatActivity {
    ImageView single_contest_back_arrow, single_contest_image;
    TextView single_contest_title, single_contest_status, single_contest_date, single_contest_description;
    ProgressBar single_contest_progress;
    String contestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_contest_image_screen);
        single_contest_back_arrow = findViewById(R.id.single_contest_back_arrow);
        single_contest_image = findViewById(R.id.single_contest_image);
        single_contest_title = findViewById(R.id.single_contest_title);
        single_contest_status = findViewById(R.id.single_contest_status);
        single_contest_date = findViewById(R.id.single_contest_date);
        single_contest_description = findViewById(R.id.single_contest_description);
        single_contest_progress = findViewById(R.id.single_contest_progress);

        contestId = getIntent().getStringExtra("imageid");
        single_contest_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getContest();
    }

    private void getContest() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().contestbyidUrl + contestId;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                single_contest_progress.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() == 0) {
                        single_contest_title.setText(R.string.docker_no_contest);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        single_contest_title.setText(jsonObject.getString("title"));
                        single_contest_status.setText(jsonObject.getString("status"));
                        single_contest_date.setText(jsonObject.getString("date"));
                        single_contest_description.setText(jsonObject.getString("description"));
                        Glide.with(SingleContestImageScreen.this).load(jsonObject.getString("image")).into(single_contest_image);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                single_contest_progress.setVisibility(View.GONE);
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
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
