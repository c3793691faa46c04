/*
 * Shows a social feed with a feed tab and a media tab, and a horizontal row of suggested creators.
 * It also holds the code for posting text, an image or a video. onCreateView reads the signed-in
 * user's details from MySharedPref, binds the views and fires the creators request and the first
 * feed request. The tab clicks reset the shared mediaObjectList and loadmoreurl before loading
 * again. When the adapter reports its last item through allItem, loadmoreData appends the next
 * page from loadmoreurl. All Volley requests share one lazily created RequestQueue. Media picked
 * in the upload dialog comes back through onActivityResult, which sets file and isImage; those two
 * values decide which upload path the post button takes.
 */
package app.zaltevel.com.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.AllModelFile.SocialData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.SuggestFriendAdapter;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.SocialPorchModel.SocialPorchAdapter;
import app.zaltevel.com.SocialporchFile.SocialExoPlayerRecyclerview;
import app.zaltevel.com.SocialporchFile.UploadSocialData;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.RunTimePermission;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.remote.checkNetworkConnection;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Social feed screen with feed and media tabs and a row of suggested creators. It is passed to
 * SocialPorchAdapter as the getLastItem callback, and allItem drives paging from there.
 */
public class SocialPorchFrag extends Fragment implements AppBarLayout.OnOffsetChangedListener, getLastItem {
    /**
     * Custom recycler that holds the row list through setMediaObjects and drives playback through
     * playVideo, onPausePlayer and releasePlayer, which the click handlers and lifecycle methods
     * call.
     */
    SocialExoPlayerRecyclerview mRecyclerView;
    private SocialPorchAdapter mAdapter;
    /**
     * The one row list for both tabs. The recycler gets it through setMediaObjects and the adapter
     * gets it through its constructor. Tab clicks clear it, prepareVideoList and socialPorchMedia
     * fill it, and loadmoreData appends to it, so the recycler and the adapter see the same rows.
     */
    private ArrayList<SocialData> mediaObjectList = new ArrayList<>();
    private boolean firstTime = true;
    String name, city, state;
    /**
     * Not bound in allIds. uploadDialog points it at the dialog's caption field, so imageUpload
     * and videoUpload, which read its text, need uploadDialog to have run first.
     */
    EditText socail_frag_edit;
    /**
     * Preview image view of the upload dialog, assigned in uploadDialog. onActivityResult writes
     * to it, together with videoView, when a picker returns.
     */
    ImageView imageView;
    private TextView socail_frag_username, social_porch_media, social_porch_feed, socail_frag_create_new_post, socail_frag_location;
    String profileimage, content, postid;

    CircleImageView socialporch_user_profile;
    private Uri videouri;
    LinearLayout suggested_layout;
    ShimmerFrameLayout simmer1;
    /**
     * Preview video view of the upload dialog, assigned in uploadDialog. A video picker result
     * sets its Uri and starts playback.
     */
    VideoView videoView;
    /**
     * Created in onCreateView, and only on the connected path. The upload methods show it, and the
     * network callbacks dismiss it.
     */
    ProgressDialog mDialog;

    /**
     * Set by makeFile from the last picked Uri. postData sends a multipart upload when this is
     * non-null and a plain text post when it is null.
     */
    File file;
    /**
     * Signed-in user id read from MySharedPref. Every feed and media URL uses it twice as
     * consecutive path segments.
     */
    private String userId;
    LinearLayout show_simmer_layout, empty_layout;
    RecyclerView suggested_recycler;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout app_bar_layout;
    private View media_line, feed_line;

    /**
     * Shared Volley queue, created by whichever request runs first and reused by all later ones.
     */
    RequestQueue requestQueue;
    FloatingActionButton loading_button;
    SuggestFriendAdapter sggAdapter;
    /**
     * Request codes that let onActivityResult tell the image picker result (101) from the video
     * picker result (1).
     */
    final int REQUEST_IMAGE = 101, REQUEST_VIDEO = 1;
    private Uri imageUri;
    /**
     * Starts true, so the post button takes imageUpload unless the most recent picker result was a
     * video. onActivityResult flips it.
     */
    boolean isImage = true;
    private int mPreviousDy;
    private int mScrolled;
    /**
     * Size of the last picked video in whole megabytes. Integer division truncates, so 3,500,000
     * bytes gives 3417 KB and then 3 MB.
     */
    private long mbsize = 1;
    ArrayList<MyData> suggestlist = new ArrayList<>();
    /**
     * Set by allItem to the index of the last row before a page is appended.
     */
    int loadmorecount = 0;
    /**
     * Path prefix, without baseUrl, to which loadmoreData appends the last item id. It ends in a
     * slash so the id becomes the final path segment.
     */
    String loadmoreurl;
    /**
     * String flag, "true" or "false", copied into the dropdown field of rows that loadmoreData
     * appends. The media tab sets it to "true" and the feed tab to "false".
     */
    String isDrop = "false";
    /**
     * Either "socialporch" or "porchmedia". It is stamped as the screen of rows appended by
     * loadmoreData and is passed to the first-page loaders.
     */
    String screentype = "socialporch";

    public SocialPorchFrag() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_porch2, container, false);
        // The flag applies to the whole host activity window and is cleared again in
        // onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binds the layout views to fields. It must run before the shimmer, the recycler or the
        // text views are touched below.
        allIds(view);


        // Everything below runs only on a fast connection. Otherwise the bare layout is returned:
        // userId stays unread, no request is sent and no click listener is attached.
        if (checkNetworkConnection.isConnectedFast(getContext())) {
            // Loading state: the shimmer animates, the recycler and shimmer container are hidden
            // and the empty layout is shown until a response arrives.
            simmer1.startShimmer();
            show_simmer_layout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);

            // Wipes the "socialporch" preferences file each time the view is created.
            SharedPreferences.Editor settings = getActivity().getSharedPreferences("socialporch", Context.MODE_PRIVATE).edit();
            settings.clear();
            settings.apply();
            MySharedPref mySharedPref = new MySharedPref(getContext());
            // Reads the user fields before any request is built, because suggestedRec and the feed
            // URLs embed userId.
            userId = mySharedPref.getData("ids");
            name = mySharedPref.getData("name");
            city = mySharedPref.getData("city");
            state = mySharedPref.getData("state");
            profileimage = mySharedPref.getData("returnimage");
            postid = mySharedPref.getData("postid");

            // Starts the creators request. Its response also reveals the feed recycler, so
            // whichever response arrives first ends the shimmer.
            this.suggestedRec();
            socail_frag_username.setText(name);
            // Location line joins city and state with a comma and no space, for example
            // "Pune,Maharashtra".
            socail_frag_location.setText(city + "," + state);
            Glide.with(this).load(profileimage).into(socialporch_user_profile);

            mDialog = new ProgressDialog(getActivity());
            // Sets the vertical layout manager before prepareVideoList's response attaches an
            // adapter.
            initView(view);
            // Feed paging prefix. With userId 7 and a last item of 55, loadmoreData requests
            // baseUrl + socialporchUrl + "7/7/55".
            loadmoreurl = StaticsBase.getStatics().socialporchUrl + userId + "/" + userId + "/";
            // Clears the list before loading, since prepareVideoList appends and does not clear.
            mediaObjectList.clear();
            prepareVideoList(screentype);
            // The feed tab is the default, so only its underline stays visible.
            media_line.setVisibility(View.GONE);


            if (firstTime) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                firstTime = true;
            }

            // Tab and create-post listeners are attached here, so they exist only on the connected
            // path.
            allClicks();
        }

        return view;
    }

    /**
     * Builds a Glide RequestManager bound to this fragment's lifecycle with empty default request
     * options.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this).setDefaultRequestOptions(options);
    }


    /**
     * Fetches the top creators for userId and shows them in the horizontal suggested list.
     */
    private void suggestedRec() {

        suggested_recycler.setHasFixedSize(true);
        // Horizontal, non-reversed layout for the suggestion row.
        suggested_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().topcreatorUrl + userId;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // This response also stops the shimmer and shows the feed recycler, not only
                    // the suggestion row.
                    simmer1.stopShimmer();
                    show_simmer_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    // Clears earlier suggestions so a repeated response does not duplicate cards.
                    suggestlist.clear();
                    // Expects a top-level JSON array. Each element must have id, d_name, image and
                    // followers, because getString throws when a key is missing.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String user_id = jsonObject.getString("id");
                        String name = jsonObject.getString("d_name");
                        String image = jsonObject.getString("image");
                        MyData myData = new MyData();
                        myData.setUserName(name);
                        myData.setUserImage(image);
                        myData.setUserId(user_id);
                        // Every card carries the signed-in user's id next to the creator's id.
                        myData.setVideoUserId(userId);
                        myData.setFollow("Follow");
                        myData.setUnfollow("Unfollow");
                        // Builds the follower label, so a followers value of "12" becomes
                        // "Followers 12".
                        myData.setFollowCount("Followers " + jsonObject.getString("followers"));
                        myData.setMyUrl(StaticsBase.getStatics().followunfollowUrl);
                        suggestlist.add(myData);
                    }

                } catch (JSONException e) {
                    // On a parse error, the cards built before the bad element remain and the
                    // adapter is still attached below.
                    e.printStackTrace();
                }
                // A new adapter is built on every response rather than notifying an existing one.
                sggAdapter = new SuggestFriendAdapter(getActivity(), suggestlist);
                suggested_recycler.setAdapter(sggAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };


        // 60-second timeout and one retry. Volley grows the timeout by the multiplier on a retry,
        // so the second attempt gets 120 seconds.
        request.setRetryPolicy(new

                DefaultRetryPolicy(60000,
                1,
                1.0f));
        // A queue is created only when none exists, as in the other requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(request);

    }


    /**
     * Attaches the create-post button and the two tab switches. The tabs share mediaObjectList,
     * loadmoreurl, isDrop and screentype.
     */
    private void allClicks() {
        socail_frag_create_new_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the playing video before leaving for the upload screen.
                if (mRecyclerView != null) {
                    mRecyclerView.playVideo(false);

                }
                Intent intent = new Intent(getActivity(), UploadSocialData.class);
                startActivity(intent);
            }
        });

        // Feed tab: shows suggestions, swaps the two tab colours so the tapped tab takes the
        // deactive colour, and moves the underline.
        social_porch_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggested_layout.setVisibility(View.VISIBLE);
                social_porch_feed.setBackgroundResource(R.color.social_porch_deactive_screen);
                social_porch_media.setBackgroundResource(R.color.social_porch_active_screen);
                feed_line.setVisibility(View.VISIBLE);
                media_line.setVisibility(View.GONE);
                // Resets paging to the feed path so later allItem calls page the feed.
                loadmoreurl = StaticsBase.getStatics().socialporchUrl + userId + "/" + userId + "/";
                // Clearing and notifying first removes the other tab's rows from the screen before
                // the new request returns.
                mediaObjectList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                screentype = "socialporch";
                // Refills the cleared list with feed rows marked "socialporch".
                prepareVideoList(screentype);
                // Only loadmoreData reads this flag, so setting it after queueing the request
                // still applies to every later page.
                isDrop = "false";
                // Calling onPause pauses the current video through onPausePlayer when the tab
                // changes.
                onPause();
            }
        });

        // Media tab: hides suggestions and shows the empty layout until socialPorchMedia's
        // response replaces it.
        social_porch_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggested_layout.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
                social_porch_media.setBackgroundResource(R.color.social_porch_deactive_screen);
                social_porch_feed.setBackgroundResource(R.color.social_porch_active_screen);
                feed_line.setVisibility(View.GONE);
                media_line.setVisibility(View.VISIBLE);
                // Paging now follows the media path, so later pages come from the media endpoint.
                loadmoreurl = StaticsBase.getStatics().socialporchmediaUrl + userId + "/" + userId + "/";
                mediaObjectList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Rows appended by loadmoreData on this tab are marked as dropdown rows.
                isDrop = "true";
                screentype = "porchmedia";
                socialPorchMedia(screentype);
                onPause();
            }
        });
    }

    /**
     * Loads the first page of the media tab from the media endpoint. It replaces mediaObjectList's
     * contents and attaches a fresh adapter.
     */
    private void socialPorchMedia(String screenType) {

        // Same two-id path as the paging prefix, but without the trailing slash and item id.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().socialporchmediaUrl + userId + "/" + userId;


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("allvidgsdeols", response);
                try {
                    // Clears inside the response, unlike prepareVideoList, so a late response
                    // replaces the rows instead of adding to them.
                    mediaObjectList.clear();
                    simmer1.stopShimmer();
                    empty_layout.setVisibility(View.GONE);
                    show_simmer_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects an object with a "postdata" array. A missing field in any element
                    // throws, because every value is read with getString.
                    JSONArray postarray = jsonObject.getJSONArray("postdata");


                    for (int i = 0; i < postarray.length(); i++) {
                        JSONObject object = postarray.getJSONObject(i);
                        String d_name = object.getString("d_name");
                        String l_name = object.getString("l_name");
                        String likes = object.getString("likes");
                        String comment = object.getString("comment");
                        String content = object.getString("content");
                        content.replaceAll("\\W", "");
                        String userimage = object.getString("userimage");
                        String postimage = object.getString("postimage");
                        String videopath = object.getString("video");
                        String likesid = object.getString("id");
                        String liked = object.getString("liked");
                        String rdate = object.getString("rdate");
                        String type = object.getString("type");
                        String user_id = object.getString("user_id");
                        String video_thumb = object.getString("video_thumb");
                        SocialData post = new SocialData();
                        post.setF_name(d_name);
                        // The last name field is stored as an empty string whatever the server
                        // sends.
                        post.setL_name("");
                        post.setLikes(likes);
                        post.setComment(comment);
                        post.setUserimage(userimage);
                        post.setPostimage(postimage);
                        post.setVideo_thumb(video_thumb);
                        post.setContent(content);
                        post.setUser_id(user_id);
                        post.setLikeid(likesid);
                        post.setLiked(liked);
                        post.setVideo(videopath);
                        post.setRdate(rdate);
                        post.setType(type);
                        // First-page media rows are hard-coded as dropdown rows.
                        post.setIsDropDown("true");
                        post.setScreen(screenType);
                        mediaObjectList.add(post);
                    }


                } catch (JSONException e) {
                    // A parse error stops at the bad element, and the rows already added are still
                    // shown below.
                    e.printStackTrace();
                }

                // Hands the same list to the recycler and to a new adapter so both see later
                // appends from loadmoreData.
                mRecyclerView.setMediaObjects(mediaObjectList);
                // The fragment is passed as the getLastItem callback, which is how allItem gets
                // called for paging.
                mAdapter = new SocialPorchAdapter(mediaObjectList, getActivity(), SocialPorchFrag.this);
                mRecyclerView.setAdapter(mAdapter);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry, the same policy as the creators request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));

        // Creates the shared queue if no earlier request has done so.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }

    }


    /**
     * Posts the caption with the picked image. It needs uploadDialog to have bound
     * socail_frag_edit and onCreateView to have created mDialog.
     */
    private void imageUpload(Dialog dialog) {

        content = socail_frag_edit.getText().toString();

        mDialog.setTitle("Uploading ");
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        // Indeterminate progress dialog, dismissed by postData's callbacks.
        mDialog.show();
        postData(userId, "image", content, file, dialog);

    }


    /**
     * Posts the caption with the picked video, showing a horizontal progress bar from 0 to 100.
     */
    private void videoUpload(Dialog dialog) {

        content = socail_frag_edit.getText().toString();

        mDialog.setTitle("Uploading ");
        mDialog.setMax(100);
        mDialog.setProgress(0);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setCancelable(false);
        mDialog.show();

        // A Handler created without a Looper binds to the calling thread's looper. The post button
        // calls this on the main thread, so the progress increments run on the UI thread.
        final Handler handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mDialog.incrementProgressBy(1);

            }
        };


        // Runs on a worker thread. postData enqueues the request, so it returns at once and the
        // upload completes on its own callbacks.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                postData(userId, "image", content, file, dialog);

                try {
                    // The bar is timed, not tied to bytes sent: one step every 800 ms reaches 100
                    // after about 80 seconds.
                    while (mDialog.getProgress() <= mDialog.getMax()) {

                        Thread.sleep(800);
                        handle.sendMessage(handle.obtainMessage());
                        // Closes the dialog once the timed bar reaches its maximum. postData's
                        // callbacks can also dismiss it earlier.
                        if (mDialog.getProgress() == mDialog.getMax()) {
                            mDialog.dismiss();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        new Thread(task).start();


    }


    /**
     * Sends a multipart upload through Retrofit when a file was picked, and otherwise falls back
     * to a text post through postContent.
     */
    private void postData(String userId, String type, String content, File file, Dialog dialog) {


        if (file != null) {
            // The part uses a wildcard media type, and the form field name is the type argument,
            // so the server receives the file under "image".
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData(type, file.getName(), requestBody);

            RetroInterfsce instance = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
            // The user id is sent as its own multipart body and the caption is passed straight to
            // the interface method.
            Call<MyResponse> call = instance.uploadSocialPorchData(body, RequestBody.create(MediaType.parse("multipart/form-data"), userId), content);
            call.enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                    // On success, both dialogs close, the caption field is emptied and the picked
                    // Uris are cleared.
                    if (response.isSuccessful()) {
                        mDialog.dismiss();
                        socail_frag_edit.setText("");
                        // The toast says the post is under review and names the upload type.
                        Toast.makeText(getActivity(), "Your " + type + "Uploaded successfully but it's under review. You will receive SMS & Notification after approval.", Toast.LENGTH_LONG).show();
                        imageUri = null;
                        videouri = null;
                        dialog.dismiss();

                        // The parsed response body is read but not used further here.
                        MyResponse values = response.body();


                    } else {
                        // On an HTTP error, the error body is parsed into MyResponse with Gson.
                        // Only a failure to read that body is shown to the user.
                        ResponseBody errorBody = response.errorBody();
                        Gson gson = new Gson();

                        try {
                            MyResponse errorResponse = gson.fromJson(errorBody.string(), MyResponse.class);

                        } catch (IOException e) {
                            // handle failure to read error
                            e.printStackTrace();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyResponse> call, Throwable t) {
                    // On a network failure, the progress dialog closes and the exception message
                    // is shown. The upload dialog stays open.
                    mDialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            postContent(content, dialog);
        }

    }

    /**
     * Posts a text-only timeline entry through Volley as form fields user_id and title.
     */
    private void postContent(String content, Dialog dialog) {
        // Clears the image Uri before posting, since no file accompanies a text post.
        imageUri = null;
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().timelinepostsUrl;

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The status field is compared as a string, case-insensitively, against
                    // "true".
                    if (status.equalsIgnoreCase("true")) {
                        mDialog.dismiss();
                        dialog.dismiss();

                    } else {
                        // On a server refusal, the upload dialog stays open with its caption and
                        // the server message is shown.
                        mDialog.dismiss();
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On a parse error, only the progress dialog closes, with no message.
                    mDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, only the progress dialog closes, with no message.
                mDialog.dismiss();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");

                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("title", content);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Uses Volley's default retry count and backoff with a 60-second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }

    }


    /**
     * Builds the full-screen compose dialog with caption, previews, pickers and post button. It
     * points the fragment's preview and caption fields at this dialog's views.
     */
    private void uploadDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFullScreenTheme);
        // Removes the dialog window's background drawable.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.socialporch_upload_dialog);
        ImageView social_dialog_close = dialog.findViewById(R.id.social_dialog_close);
        CircleImageView social_dialog_profileimage = dialog.findViewById(R.id.social_dialog_profileimage);
        EditText social_dialog_writecontent = dialog.findViewById(R.id.social_dialog_writecontent);
        ImageView social_dialog_showimage = dialog.findViewById(R.id.social_dialog_showimage);
        PhotoView imagesplash_zoom_image = dialog.findViewById(R.id.imagesplash_zoom_image);

        VideoView social_dialog_showvideo = dialog.findViewById(R.id.social_dialog_showvideo);

        LinearLayout social_dialog_chooseimage = dialog.findViewById(R.id.social_dialog_chooseimage);
        LinearLayout social_dialog_choosevideo = dialog.findViewById(R.id.social_dialog_choosevideo);
        TextView social_dialog_post = dialog.findViewById(R.id.social_dialog_post);

        // The fields are needed because onActivityResult and the upload methods run outside this
        // method and reach the dialog only through them.
        videoView = social_dialog_showvideo;
        imageView = social_dialog_showimage;
        Picasso.get().load(profileimage).placeholder(R.drawable.progress_animation).into(social_dialog_profileimage);
        social_dialog_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The most recent pick decides the path: isImage is false only after a video
                // result.
                if (isImage) {
                    imageUpload(dialog);
                } else {
                    videoUpload(dialog);

                }
            }
        });


        socail_frag_edit = social_dialog_writecontent;


        dialog.setCancelable(true);
        dialog.show();

        // Requests camera permission each time the dialog opens.
        RunTimePermission.getPermission().cameraPermission(getContext());


        social_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        social_dialog_chooseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery picker. The result returns to this fragment's onActivityResult
                // with REQUEST_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Tack Image"), REQUEST_IMAGE);

            }
        });
        social_dialog_choosevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video picker, filtered to video types. The result returns with
                // REQUEST_VIDEO.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "Select a Video "), REQUEST_VIDEO);

            }
        });
    }

    /**
     * Sets a vertical layout manager and the default item animator on the feed recycler.
     */
    private void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.smoothScrollBy(0, 1);
    }

    /**
     * Binds the fragment layout's views. The dialog's views are bound separately in uploadDialog.
     */
    private void allIds(View view) {
        media_line = view.findViewById(R.id.media_line);
        feed_line = view.findViewById(R.id.feed_line);
        suggested_recycler = view.findViewById(R.id.suggested_recycler);
        mRecyclerView = view.findViewById(R.id.social_image_recycler);
        socail_frag_username = view.findViewById(R.id.socail_frag_username);
        socail_frag_location = view.findViewById(R.id.socail_frag_location);
        social_porch_media = view.findViewById(R.id.social_porch_media);
        social_porch_feed = view.findViewById(R.id.social_porch_feed);
        socail_frag_create_new_post = view.findViewById(R.id.socail_frag_create_new_post);
        simmer1 = view.findViewById(R.id.shimmer_view_container);
        socialporch_user_profile = view.findViewById(R.id.socialporch_user_profile);
        suggested_layout = view.findViewById(R.id.suggested_layout);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar_layout);
        show_simmer_layout = view.findViewById(R.id.show_simmer_layout);
        empty_layout = view.findViewById(R.id.empty_layout);
    }


    /**
     * Loads the first feed page into mediaObjectList and attaches a fresh adapter. The list is
     * appended to, so callers clear it first.
     */
    public void prepareVideoList(String screenstype) {

        // Feed path with the user id twice and no trailing slash.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().socialporchUrl + userId + "/" + userId;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("allvideols", response);
                // An empty body is skipped entirely, so the shimmer and empty layout stay as they
                // were.
                if (!response.isEmpty()) {

                    try {
                        simmer1.stopShimmer();
                        show_simmer_layout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects an object with a "postdata" array. A missing key in any element
                        // throws, and parsing stops there.
                        JSONArray postarray = jsonObject.getJSONArray("postdata");


                        for (int i = 0; i < postarray.length(); i++) {
                            JSONObject object = postarray.getJSONObject(i);
                            String d_name = object.getString("d_name");
                            String l_name = object.getString("l_name");
                            String likes = object.getString("likes");
                            String comment = object.getString("comment");
                            String content = object.getString("content");
                            String userimage = object.getString("userimage");
                            String postimage = object.getString("postimage");
                            String likesid = object.getString("id");
                            String liked = object.getString("liked");
                            String videopath = object.getString("video");
                            String rdate = object.getString("rdate");
                            String type = object.getString("type");
                            String user_id = object.getString("user_id");
                            String video_thumb = object.getString("video_thumb");
                            SocialData post = new SocialData();
                            post.setF_name(d_name);
                            post.setL_name("");
                            post.setLikes(likes);
                            post.setComment(comment);
                            post.setUserimage(userimage);
                            post.setPostimage(postimage);
                            post.setContent(content);
                            post.setVideo_thumb(video_thumb);
                            post.setUser_id(user_id);
                            post.setLikeid(likesid);
                            post.setLiked(liked);
                            post.setVideo(videopath);
                            post.setRdate(rdate);
                            post.setType(type);
                            // Feed rows are marked as non-dropdown rows, and their screen comes
                            // from the caller.
                            post.setIsDropDown("false");
                            post.setScreen(screenstype);
                            mediaObjectList.add(post);
                        }


                    } catch (JSONException e) {
                        // On a parse error, the rows parsed before the bad element remain and are
                        // still shown below.
                        e.printStackTrace();
                    }

                    mRecyclerView.setMediaObjects(mediaObjectList);
                    // The same list goes to the recycler and to the new adapter, which gets this
                    // fragment as its paging callback.
                    mAdapter = new SocialPorchAdapter(mediaObjectList, getContext(), SocialPorchFrag.this);
                    mRecyclerView.setAdapter(mAdapter);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Parses a "recomended" array into suggestion cards. It appends to suggestlist without
     * clearing and sets no follow labels or follower counts.
     */
    private void recomendedArray(JSONObject jsonObject) {
        try {
            JSONArray recomended_array = jsonObject.getJSONArray("recomended");
            for (int j = 0; j < recomended_array.length(); j++) {
                JSONObject recomded_object = recomended_array.getJSONObject(j);
                String user_id = recomded_object.getString("id");
                String name = recomded_object.getString("d_name");
                String image = recomded_object.getString("image");
                MyData myData = new MyData();
                myData.setUserName(name);
                myData.setUserImage(image);
                myData.setUserId(user_id);
                myData.setVideoUserId(userId);
                suggestlist.add(myData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilds the suggestion adapter from the whole list, including any earlier entries.
        sggAdapter = new SuggestFriendAdapter(getActivity(), suggestlist);
        suggested_recycler.setAdapter(sggAdapter);
    }


    @Override
    public void onDestroyView() {
        // Clears the flag set in onCreateView while the activity is still reachable, before super
        // runs.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the player when the fragment is destroyed. The guard covers a recycler that was
        // never bound.
        if (mRecyclerView != null) {
            mRecyclerView.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the current video. The tab clicks call this method directly as well.
        if (mRecyclerView != null) {
            mRecyclerView.onPausePlayer();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes playback after super and registers this fragment for app bar offset changes.
        super.onResume();
        if (mRecyclerView != null) {
            mRecyclerView.playVideo(true);

        }
        // The listener callback, onOffsetChanged, does nothing.
        app_bar_layout.addOnOffsetChangedListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {

            // Resolves the picked Uri to a File through makeFile so postData can upload it.
            videouri = data.getData();
            makeFile(videouri);
            String[] sizeColumn = {MediaStore.Video.Media.SIZE};
            // Reads the size column of the picked video. moveToFirst assumes the query returned a
            // row.
            Cursor videocursor = getActivity().getContentResolver().query(videouri, sizeColumn, null, null, null);
            videocursor.moveToFirst();
            int column_index = videocursor.getColumnIndex(sizeColumn[0]);
            long videosize = videocursor.getLong(column_index);
            // Converts bytes to whole megabytes by two truncating divisions, so 5,242,880 bytes
            // gives 5120 KB and then 5 MB, and 1,000,000 bytes gives 976 KB and then 0 MB.
            long videosizeInKb = videosize / 1024;
            mbsize = videosizeInKb / 1024;

            videocursor.close();
            // Switches the preview to the video, starts it and routes the post button to
            // videoUpload.
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            videoView.setVideoURI(videouri);
            videoView.start();
            isImage = false;
        }

        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Switches the preview to the image and routes the post button to imageUpload.
            imageUri = data.getData();
            makeFile(imageUri);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imageView.setImageURI(imageUri);
            isImage = true;
        }
    }

    /**
     * Turns a content Uri into a File by reading its DATA column, which holds a filesystem path.
     * The column name is shared across MediaStore media, so the Images constant also serves video
     * Uris.
     */
    private void makeFile(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor returnCursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
        returnCursor.moveToFirst();
        // Throws IllegalArgumentException if the provider has no DATA column.
        int columnIndex = returnCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String file_path = returnCursor.getString(columnIndex);
        returnCursor.close();
        file = new File(file_path);

    }


    @Override
    public void allItem(String lastitem) {
        if (!lastitem.isEmpty()) {
            // Records the index of the current last row, so 10 rows give 9.
            loadmorecount = mediaObjectList.size() - 1;
            loadmoreData(lastitem);

        }
    }

    /**
     * Appends the next page to mediaObjectList, the same list handed to the recycler and adapter,
     * so rows from earlier pages stay in front. Each row keeps its author's user id, and its
     * dropdown flag and screen come from the tab selected at the time of the call. A JSONException
     * stops parsing at the bad item, and the items before it stay appended.
     */
    private void loadmoreData(String lastitem) {
        // Builds the page URL by appending the item to the prefix, so a prefix of socialporchUrl +
        // "7/7/" and an item of "55" give baseUrl + socialporchUrl + "7/7/55".
        String url = StaticsBase.getStatics().baseUrl + loadmoreurl + lastitem;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Shows the recycler in case it was still hidden by the loading state.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray postarray = jsonObject.getJSONArray("postdata");

                    for (int i = 0; i < postarray.length(); i++) {
                        JSONObject object = postarray.getJSONObject(i);
                        String d_name = object.getString("d_name");
                        String l_name = object.getString("l_name");
                        String likes = object.getString("likes");
                        String comment = object.getString("comment");
                        String content = object.getString("content");
                        String userimage = object.getString("userimage");
                        String postimage = object.getString("postimage");
                        String likesid = object.getString("id");
                        String liked = object.getString("liked");
                        String videopath = object.getString("video");
                        String rdate = object.getString("rdate");
                        String type = object.getString("type");
                        String video_thumb = object.getString("video_thumb");
                        String user_id = object.getString("user_id");
                        SocialData post = new SocialData();
                        post.setF_name(d_name);
                        post.setL_name("");
                        post.setLikes(likes);
                        post.setComment(comment);
                        post.setUserimage(userimage);
                        post.setPostimage(postimage);
                        post.setContent(content);
                        post.setVideo_thumb(video_thumb);
                        post.setUser_id(user_id);
                        post.setLikeid(likesid);
                        post.setLiked(liked);
                        post.setVideo(videopath);
                        post.setRdate(rdate);
                        post.setType(type);
                        post.setIsDropDown(isDrop);
                        // The screen and dropdown values are read when the response arrives, so a
                        // tab switch in flight changes how these rows are tagged.
                        post.setScreen(screentype);
                        mediaObjectList.add(post);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // allItem is called by the adapter, so mAdapter is set by the time a page arrives,
                // and notifying it redraws the appended rows.
                mAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };


        // Uses Volley's default retry count and backoff with a 60-second timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        } else {

            requestQueue.add(stringRequest);
        }

    }

    @Override
    public void allReport(String status) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
