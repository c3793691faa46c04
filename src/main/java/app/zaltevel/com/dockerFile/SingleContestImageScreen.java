/*
 * Loads one contest by appending the id from the "imageid" extra to contestbyidUrl. It fills the
 * poster, title, status, date and description views from the JSON array in the reply. Glide loads
 * the poster from the object's "image" string into the ImageView.
 */
package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.volleyFile.VolleyNetworkCall;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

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
    /**
     * Taken from the "imageid" extra; if the extra is absent, getStringExtra gives null and string
     * concatenation writes "null" into the URL.
     */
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
        // The id is appended directly with no separator added here; for id 12, the URL ends with
        // contestbyidUrl followed by 12.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().contestbyidUrl + contestId;
        new VolleyNetworkCall(new VolleyNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                single_contest_progress.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array puts the no-contest text in the title and leaves the other
                    // views as the layout set them.
                    if (jsonArray.length() == 0) {
                        single_contest_title.setText(R.string.docker_no_contest);
                    }
                    // Each element overwrites the same views, so if the reply holds two objects
                    // the second one's values are what remain shown.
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

            @Override
            public void onFailRequest(String error) {
                // Only the spinner is hidden on failure; the views keep their layout text and
                // nothing tells the user the load failed.
                single_contest_progress.setVisibility(View.GONE);
            }
        }, this, url, Request.Method.GET).netWorkCallGet("contest");
    }
}
