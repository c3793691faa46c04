/*
 * Shows a contest leaderboard for one media type: a strip of contests, the three leading rows, the
 * signed-in user's rank and the full score table. scoreboard fetches contests and scores together
 * and stores the contest the server names in contestId; searchScore and myRank then send that id.
 * Each scoreboard answer is followed by a rank request. fillScores is shared by the full board and
 * the search results. searchScore puts the earlier top three back, so the strip keeps the board's
 * leaders. The votes-and-points toggle is a static flag on LeaderboardAdpter, reset here on
 * create.
 */
package app.zaltevel.com;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.RecyclerAdapter.LeaderboardAdpter;
import app.zaltevel.com.RecyclerAdapter.TopContestantAdapter;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contest leaderboard for videos or images (extra "type": "video" | "image"), opened from
 * VideoStation and ImageSplash. A contest strip on top (LeaderboardAdpter title rows), the three
 * leading contestants (TopContestantAdapter), the signed-in user's rank, a name search and the score
 * table (LeaderboardAdpter score rows; votes and points columns behind a toggle).
 */
public class LeaderboardScreen extends AppCompatActivity implements onItemClickListener {
    ImageView leaderboard_back_arrow;
    TextView leaderboard_title, leaderboard_my_rank, leaderboard_details, leaderboard_no_record;
    ProgressBar leaderboard_progress;
    SearchView leaderboard_search;
    RecyclerView leaderboard_contest_recycler, leaderboard_top_recycler, leaderboard_recycler;
    LeaderboardAdpter contestAdapter, scoreAdapter;
    TopContestantAdapter topAdapter;
    /**
     * contest_list feeds the strip, score_list the table, and top_list holds the first three score
     * rows, the same objects that are in score_list.
     */
    ArrayList<MyData> contest_list = new ArrayList<>();
    ArrayList<MyData> score_list = new ArrayList<>();
    ArrayList<MyData> top_list = new ArrayList<>();
    /**
     * contestId starts as "0" and is replaced by the contest_id of each scoreboard answer.
     */
    String type, userId, contestId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_screen);
        allIds();
        type = getIntent().getStringExtra("type");
        if (type == null) {
            // Any type other than "image" gets the video title, but the raw type still goes into
            // every request.
            type = "video";
        }
        userId = new MySharedPref(this).getData("ids");
        leaderboard_title.setText(type.equals("image") ? "Image Leaderboard" : "Video Leaderboard");
        // The flag is static, so it is cleared here; otherwise a toggle from an earlier screen
        // would carry over.
        LeaderboardAdpter.isGrid = false;

        leaderboard_contest_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        leaderboard_top_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        leaderboard_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The same adapter class serves the strip and the table; when parsing, the ContestList
        // flag is set to "1" for strip rows and "0" for score rows.
        contestAdapter = new LeaderboardAdpter(this, contest_list, this);
        leaderboard_contest_recycler.setAdapter(contestAdapter);
        topAdapter = new TopContestantAdapter(this, top_list, this);
        leaderboard_top_recycler.setAdapter(topAdapter);
        scoreAdapter = new LeaderboardAdpter(this, score_list, this);
        leaderboard_recycler.setAdapter(scoreAdapter);

        clicks();
        // The first load sends "0", the server's default contest.
        scoreboard(contestId);
    }

    private void allIds() {
        leaderboard_back_arrow = findViewById(R.id.leaderboard_back_arrow);
        leaderboard_title = findViewById(R.id.leaderboard_title);
        leaderboard_my_rank = findViewById(R.id.leaderboard_my_rank);
        leaderboard_details = findViewById(R.id.leaderboard_details);
        leaderboard_no_record = findViewById(R.id.leaderboard_no_record);
        leaderboard_progress = findViewById(R.id.leaderboard_progress);
        leaderboard_search = findViewById(R.id.leaderboard_search);
        leaderboard_contest_recycler = findViewById(R.id.leaderboard_contest_recycler);
        leaderboard_top_recycler = findViewById(R.id.leaderboard_top_recycler);
        leaderboard_recycler = findViewById(R.id.leaderboard_recycler);
    }

    private void clicks() {
        leaderboard_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Votes and points columns are shown while isGrid is set.
        leaderboard_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaderboardAdpter.isGrid = !LeaderboardAdpter.isGrid;
                leaderboard_details.setText(LeaderboardAdpter.isGrid ? "Hide votes and points" : "Show votes and points");
                // Only the table is redrawn; the contest strip shares the static flag but is not
                // notified.
                scoreAdapter.notifyDataSetChanged();
            }
        });
        leaderboard_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchScore(query);
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field brings the whole board back.
                if (newText.isEmpty()) {
                    scoreboard(contestId);
                }
                // It reloads the contest now shown, not the first one; returning false leaves the
                // SearchView to its default handling of the change.
                return false;
            }
        });
    }

    /**
     * GET scoreboard/{type}/{contestId}: the contests of this type and the board of the asked one
     * ("0" = the first contest). The answer names the contest it shows.
     */
    private void scoreboard(String contest) {
        leaderboard_progress.setVisibility(View.VISIBLE);
        // With type "image" and contest "7", the path ends in "image/7".
        String url = StaticsBase.getStatics().scoreboardUrl + type + "/" + contest;
        Log.e("scoreboardurl", url);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(LeaderboardScreen.this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                leaderboard_progress.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before the rows so each score row below carries the contest actually
                    // shown, which can differ from the one asked for when "0" was sent.
                    contestId = jsonObject.getString("contest_id");
                    contest_list.clear();
                    JSONArray contests = jsonObject.getJSONArray("contests");
                    for (int i = 0; i < contests.length(); i++) {
                        JSONObject object = contests.getJSONObject(i);
                        MyData myData = new MyData();
                        myData.setContestList("1");
                        myData.setContestId(object.getString("id"));
                        myData.setContestTitle(object.getString("title"));
                        myData.setVideoType(type);
                        contest_list.add(myData);
                    }
                    contestAdapter.notifyDataSetChanged();
                    // Scores go through fillScores, which also fills the top strip and sets the
                    // empty notice.
                    fillScores(jsonObject.getJSONArray("scoreboard"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the rank is asked for even when parsing failed, using
                // whatever contestId was last stored.
                myRank();
            }

            @Override
            public void onFailRequest(String response, String tag) {
                leaderboard_progress.setVisibility(View.GONE);
                // The lists keep their earlier rows.
                Toast.makeText(LeaderboardScreen.this, "Could not load the leaderboard", Toast.LENGTH_SHORT).show();
            }
        }, url, Request.Method.GET, new HashMap<String, String>(), "scoreboard");
    }

    /** Score rows: the table gets them all, the top strip the first three. */
    private void fillScores(JSONArray rows) throws JSONException {
        // Both lists are cleared first, so after a JSON error partway they hold only the rows read
        // so far.
        score_list.clear();
        top_list.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject object = rows.getJSONObject(i);
            MyData myData = new MyData();
            myData.setContestList("0");
            myData.setContestId(contestId);
            myData.setUserId(object.getString("user_id"));
            myData.setSboardUsename(object.getString("name"));
            myData.setSboardCstmrId(object.getString("customer_id"));
            myData.setSboardCity(object.getString("city"));
            myData.setSboardState(object.getString("state"));
            myData.setUserImage(object.getString("image"));
            myData.setSboardVotes(object.getString("votes"));
            myData.setSboardPoints(object.getString("points"));
            myData.setSboardTotal(object.getString("total"));
            myData.setSboardRank(object.getString("rank"));
            score_list.add(myData);
            // The first three rows in response order go to the strip: ten rows give a table of ten
            // and a strip of three, and two rows give two of each.
            if (top_list.size() < 3) {
                top_list.add(myData);
            }
        }
        scoreAdapter.notifyDataSetChanged();
        topAdapter.notifyDataSetChanged();
        leaderboard_no_record.setVisibility(score_list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** POST scoreboardsearch: name or customer id within the contest shown. */
    private void searchScore(final String query) {
        leaderboard_progress.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("search", query);
        map.put("contest_id", contestId);
        map.put("type", type);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(LeaderboardScreen.this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                leaderboard_progress.setVisibility(View.GONE);
                // Copied before fillScores replaces top_list with the first matches; it is put
                // back below.
                final ArrayList<MyData> leaders = new ArrayList<>(top_list);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("true")) {
                        fillScores(jsonObject.getJSONArray("data"));
                    } else {
                        // An unsuccessful search empties the table and shows the no-record notice,
                        // then the server's message.
                        fillScores(new JSONArray());
                        Toast.makeText(LeaderboardScreen.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Put back even after a JSON error, so the strip keeps the board's leaders.
                top_list.clear();
                top_list.addAll(leaders);
                topAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailRequest(String response, String tag) {
                // The table and strip keep what they showed.
                leaderboard_progress.setVisibility(View.GONE);
            }
        }, StaticsBase.getStatics().scoreboardsearchUrl, Request.Method.POST, map, "search");
    }

    /** GET rank/{userId}/{contestId}: the signed-in user's place in the contest shown. */
    private void myRank() {
        // Without a stored user id the rank line is hidden and no request is sent.
        if (userId.isEmpty()) {
            leaderboard_my_rank.setVisibility(View.GONE);
            return;
        }
        String url = StaticsBase.getStatics().rankUrl + userId + "/" + contestId;
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(LeaderboardScreen.this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    leaderboard_my_rank.setVisibility(View.VISIBLE);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        // With rank "4" and total "120" this reads "Your rank: 4  (120)".
                        leaderboard_my_rank.setText("Your rank: " + jsonObject.getString("rank") + "  (" + jsonObject.getString("total") + ")");
                    } else {
                        // A status other than "true" puts the server's message in the same line.
                        leaderboard_my_rank.setText(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
                leaderboard_my_rank.setVisibility(View.GONE);
            }
        }, url, Request.Method.GET, new HashMap<String, String>(), "rank");
    }

    /** A contest title was tapped in the strip: show its board. */
    @Override
    public void onItemCLickListener(String id, String status, View view) {
        // All three adapters report taps here, and the id received is loaded as the contest; the
        // answer then resets contestId.
        scoreboard(id);
    }
}
