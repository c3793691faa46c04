package app.zaltevel.com;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.RecyclerAdapter.DashToatalVideoAdapter;
import app.zaltevel.com.Utils.getVIdeoJson;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * "My Prime Videos" (from DashPrimeClub): the prime videos the signed-in member has published, as a grid;
 * a tap plays the list from that video.
 */
public class PrimeVideo extends AppCompatActivity implements VolleyGetNetworkCall.RequestResponseLis {
    private RecyclerView prime_video_recycler;
    private TextView prime_video_empty;
    private ImageView prime_video_back_arrow;
    private ArrayList<MyData> list = new ArrayList<>();
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_video_list);
        prime_video_recycler = findViewById(R.id.prime_video_recycler);
        prime_video_empty = findViewById(R.id.prime_video_empty);
        prime_video_back_arrow = findViewById(R.id.prime_video_back_arrow);
        userId = new MySharedPref(this).getData("ids");

        prime_video_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prime_video_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        getPrimeVideos();
    }

    private void getPrimeVideos() {
        String url = StaticsBase.getStatics().mycontentUrl + "prime/" + userId + "/" + userId;
        Log.e("primevideos", url);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, this, url, Request.Method.GET, new HashMap<>(), "primevideos");
    }

    @Override
    public void onSuccessRequest(String response, String tag) {
        list.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                MyData myData = new getVIdeoJson().getVideo(jsonArray.getJSONObject(i));
                if (myData != null) {
                    myData.setScreenName("primeVideo");
                    myData.setFollow(jsonArray.getJSONObject(i).getString("follow"));
                    myData.setFollowCount(jsonArray.getJSONObject(i).getString("follow_count"));
                    list.add(myData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prime_video_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        prime_video_recycler.setAdapter(new DashToatalVideoAdapter(this, list, null));
    }

    @Override
    public void onFailRequest(String response, String tag) {
        prime_video_empty.setVisibility(View.VISIBLE);
    }
}
