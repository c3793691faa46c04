/*
 * Fetches every contest in one GET and shows them in a RecyclerView through ContestAdapter. The
 * adapter is built over the same list object that the response handler clears and refills. The
 * reply is parsed as a JSON array of contest objects into MyData items, after which the
 * empty-state label and the adapter are refreshed. A failed request only swaps the spinner for the
 * empty-state label.
 */
package app.zaltevel.com.dockerFile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.ContestAdapter;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.volleyFile.VolleyNetworkCall;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contests, video and image, as cards (ContestAdapter): a tap shows one contest, "Participate"
 * opens the entry screen. Loaded from contestbyidUrl without an id, which lists them all.
 */
public class ContestScreen extends AppCompatActivity {
    ImageView contest_back_arrow;
    RecyclerView contest_recycler;
    ProgressBar contest_progress;
    TextView contest_no_record;
    /**
     * This one instance is handed to the adapter, so it must be changed in place with clear and
     * add; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<MyData> list = new ArrayList<>();
    ContestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docker_contest_screen);
        contest_back_arrow = findViewById(R.id.contest_back_arrow);
        contest_recycler = findViewById(R.id.contest_recycler);
        contest_progress = findViewById(R.id.contest_progress);
        contest_no_record = findViewById(R.id.contest_no_record);

        // The empty-state label stays hidden until a response decides whether anything came back.
        contest_no_record.setVisibility(View.GONE);
        contest_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContestAdapter(this, list);
        contest_recycler.setAdapter(adapter);

        contest_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getContests();
    }

    private void getContests() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().contestbyidUrl;
        new VolleyNetworkCall(new VolleyNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                contest_progress.setVisibility(View.GONE);
                // Cleared before parsing so a repeated response does not duplicate rows. Since it
                // happens before the try, an unparseable reply leaves the list empty.
                list.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MyData data = new MyData();
                        // The contest's "id" is stored through setVideoId, so the adapter must
                        // read the contest id from that slot.
                        data.setVideoId(jsonObject.getString("id"));
                        data.setContestTitle(jsonObject.getString("title"));
                        data.setBigImage(jsonObject.getString("image"));
                        data.setContestStatus(jsonObject.getString("status"));
                        data.setuDate(jsonObject.getString("date"));
                        list.add(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shown only when no object was parsed, whether the array was empty or the very
                // first object failed.
                contest_no_record.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailRequest(String error) {
                // On failure the list keeps whatever it held before, and the label is shown
                // regardless of its contents.
                contest_progress.setVisibility(View.GONE);
                contest_no_record.setVisibility(View.VISIBLE);
            }
        }, this, url, Request.Method.GET).netWorkCallGet("contests");
    }
}
