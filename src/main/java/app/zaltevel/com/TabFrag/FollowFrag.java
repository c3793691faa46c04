/*
 * Loads and lists people for the signed-in user: onCreateView reads url and screen from the
 * fragment arguments and the user id saved under "ids", then getFollowList sends a GET to url
 * followed by that id. Each element of the JSON array answer becomes a MyData row tagged with
 * screen, and a fresh DashFollowersAdapter is set on the RecyclerView. A "no record" text is shown
 * when the answer yields no rows or the request fails. UnfollowFrag adds only constructors, so all
 * of this holds for it too.
 */
package app.zaltevel.com.TabFrag;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.DashFollowersAdapter;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of DashFollowers: the signed-in user's people from url (followers, followings, myfriends,
 * friendrequest), shown by DashFollowersAdapter in the mode named by screen ("Followers", "Following",
 * "My Friends", "Friend Request", "Supporters").
 */
public class FollowFrag extends Fragment {
    RecyclerView follow_recycler;
    TextView follow_no_record;
    /**
     * Reused across answers; each successful answer clears it first, so a reload replaces the rows
     * instead of appending to them.
     */
    ArrayList<MyData> follow_list = new ArrayList<>();
    DashFollowersAdapter adapter;
    MySharedPref pref;
    String url = "", screen = "", myid = "";

    public FollowFrag() {
    }

    public FollowFrag(String url, String screen) {
        // Kept as arguments, which the system hands back when it recreates the fragment with the
        // empty constructor.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("screen", screen);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read on every view creation, so a recreated fragment gets url and screen
        // back; without arguments both stay empty.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            screen = getArguments().getString("screen");
        }
        View view = inflater.inflate(R.layout.people_follow_list_frag, container, false);
        follow_recycler = view.findViewById(R.id.people_follow_recycler);
        follow_no_record = view.findViewById(R.id.people_follow_no_record);
        // Adapter changes do not resize the RecyclerView itself, so it can skip a full relayout
        // when rows change.
        follow_recycler.setHasFixedSize(true);
        follow_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Hidden until an answer shows whether there is anything to list.
        follow_no_record.setVisibility(View.GONE);
        pref = new MySharedPref(getContext());
        myid = pref.getData("ids");

        // Called from onCreateView, so the list is fetched again each time the tab's view is
        // rebuilt.
        getFollowList();
        return view;
    }

    /**
     * Each row keeps the ids its buttons post: user_id and follow_id as the server pairs them for this
     * list, uid (the other person) for the friend's profile, and id (the relation) for accepting.
     */
    private void getFollowList() {
        // myid is appended with no separator, so url must already end where the id belongs; e.g.
        // url ".../followers/" with id "42" gives ".../followers/42".
        String jsonUrl = url + myid;
        Log.e("followlisturl", jsonUrl);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(getContext(), new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                follow_list.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MyData myData = new MyData();
                        myData.setV_Id(jsonObject.getString("id"));
                        myData.setUserId(jsonObject.getString("user_id"));
                        myData.setVideoId(jsonObject.getString("follow_id"));
                        myData.setContestId(jsonObject.getString("uid"));
                        myData.setUserName(jsonObject.getString("d_name"));
                        myData.setUserImage(jsonObject.getString("image"));
                        myData.setFollow(jsonObject.getString("follow"));
                        myData.setScreenName(screen);
                        myData.setViewType(1);
                        follow_list.add(myData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (follow_list.isEmpty()) {
                    follow_no_record.setVisibility(View.VISIBLE);
                } else {
                    follow_no_record.setVisibility(View.GONE);
                }
                // A new adapter is made for each answer rather than notifying the old one.
                adapter = new DashFollowersAdapter(getContext(), follow_list);
                follow_recycler.setAdapter(adapter);
            }

            @Override
            public void onFailRequest(String response, String tag) {
                // Rows from an earlier answer stay in place; only the message is shown.
                follow_no_record.setVisibility(View.VISIBLE);
            }
        }, jsonUrl, Request.Method.GET, new HashMap<String, String>(), "follow");
    }
}
