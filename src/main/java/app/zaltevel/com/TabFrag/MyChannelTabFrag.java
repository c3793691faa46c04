/*
 * Lists the videos of one user's channel: onCreateView takes userId and screen from the arguments
 * and the viewer's id saved under "ids", builds the request URL from StaticsBase's
 * ch_uservideosUrl, and getChannelVideo fetches it with a GET. Each object of the JSON array
 * answer becomes a MyData row marked "channelvideo" that carries screen as its child screen, and a
 * new VideoStationAdapter is set on the two-column grid. An error image is shown when no rows
 * result or the request fails.
 */
package app.zaltevel.com.TabFrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a user's channel videos in a two-column grid ("channelvideo" rows of VideoStationAdapter, which
 * open PlayVideoScreen). "dash_tab" is the owner's own tab: "/all" brings pending and private videos too.
 */
public class MyChannelTabFrag extends Fragment {
    RecyclerView channel_recycler;
    ImageView error_image;
    ArrayList<MyData> channel_video_list = new ArrayList<>();
    VideoStationAdapter adapter;
    MySharedPref pref;
    /**
     * screen defaults to "dash_tab", so a fragment made without arguments asks for the owner's
     * full list.
     */
    String userId = "", myid = "", url = "", screen = "dash_tab";

    public MyChannelTabFrag() {
    }

    public MyChannelTabFrag(String userId, String screen) {
        // Kept as arguments, which the system hands back when it recreates the fragment with the
        // empty constructor.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("screen", screen);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read on every view creation, so a recreated fragment keeps its user and mode.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            screen = getArguments().getString("screen");
        }
        View view = inflater.inflate(R.layout.fragment_my_video_tab, container, false);
        channel_recycler = view.findViewById(R.id.video_recycler);
        error_image = view.findViewById(R.id.error_image);
        channel_recycler.setHasFixedSize(true);
        channel_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Hidden until the answer decides whether there is anything to show.
        error_image.setVisibility(View.GONE);
        pref = new MySharedPref(getContext());
        // myid is the viewer and userId the channel owner; both go into the request path.
        myid = pref.getData("ids");

        // E.g. userId "7" and myid "3" give ch_uservideosUrl + "7/3/all" on the owner's tab and
        // ch_uservideosUrl + "7/3" otherwise.
        if (screen.equals("dash_tab")) {
            url = StaticsBase.getStatics().ch_uservideosUrl + userId + "/" + myid + "/all";
        } else {
            url = StaticsBase.getStatics().ch_uservideosUrl + userId + "/" + myid;
        }
        // Fetched on each view creation, so returning to the tab reloads the videos.
        getChannelVideo();
        return view;
    }

    private void getChannelVideo() {
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(getContext(), new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                // Cleared before parsing so a reload replaces the grid contents rather than adding
                // to them.
                channel_video_list.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MyData video_data = new MyData();
                        video_data.setVideoId(jsonObject.getString("id"));
                        video_data.setVideoTitle(jsonObject.getString("title"));
                        video_data.setVideoViews(jsonObject.getString("views"));
                        video_data.setVideoLikes(jsonObject.getString("likes"));
                        video_data.setVideoVotes(jsonObject.getString("votes"));
                        video_data.setVideoLiked(jsonObject.getString("liked"));
                        video_data.setVideoVoted(jsonObject.getString("voted"));
                        video_data.setUserName(jsonObject.getString("user_name"));
                        video_data.setVideoUrl(jsonObject.getString("video"));
                        video_data.setVideoImage(jsonObject.getString("video_thumb"));
                        video_data.setUserImage(jsonObject.getString("image"));
                        video_data.setVideoUserId(jsonObject.getString("user_id"));
                        video_data.setUserIDToShare(jsonObject.getString("userid"));
                        video_data.setContestId(jsonObject.getString("contest_id"));
                        video_data.setV_Id(jsonObject.getString("vid"));
                        video_data.setCatId(jsonObject.getString("category"));
                        video_data.setFollow(jsonObject.getString("follow"));
                        video_data.setFollowCount(jsonObject.getString("follow_count"));
                        video_data.setuDate(jsonObject.getString("date"));
                        video_data.setDescription(jsonObject.getString("description"));
                        video_data.setPermission(jsonObject.getString("permission"));
                        video_data.setStatus(jsonObject.getString("status"));
                        // Every row is marked "channelvideo", while setChildScreen passes on the
                        // tab mode the row came from.
                        video_data.setScreenName("channelvideo");
                        video_data.setChildScreen(screen);
                        // No row in this list is an ad.
                        video_data.setIsAds("false");
                        channel_video_list.add(video_data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (channel_video_list.isEmpty()) {
                    error_image.setVisibility(View.VISIBLE);
                } else {
                    error_image.setVisibility(View.GONE);
                }
                // A new adapter per answer, not a notify on the old one.
                adapter = new VideoStationAdapter(getContext(), channel_video_list);
                channel_recycler.setAdapter(adapter);
            }

            @Override
            public void onFailRequest(String response, String tag) {
                // Only the error image is shown; an earlier adapter stays attached.
                error_image.setVisibility(View.VISIBLE);
            }
        }, url, Request.Method.GET, new HashMap<String, String>(), "channelvideos");
    }
}
