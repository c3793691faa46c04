/*
 * Builds a full-screen song picker that lists the device's music and server sounds grouped by
 * category, with title search and paged loading of online results. musicDialog binds the views,
 * clears the shared lists, recreates the player and retriever, then starts the category fetch and
 * a background MediaStore scan. All state is static, so each open replaces the views, target
 * screens and adapters left by an earlier one. Tab clicks, category picks through getCatagoryID,
 * search and scroll paging each rebuild or filter the single SoundAdapter in music_recycler.
 * Online pages come from Volley GET requests keyed by category id and offset.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AdapterFile.OuterSoundAdapter;
import app.zaltevel.com.AdapterFile.SoundAdapter;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoEdit.BaseCameraActivity;
import app.zaltevel.com.VideoEdit.PreviewScreen;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

public class AllMusicDialog {

    static BaseCameraActivity activity;

    static ImageView videostationt_back_arrow;
    static TextView online_music, offline_music, sound_not_found;
    /**
     * Filled by SongList from MediaStore on a background thread and cleared at the start of each
     * scan.
     */
    static ArrayList<SoundModel> localMusic = new ArrayList<>();
    static SoundAdapter adapter;
    static Dialog dialog;
    static RecyclerView category_recycler, music_recycler;
    /**
     * Categories in server order; the first entry's id becomes the default categoryId.
     */
    static ArrayList<MyData> musiccategory = new ArrayList<>();
    static OuterSoundAdapter categoryAdapter;
    static String categoryId;
    /**
     * Holds page 0 of the current category, with later pages appended; it is cleared on each open
     * and on each category change.
     */
    static ArrayList<SoundModel> onlineList = new ArrayList<>();
    static GifImageView dashboard_progress;
    static Context contexts;
    /**
     * Size of the last page received, set to 1 while a request is in flight. Scroll paging runs
     * only when it is at least 20, so a short page (for example 12 items) ends paging, and a
     * pending request stops a second one from starting.
     */
    static int lastPageSize;
    static SearchView search_music;
    static PreviewScreen preview;
    static NestedScrollView loaddata;
    /**
     * Scratch list that holds only the page being parsed in loadMoreData.
     */
    static ArrayList<SoundModel> loadmorelist = new ArrayList<>();
    /**
     * Either "local" or "online"; copied into each SoundModel through setScrenn when the model is
     * created.
     */
    static String screen = "local";
    static MediaPlayer player;
    static MediaMetadataRetriever retriever;
    /**
     * Chooses which list search filters and whether scroll paging may run. The online tab and the
     * fetches set it true; the offline tab and SongList set it false.
     */
    static boolean isOnline = false;
    /**
     * Offset of the next page, equal to the number of online items fetched for the current
     * category: a first page of 20 gives 20, and a second page of 20 gives 40.
     */
    static int loadmore = 0;
    static playMusic playmusic;

    /**
     * allIds has to run before searchMusic, getCategoryDatas and click, because all three read the
     * static view fields that it fills.
     */
    public void musicDialog(Context context, BaseCameraActivity activitys, PreviewScreen previewScreen) {
        dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_sound);
        dialog.show();
        contexts = context;

        // Every adapter below uses preview when it is non-null, otherwise activity; both are
        // replaced on each call, so a screen from an earlier call is never the target.
        activity = activitys;
        preview = previewScreen;
        allIds(dialog);
        // the lists are static: a reopened dialog starts them again
        musiccategory.clear();
        onlineList.clear();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Same teardown as the back arrow in click: close the dialog, then pause the
                // current SoundAdapter if one exists.
                dialogInterface.dismiss();
                if (adapter != null) adapter.pause();
            }
        });


        // The player from an earlier open is released before the static field is replaced, so its
        // native resources are freed.
        if (player != null) player.release();
        player = new MediaPlayer();

        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        retriever = new MediaMetadataRetriever();

        music_recycler.setHasFixedSize(true);
        LinearLayoutManager llm3 = new LinearLayoutManager(context);
        music_recycler.setLayoutManager(llm3);

        searchMusic(context);
        // Category fetch runs only inside this check. Without a fast connection the category
        // list is not filled when the dialog opens; local songs load either way.
        if (checkNetworkConnection.isConnectedFast(context)) {
            getCategoryDatas(context);
        }
        // Local songs are loaded even when there is no connection.
        loadLocalSongs();
        click(context);
    }


    /* Loads the device's local songs in the background, then shows them */
    private void loadLocalSongs() {


        // doInBackground only refills localMusic through SongList. onPostExecute runs on the main
        // thread and attaches the adapter field as it stands at that moment.
        class getJSONData extends AsyncTask<String, String, String> {

            HttpURLConnection urlConnection;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... args) {
                // SongList runs off the main thread, so it posts its view changes through
                // dashboard_progress.
                SongList(contexts);
                return "";
            }

            @Override
            protected void onPostExecute(String result) {

                music_recycler.setAdapter(adapter);
            }


        }
        new getJSONData().execute();
    }


    private static void click(final Context context) {
        videostationt_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (adapter != null) adapter.pause();

            }
        });

        // Offline tab: hides the category row, pauses the old adapter and builds a new one over
        // localMusic.
        offline_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isOnline = false;
                sound_not_found.setVisibility(View.GONE);

                offline_music.setBackgroundResource(R.color.social_porch_active_screen);
                online_music.setBackgroundResource(R.color.horizontal_line);
                category_recycler.setVisibility(View.GONE);
                screen = "local";
                if (adapter != null) adapter.pause();
                if (preview == null) {
                    adapter = new SoundAdapter(context, localMusic, activity);
                    adapter.notifyDataSetChanged();

                } else {
                    adapter = new SoundAdapter(context, localMusic, preview);
                    adapter.notifyDataSetChanged();

                }
                music_recycler.setAdapter(adapter);

            }
        });


        // Online tab: the adapter is rebuilt only once a category id exists; before that, only the
        // tab colours and the category row change.
        online_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isOnline = true;

                sound_not_found.setVisibility(View.GONE);

                online_music.setBackgroundResource(R.color.social_porch_active_screen);
                offline_music.setBackgroundResource(R.color.horizontal_line);
                category_recycler.setVisibility(View.VISIBLE);
                screen = "online";
                if (categoryId != null && !categoryId.isEmpty()) {
                    if (adapter != null) adapter.pause();

                    if (preview == null) {
                        adapter = new SoundAdapter(context, onlineList, activity);
                        adapter.notifyDataSetChanged();

                    } else {
                        adapter = new SoundAdapter(context, onlineList, preview);
                        adapter.notifyDataSetChanged();

                    }
                    music_recycler.setAdapter(adapter);


                }
            }
        });


        // findViewById returns null when the layout has no such view; in that case scroll paging
        // is never wired.
        if (loaddata != null) {
            loaddata.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Reached the bottom of the online list: fetch the next page if the last one was full
                    if ((scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) && isOnline) {
                        dashboard_progress.setVisibility(View.VISIBLE);
                        // A page of 20 counts as full, so the next page is requested at offset
                        // loadmore; after a page of 7 the spinner is hidden and paging stops.
                        if (lastPageSize >= 20) {
                            loadMoreData(categoryId, loadmore, context);
                        } else {
                            dashboard_progress.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }


    }


    /**
     * Requests the category list, turns each id and name into a MyData row, and automatically
     * loads the songs of the first category.
     */
    private static void getCategoryDatas(Context context) {

        category_recycler.setHasFixedSize(true);
        LinearLayoutManager llm3 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        category_recycler.setLayoutManager(llm3);


        final String websiteURL = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().soundcategoryUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, websiteURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("name");
                        // Only the first category triggers a song fetch, so the list shows its
                        // songs without a tap.
                        if (i == 0) {
                            categoryId = id;

                            getData(categoryId, context);


                        }


                        MyData myData = new MyData();
                        myData.setUserId(id);
                        myData.setCategoryTitle(title);
                        myData.setUserCoverImage("");
                        myData.setScreenName("soundCate");
                        musiccategory.add(myData);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even when parsing stops partway, so the row shows whatever categories
                // were parsed.
                if (preview == null) {
                    categoryAdapter = new OuterSoundAdapter(context, musiccategory, activity);
                } else {
                    categoryAdapter = new OuterSoundAdapter(context, musiccategory, preview);
                }
                category_recycler.setAdapter(categoryAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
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
        // 60-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry at the
        // same 60 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));

        // One request queue is shared by every call.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches page 0 of the given category and starts paging from there. Without a fast connection
     * nothing is requested, although isOnline is still set true.
     */
    private static void getData(String categoryId, final Context context) {
        isOnline = true;

        if (checkNetworkConnection.isConnectedFast(context)) {
            // Blocks scroll paging until this page arrives; see lastPageSize.
            lastPageSize = 1;
            sound_not_found.setVisibility(View.GONE);
            dashboard_progress.setVisibility(View.VISIBLE);

            final String websiteURL = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().soundbycategoryUrl + categoryId + "/0";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, websiteURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Resets the paging offset to the length of the first page, so a new
                        // category starts counting again.
                        loadmore = jsonArray.length();
                        lastPageSize = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            dashboard_progress.setVisibility(View.GONE);
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String title = jsonObject.getString("title");
                            String audio = jsonObject.getString("audio");

                            SoundModel soundModel = new SoundModel();
                            soundModel.setSound_title(title);
                            soundModel.setSound_url(audio);
                            soundModel.setSound_time("");
                            soundModel.setIsOnline("true");
                            soundModel.setScrenn(screen);
                            onlineList.add(soundModel);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also hides the spinner for an empty array, where the loop body never runs.
                    dashboard_progress.setVisibility(View.GONE);
                    // Empty after page 0, which includes a failed parse on a freshly cleared list,
                    // so "not found" is shown.
                    if (onlineList.isEmpty()) {
                        sound_not_found.setVisibility(View.VISIBLE);
                    }

                    if (preview == null) {
                        adapter = new SoundAdapter(context, onlineList, activity);
                    } else {
                        adapter = new SoundAdapter(context, onlineList, preview);
                    }
                    music_recycler.setAdapter(adapter);


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // lastPageSize stays at 1 after an error, so scroll paging stays off until
                    // another getData call.
                    dashboard_progress.setVisibility(View.GONE);

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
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
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0f));

            RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
            requestQueue.add(stringRequest);
        }
    }


    /**
     * Case-insensitive substring match on titles against the list picked by isOnline. It only
     * hands the subset to the adapter and leaves the lists unchanged; an empty query matches every
     * title, and "rain" matches "Purple Rain".
     */
    private static void searchMusic(Context context) {
        search_music.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {


                // Submitting always shows this toast; returning false lets SearchView carry out
                // its default submit handling.
                Toast.makeText(context, "Data not found", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {


                if (isOnline) {
                    String userinput = s.toLowerCase();
                    ArrayList<SoundModel> filteredList = new ArrayList<>();
                    for (SoundModel sound : onlineList) {
                        if (sound.getSound_title().toLowerCase().contains(userinput))
                            filteredList.add(sound);
                    }

                    if (adapter != null) adapter.setFilter(filteredList);
                } else {


                    String userinput = s.toLowerCase();
                    ArrayList<SoundModel> filteredList = new ArrayList<>();
                    for (SoundModel sound : localMusic) {
                        if (sound.getSound_title().toLowerCase().contains(userinput))
                            filteredList.add(sound);
                    }

                    if (adapter != null) adapter.setFilter(filteredList);

                }
                return true;
            }
        });
    }


    /**
     * Called from the background task. It queries MediaStore for entries flagged as music, sorted
     * by title, and stores each title and file path with a blank time.
     */
    public void SongList(Context context) {
        isOnline = false;
        localMusic.clear();
        // View changes are posted to the UI thread, because this method runs off it.
        dashboard_progress.post(() -> {
            sound_not_found.setVisibility(View.GONE);
            dashboard_progress.setVisibility(View.GONE);
        });
        ContentResolver contentResolver = context.getContentResolver();
        String[] proj = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            int data = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);

            while (cursor.moveToNext()) {

                SoundModel soundModel = new SoundModel();
                // Index 2 is TITLE in the proj order above.
                soundModel.setSound_title(cursor.getString(2));
                soundModel.setSound_url(cursor.getString(data));
                soundModel.setSound_time("");
                soundModel.setIsOnline("false");
                soundModel.setScrenn(screen);
                localMusic.add(soundModel);

            }
            // When the query returns a null cursor, localMusic stays empty.
            cursor.close();
        }
    }

    /**
     * Binds every static view field to the current dialog, replacing views from any earlier open.
     */
    private static void allIds(Dialog dialog) {
        search_music = dialog.findViewById(R.id.search_music);
        sound_not_found = dialog.findViewById(R.id.sound_not_found);
        loaddata = dialog.findViewById(R.id.nestedScrollView_to_loadf_more);
        videostationt_back_arrow = dialog.findViewById(R.id.videostationt_back_arrow);
        offline_music = dialog.findViewById(R.id.offline_music);
        online_music = dialog.findViewById(R.id.online_music);
        category_recycler = dialog.findViewById(R.id.category_recycler);
        music_recycler = dialog.findViewById(R.id.music_recycler);
        dashboard_progress = dialog.findViewById(R.id.dashboard_progress);


    }


    /**
     * Fetches the page at offset for categoryIds and appends it to onlineList. Setting
     * lastPageSize to 1 first blocks further scroll requests until this one returns.
     */
    private static void loadMoreData(String categoryIds, final int offset, final Context context) {
        if (checkNetworkConnection.isConnectedFast(context)) {
            lastPageSize = 1;
            isOnline = true;
            adapter.pause();
            dashboard_progress.setVisibility(View.VISIBLE);

            // For example, offset 40 requests the third 20-item page of the category.
            final String websiteURL = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().soundbycategoryUrl + categoryIds + "/" + offset;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, websiteURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        // only this page is added to onlineList below
                        loadmorelist.clear();
                        JSONArray jsonArray = new JSONArray(response);
                        // Advances the offset by this page's size: 20 becomes 40.
                        loadmore = loadmore + jsonArray.length();
                        lastPageSize = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String title = jsonObject.getString("title");
                            String audio = jsonObject.getString("audio");

                            SoundModel soundModel = new SoundModel();
                            soundModel.setSound_title(title);
                            soundModel.setSound_url(audio);
                            soundModel.setSound_time("");
                            soundModel.setIsOnline("true");
                            soundModel.setScrenn(screen);
                            loadmorelist.add(soundModel);
                            Log.e("fodugtct", audio);

                        }
                        dashboard_progress.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // A malformed response shows "No more data found!". Items parsed before
                        // the error are still appended below, and when the array itself fails to
                        // parse, lastPageSize stays at 1, so paging stops.
                        sound_not_found.setText("No more data found!");
                        Toast.makeText(context, "No more data found!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        dashboard_progress.setVisibility(View.GONE);
                    }


                    // Appends the page and then rebuilds the adapter over the whole list.
                    onlineList.addAll(loadmorelist);
                    if (preview == null) {
                        adapter = new SoundAdapter(context, onlineList, activity);
                    } else {
                        adapter = new SoundAdapter(context, onlineList, preview);

                    }
                    music_recycler.setAdapter(adapter);

                }
            }, error ->  {
                // On a network error, lastPageSize stays at 1, which halts paging.
                dashboard_progress.setVisibility(View.GONE);
                Toast.makeText(context, "No more data found!", Toast.LENGTH_SHORT).show();

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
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
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0f));

            RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
            requestQueue.add(stringRequest);
        }
    }


    /**
     * Needs a dialog created earlier by musicDialog.
     */
    public static void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Replaces onlineList with page 0 of catId through getData, using the context stored at open.
     * The size check holds for every list, so each call clears the list and fetches again.
     */
    public static void getCatagoryID(String catId, String Soundname) {
        categoryId = catId;
        if (onlineList.size() >= 0) {
            sound_not_found.setVisibility(View.GONE);
            onlineList.clear();
            getData(categoryId, contexts);
        }
    }
}
