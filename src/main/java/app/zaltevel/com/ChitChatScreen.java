/*
 * Shows chit-chat hosts in a two-column grid loaded over Volley, fetches further pages as the user
 * scrolls to the bottom, and replaces the grid with server search results when a query is
 * submitted. Tapping a host, or arriving with the "home" extra, opens a full-screen profile dialog
 * whose response fills shared fields (client id, charges, venues, weekly timings and the weekdays
 * without slots) that a second booking dialog then reads. The booking dialog gathers a date, a
 * time slot reported back through allItem, a guest count and a venue. It then either hands them to
 * buy_mthn_screen, or posts an order, opens Razorpay Checkout and posts a verification once the
 * payment succeeds. All requests go through one lazily created RequestQueue with the same headers,
 * and the isSearch and isLoading flags coordinate paging, search and back navigation.
 */
package app.zaltevel.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.chitChatItemClick;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.RecyclerAdapter.ChitChtAdapter;
import app.zaltevel.com.RecyclerAdapter.TimeAdapter;
import app.zaltevel.com.Utils.buy_mthn_screen;
import app.zaltevel.com.Utils.messageShow;
import app.zaltevel.com.dockerFile.DockerWebScreen;
import app.zaltevel.com.remote.LoginDialog;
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
import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own listener for grid and suggestion taps, photo taps, time-slot picks, the date
 * picker and Razorpay results, so each dialog and adapter built here reports back into the same
 * activity fields.
 */
public class ChitChatScreen extends AppCompatActivity implements chitChatItemClick, onItemClickListener, getLastItem, DatePickerDialog.OnDateSetListener, PaymentResultWithDataListener
{
    private ImageView chit_chat_profile;
    /**
     * Backing list of the main grid: the first load and every search clear it, paging appends to
     * it, and its size is the offset sent when the next page is requested.
     */
    ArrayList<MyData> list = new ArrayList<>();
    ArrayList<MyData> loadmore_list = new ArrayList<>();
    /**
     * Rows of the photo strip in the profile dialog, rebuilt from each profile response.
     */
    ArrayList<MyData> dialoglis = new ArrayList<>();
    /**
     * Rows of the suggestion strip in the profile dialog, rebuilt from each profile response.
     */
    ArrayList<MyData> suggdialoglist = new ArrayList<>();
    ArrayList<MyData> search_list = new ArrayList<>();
    RecyclerView chit_chat_recycler;
    RecyclerView show_date_recycler;
    ChitChtAdapter adapter, dialogadapter;
    GifImageView gifloader;
    NestedScrollView chitchat_nested;
    GifImageView chichat_progress;
    ImageView chit_chat_back_arrow;
    TextView imagesplash_view_no_record;
    String screen;
    ImageView slideimaeg;
    String uid;
    /**
     * True while the grid holds search results; it blocks scroll paging, and the back arrow and
     * the back key then reload the full list instead of leaving the screen.
     */
    boolean isSearch = false;
    /**
     * Index of the tapped photo, parsed from the click callback and used to choose which image the
     * slider shows first.
     */
    int counter = 0;
    boolean chitDialog = false;
    /**
     * Logged-in user id read from shared preferences; an empty value makes both pay buttons open
     * the login dialog instead of booking.
     */
    String myId;
    AutoCompleteTextView videostation_write_message;
    ImageView home_serach;
    String search_value;
    ArrayList<SlideModel> sliderList = new ArrayList<>();
    /**
     * Photo URLs in the same order as the profile photo strip, filled by mutiImageArray and copied
     * by showNextImage.
     */
    String[] imagearr;
    /**
     * Offset for the next page, taken from the current list size when the bottom of the scroll
     * view is reached.
     */
    int loadmore = 0;
    /**
     * Paging gate: true means another page may be requested. It is cleared before a page request
     * and set again only when that page yields at least one row or the request fails.
     */
    boolean isLoading = true;
    private String phone;
    private String email;
    /**
     * Time slot chosen in the time grid and delivered through allItem; while it is empty, neither
     * pay button proceeds.
     */
    private String time = "";
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * Date and time captured once in onCreate; the date picker opens on this day, and its latest
     * selectable date is two years past it.
     */
    int Year, Month, Day, Hour, Minute;
    String userid;
    ArrayList<MyData> timelist = new ArrayList<>();
    /**
     * Multi-line weekly schedule text built by the weekday parsers; profileDilaog resets it so
     * that one host's timings do not carry over to the next.
     */
    String timing_value = "";
    private SearchView searchview;
    // days of the week without time slots; they are disabled in the date picker
    ArrayList<Integer> dayname = new ArrayList<>();
    String sun_day = "";
    String mon_day = "";
    String tue_day = "";
    String wedn_day = "";
    String thurs_day = "";
    String frie_day = "";
    String satur_day = "";
    /**
     * Venue spinner entries; slot 0 always holds the "Select Venue" placeholder and the host's
     * venues follow from slot 1.
     */
    String[] venueList;
    /**
     * Total fee as a decimal string, set by the guest spinner; it is sent as total_amount and
     * converted to paise for checkout.
     */
    String amount = "";
    ArrayAdapter venueadapter;
    /**
     * Guest count as "1" or "2", set by the guest spinner; empty blocks payment.
     */
    String guest = "";
    /**
     * Chosen venue name; the placeholder position maps to empty, which blocks payment.
     */
    String venue = "";
    TimeAdapter timeAdapter;
    /**
     * Spinner labels; position 0 books one guest at the base charge, and position 1 books two
     * guests at one and a half times the charge.
     */
    String[] guestlist = {"One", "Two"};
    ArrayAdapter guestadapter;
    String username;
    /**
     * Per-guest fee string from the profile response; the guest spinner parses it as an int for
     * the two-guest price.
     */
    private String charges;
    private String city;
    /**
     * Kept as a field because onDateSet writes the picked date into it; it is reassigned each time
     * a booking dialog opens, so it always refers to the most recent one.
     */
    TextView choosedate;
    /**
     * Host record id from the profile response, used in the time-slot URL, the order request and
     * the service details.
     */
    private String clientid;

    private String occupation;
    private String profileimage;
    private MySharedPref pref;
    /**
     * Single Volley queue created on first use and shared by every request on this screen.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Sets the content view first, because every findViewById in allIDs depends on this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chit_chat_screen);

        // Must run before any view field is used; the visibility calls just below would otherwise
        // act on null references.
        allIDs(); // call ids
        // Both the no-record label and the scroll view stay hidden until a response arrives, so
        // only the loader shows at first.
        imagesplash_view_no_record.setVisibility(View.GONE);
        chitchat_nested.setVisibility(View.GONE);

        // The "home" extra selects the entry path, and uid, userid and username identify the host
        // whose profile opens straight away on that path.
        screen = getIntent().getStringExtra("home");
        uid = getIntent().getStringExtra("uid");
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        // Email and phone are kept for the checkout prefill, and "ids" gives the logged-in user id
        // that the pay buttons check.
        pref = new MySharedPref(this);
        email = pref.getData("email");
        phone = pref.getData("phone");
        myId = pref.getData("ids");

        // On the "home" path the profile dialog opens over the grid while the grid loads behind
        // it; either path loads the grid with a fresh request.
        if (screen.equals("home"))
        {
            isSearch = false;
            profileDilaog(uid, userid, username);
            chitChatData();
            Log.e("hdgddsa", isSearch+"hfhfhf");
        } else
        {
            chitChatData();
        }

        // Runs after allIDs, because it attaches listeners to the scroll view, the back arrow, the
        // profile icon and the search view.
        allClicks(); // call all click method

        // The paging spinner is shown only by the scroll listener, so it starts hidden.
        chichat_progress.setVisibility(View.GONE);

        // Date Time Picker
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        Hour = calendar.get(Calendar.HOUR_OF_DAY);
        Minute = calendar.get(Calendar.MINUTE);

    }

    /**
     * Loads the first page of hosts and replaces whatever the grid showed, including search
     * results; the close button of the profile dialog and both back paths call it as well.
     */
    private void chitChatData()
    {
        search_list.clear();
        // Clearing the search flag here lets scroll paging run again once the full list is back.
        isSearch = false;
        imagesplash_view_no_record.setVisibility(View.GONE);
        chit_chat_recycler.setHasFixedSize(true);

        // A new two-column layout manager is set on every load, search and page, so the grid is
        // always laid out in two columns.
        chit_chat_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().chitchatUrl;
        StringRequest requests = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("favoriteproduct", response.toString());
                try
                {
                    // Cleared before the response is parsed, so a reload replaces the rows; if the
                    // body is not a JSON array, the grid ends up empty.
                    list.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String user_id = jsonObject.getString("id");
                        String d_name = jsonObject.getString("d_name");
                        String image = jsonObject.getString("image");
                        String city = jsonObject.getString("city");
                        String uid = jsonObject.getString("uid");

                        MyData data = new MyData();

                        data.setUserId(user_id);
                        data.setUserName(d_name);
                        data.setUserImage(image);
                        data.setUserCity(city);
                        data.setUid(uid);
                        // Each row is tagged "chit" so the adapter can tell grid rows from search
                        // rows ("search") and photo rows ("chit_dialog").
                        data.setScreenName("chit");

                        list.add(data);

                        // Runs inside the loop, so the scroll view appears and the loader hides
                        // only when at least one host is parsed; an empty array leaves the loader
                        // state unchanged.
                        chitchat_nested.setVisibility(View.VISIBLE);
                        gifloader.setVisibility(View.GONE);

                        Log.e("favoritepuct", i + "asacs");

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // A new adapter is created on every response, even after a parse failure, so the
                // grid always matches the list at this point.
                adapter = new ChitChtAdapter(ChitChatScreen.this, list, ChitChatScreen.this, ChitChatScreen.this);
                chit_chat_recycler.setAdapter(adapter);
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed request only hides the loader; the list and the grid stay as they were.
                gifloader.setVisibility(View.GONE);

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // Every request on this screen sends the same headers: a form content type, an API
                // key and Basic authorization.
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            @Override
            public String getBodyContentType()
            {
                // Matches the Content-Type header; Volley uses this value when it encodes a
                // request body.
                return "application/x-www-form-urlencoded";
            }
        };
        // A 60000 ms timeout with one retry and a backoff multiplier of 1.0: Volley adds timeout
        // times multiplier after the first failure, so the retry waits 60000 + 60000 = 120000 ms.
        requests.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        getQueue().add(requests);
    }

    /**
     * Creates the queue from the application context on first call and returns the same instance
     * afterwards, so requests never hold a reference to this activity through the queue.
     */
    private RequestQueue getQueue()
    {
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Looks up only the views in the activity layout; the views inside dialogs are looked up when
     * each dialog is built.
     */
    private void allIDs()
    {
        chit_chat_profile = findViewById(R.id.chit_chat_profile);
        gifloader = findViewById(R.id.gifloader);
        imagesplash_view_no_record = (TextView) findViewById(R.id.imagesplash_view_no_record);
        chitchat_nested = findViewById(R.id.chitchat_nested);
        chichat_progress = findViewById(R.id.chichat_progress);
        chit_chat_back_arrow = findViewById(R.id.chit_chat_back_arrow);
        chit_chat_recycler = findViewById(R.id.chit_chat_recycler);
        home_serach = findViewById(R.id.home_serach);
        videostation_write_message = findViewById(R.id.videostation_write_message);
        searchview = findViewById(R.id.searchview);
    }

    /**
     * Wires the infinite scroll, the profile icon, the back arrow and the search submit; it
     * depends on allIDs having run.
     */
    private void allClicks()
    {
        if (chitchat_nested != null)
        {
            chitchat_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                {
                    // The bottom is reached when the scroll offset equals the content height minus
                    // the viewport height, for example 3000 - 1200 = 1800; the test uses exact
                    // equality, so only landing exactly on the last pixel triggers a load.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                    {
                        // Paging is skipped while a page is in flight or while search results are
                        // shown, because search results are not paged.
                        if (isLoading && !isSearch)
                        {
                            // Cleared before the request so that repeated scroll events at the
                            // bottom cannot queue the same page twice.
                            isLoading = false;
                            // With 20 rows already loaded, the next request asks the server for
                            // rows starting at offset 20.
                            loadmore = list.size();
                            chichat_progress.setVisibility(View.VISIBLE);
                            loadMoreData(loadmore);
                            Log.e("ghhg", String.valueOf(loadmore));
                        }
                    }
                }
            });
        }
        // Opens the in-app web screen on the signup page, passing its URL and title as intent
        // extras.
        chit_chat_profile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(ChitChatScreen.this, DockerWebScreen.class);
                intent.putExtra("url", "https://www.portal.example/expert/admin/signup");
                intent.putExtra("screen", "Meet Expert");
                startActivity(intent);

            }
        });
        chit_chat_back_arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // While search results are shown, the arrow returns to the full list instead of
                // closing the screen, matching onBackPressed.
                if (isSearch)
                {
                    isSearch = false;
                    videostation_write_message.setText("");
                    chitChatData();
                } else
                {
                    ChitChatScreen.this.finish();
                }
            }
        });

        // Only submitting a query searches; typing does nothing.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning true marks the submit as handled, so the search view does not run its
                // default submit action.
                searchPost(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Returning false leaves text changes to the default behaviour, so no request is
                // sent while typing.
                return false;
            }
        });

    }

    /**
     * Fetches the page that starts at the given offset and appends its rows to list; the gate in
     * the scroll listener keeps a second call from starting while one is pending.
     */
    private void loadMoreData(int loadmore)
    {
        chit_chat_recycler.setHasFixedSize(true);

        chit_chat_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        String value = String.valueOf(loadmore);
        // The offset is appended straight to the list URL, so offset 20 requests the list path
        // followed by "20".
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().chitchatUrl + value;
        Log.e("favoritepuct", url);
        StringRequest requests = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("favoriteproduct", response.toString());
                try
                {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Reopening the gate inside the loop means it reopens only when the page
                        // has at least one row; an empty page or an unparsable body leaves paging
                        // closed for the rest of this screen's life.
                        isLoading = true;
                        String user_id = jsonObject.getString("id");
                        String d_name = jsonObject.getString("d_name");
                        String image = jsonObject.getString("image");
                        String city = jsonObject.getString("city");
                        String uid = jsonObject.getString("uid");

                        MyData data = new MyData();

                        data.setUserId(user_id);
                        data.setUserName(d_name);
                        data.setUserImage(image);
                        data.setUserCity(city);
                        data.setUid(uid);
                        data.setScreenName("chit");

                        // Rows are appended without clearing, so the grid grows with each page.
                        list.add(data);
                        Log.e("useridchjhhitchat", i + "");

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // The adapter is rebuilt over the whole list rather than notified of an insert, so
                // the grid rebinds every row after each page.
                adapter = new ChitChtAdapter(ChitChatScreen.this, list, ChitChatScreen.this, ChitChatScreen.this);
                chit_chat_recycler.setAdapter(adapter);
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On failure the gate reopens and the paging spinner hides, so the next scroll to
                // the bottom retries the same offset.
                gifloader.setVisibility(View.GONE);
                isLoading = true;
                chichat_progress.setVisibility(View.GONE);

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }
        };
        requests.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        getQueue().add(requests);


    }

    /**
     * Attaches a click handler to the separate search button that checks the text field: empty
     * input shows an error and a white background, and other input hides the soft keyboard.
     */
    private void searchData()
    {
        home_serach.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                home_serach.setBackgroundResource(R.color.appcolor);
                search_value = videostation_write_message.getText().toString();
                if (search_value.isEmpty())
                {
                    home_serach.setBackgroundResource(R.color.white);
                    videostation_write_message.setError("Enter...");
                } else
                {
                    // Any exception while hiding the keyboard is swallowed, so a failure there
                    // never stops the click handler.
                    try
                    {
                        InputMethodManager imn = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imn.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e)
                    {
                    }

                    Log.e("clicjkdd", "llll");
                    home_serach.setBackgroundResource(R.color.appcolor);
                }

            }
        });

    }

    /**
     * Posts the query to the shared search endpoint with type "chitchat" and replaces the grid
     * with the matches; it is called from the search view's submit.
     */
    private void searchPost(String query)
    {
        chit_chat_recycler.setHasFixedSize(true);

        chit_chat_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // Set before the request is sent, so paging stops at once and both back paths return to
        // the full list even if the search fails.
        isSearch = true;
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().getallvideossearchUrl;
        Log.e("searchurs", url);
        StringRequest requests = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("message");
                    String Status = jsonObject.getString("status");
                    Log.e("searchdatas", response);

                    // Cleared only after message and status have parsed, so a body without those
                    // keys leaves the previous rows in the list.
                    list.clear();
                    // The status field is compared as text, ignoring case; anything other than
                    // "true" counts as no match.
                    if (Status.equalsIgnoreCase("true"))
                    {
                        imagesplash_view_no_record.setVisibility(View.GONE);
                        chichat_progress.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String d_name = jsonObject1.getString("d_name");
                            String image = jsonObject1.getString("image");
                            String city = jsonObject1.getString("city");
                            String uid = jsonObject1.getString("uid");
                            MyData data = new MyData();
                            data.setUserId(id);
                            data.setUserName(d_name);
                            data.setUserImage(image);
                            data.setUserCity(city);
                            data.setUid(uid);
                            // Tagged "search" rather than "chit" so the adapter can tell search
                            // rows from the paged grid rows.
                            data.setScreenName("search");

                            list.add(data);
                            chitchat_nested.setVisibility(View.VISIBLE);
                            gifloader.setVisibility(View.GONE);

                        }

                    } else
                    {
                        // With no matches the list has already been cleared, so the grid empties
                        // and the server's message is shown under the no-record label.
                        imagesplash_view_no_record.setVisibility(View.VISIBLE);
                        messageShow.getMessages().msg(ChitChatScreen.this, Message);
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                adapter = new ChitChtAdapter(ChitChatScreen.this, list, ChitChatScreen.this, ChitChatScreen.this);
                chit_chat_recycler.setAdapter(adapter);
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network failure also empties the grid and shows the no-record label, so stale
                // results never stay on screen.
                list.clear();
                adapter = new ChitChtAdapter(ChitChatScreen.this, list, ChitChatScreen.this, ChitChatScreen.this);
                chit_chat_recycler.setAdapter(adapter);
                imagesplash_view_no_record.setVisibility(View.VISIBLE);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            @Override
            public Map<String, String> getParams()
            {
                // Sent as a form body because the content type is form-encoded; "type" selects
                // chit-chat hosts on the shared search endpoint.
                Map<String, String> getParams = new HashMap<String, String>();
                getParams.put("search", query);
                getParams.put("type", "chitchat");
                Log.e("asklcmna", getParams.toString());
                return getParams;
            }// here I passed parameters as post.

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }
        };
        requests.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        getQueue().add(requests);

    }

    /**
     * Adapter callback for a tapped host; it stores the host id and opens the profile, passing the
     * first argument as the chat id part of the profile URL.
     */
    @Override
    public void itemClick(String more_images, String user_id, String u_name)
    {
        userid = user_id;
        profileDilaog(more_images, user_id, u_name);

    }

    /**
     * Builds the full-screen profile dialog, requests the host's profile, and wires the booking
     * dialog that reads the fields this response fills, so booking relies on the response having
     * arrived before the buy button is tapped.
     */
    public void profileDilaog(String chatid, String userid, String u_name)
    {
        // The weekday parsers append to these two fields, so they must start empty for each host;
        // otherwise the timings and disabled weekdays of an earlier host would remain.
        timing_value = "";
        dayname.clear();
        imagesplash_view_no_record.setVisibility(View.GONE);
        // The full-screen theme with a null window background lets the layout draw its own
        // backdrop.
        Dialog profileDialog = new Dialog(ChitChatScreen.this, R.style.DialogFullScreenTheme);
        profileDialog.getWindow().setBackgroundDrawable(null);
        profileDialog.setContentView(R.layout.chitchat_profile_dialog);
        TextView formeet = profileDialog.findViewById(R.id.formeet);
        profileDialog.setCanceledOnTouchOutside(true);
        RecyclerView chit_dialog_recycler = profileDialog.findViewById(R.id.chit_dialog_recycler);
        RecyclerView sugggsn_recycler = profileDialog.findViewById(R.id.sugggsn_recycler);
        NestedScrollView nestdView = profileDialog.findViewById(R.id.nestedview);
        GifImageView dashboard_progress = profileDialog.findViewById(R.id.dashboard_progress);
        TextView chit_dialog_consltant_amount = profileDialog.findViewById(R.id.chit_dialog_consltant_amount);
        CircleImageView chit_dialog_profileimage = profileDialog.findViewById(R.id.chit_dialog_profileimage);
        TextView chit_dialog_name = profileDialog.findViewById(R.id.chit_dialog_name);
        TextView chit_dialog_profession = profileDialog.findViewById(R.id.chit_dialog_profession);
        TextView chit_dialog_location = profileDialog.findViewById(R.id.chit_dialog_location);
        TextView chit_dialog_bio = profileDialog.findViewById(R.id.chit_dialog_bio);
        TextView chit_dialog_buy_service = profileDialog.findViewById(R.id.chit_dialog_button);
        LinearLayout dialog_contact_layout = profileDialog.findViewById(R.id.dialog_contact_layout);
        TextView chit_dialog_contct = profileDialog.findViewById(R.id.chit_dialog_contct);
        ImageView chitchat_profile_close = profileDialog.findViewById(R.id.chitchat_profile_close);
        TextView chit_dialog_myimages = profileDialog.findViewById(R.id.chit_dialog_myimages);
        TextView chitchat_dialog_venue = profileDialog.findViewById(R.id.chitchat_dialog_venue);

        // The content stays hidden behind a progress loader until the profile response parses at
        // least one user entry.
        nestdView.setVisibility(View.GONE);
        dashboard_progress.setVisibility(View.VISIBLE);
        chit_dialog_myimages.setVisibility(View.GONE);
        dialog_contact_layout.setVisibility(View.GONE);

        // The host's name is built into the prompt, so the text is right before any response
        // arrives.
        formeet.setText("To meet & have a cup of coffee with " + u_name + ", Book your appointment telephonically at this phone number");

        profileDialog.show();


        // Closing the profile also reloads the grid, which resets isSearch and discards any search
        // results.
        chitchat_profile_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                profileDialog.dismiss();
                chitChatData();

            }
        });

        // Returning true for every key consumes all key events while the dialog has focus; only
        // the back key does anything, and it dismisses the dialog without reloading the grid.
        profileDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    profileDialog.dismiss();
                }
                return true;
            }
        });

        // Opens the booking dialog; its header reads profileimage, city, occupation and charges,
        // and its spinners read venueList, all taken from the last profile response.
        chit_dialog_buy_service.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Dialog timeDialog = new Dialog(ChitChatScreen.this, R.style.DialogFullScreenTheme);
                timeDialog.getWindow().setBackgroundDrawable(null);
                timeDialog.setContentView(R.layout.chitchat_select_time_dialog);
                timeDialog.show();
                ImageView chitchat_date_dialog = timeDialog.findViewById(R.id.chitchat_date_dialog);
                TextView chit_date_show = timeDialog.findViewById(R.id.chit_date_show);
                TextView timing = timeDialog.findViewById(R.id.timing);
                LinearLayout show_timearray = timeDialog.findViewById(R.id.show_timearray);
                TextView show_venue = timeDialog.findViewById(R.id.show_venue);
                TextView show_guest = timeDialog.findViewById(R.id.show_guest);
                CircleImageView user_profile = timeDialog.findViewById(R.id.user_profile);
                // Stored in fields because onDateSet and getTimeArray, which run after this click
                // handler returns, must reach this dialog's views.
                choosedate = timeDialog.findViewById(R.id.choosedate);
                show_date_recycler = timeDialog.findViewById(R.id.show_date_recycler);
                TextView pay = timeDialog.findViewById(R.id.pay_with_mthn);
                RelativeLayout choose_date_layout = timeDialog.findViewById(R.id.choose_date_layout);
                show_date_recycler.setHasFixedSize(true);
                Spinner venue_array = timeDialog.findViewById(R.id.venue_array);
                Spinner guest_array = timeDialog.findViewById(R.id.guest_array);
                show_date_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                TextView payment_dialog_location = timeDialog.findViewById(R.id.payment_dialog_location);
                TextView payment_dialog_profession = timeDialog.findViewById(R.id.payment_dialog_profession);
                TextView payment_dialog_user_name = timeDialog.findViewById(R.id.payment_dialog_user_name);
                TextView payment_dialog_amount = timeDialog.findViewById(R.id.payment_dialog_amount);


                chitchat_date_dialog.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        timeDialog.dismiss();
                    }
                });

                // Glide loads the profile image URL into the circular avatar, using this activity
                // as its lifecycle owner.
                Glide.with(ChitChatScreen.this).load(profileimage).into(user_profile);


                // This button hands the booking to buy_mthn_screen instead of creating an order
                // here; the other pay button goes through FixAppoinment.
                pay.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Without a stored user id, booking is refused and the login dialog opens
                        // instead.
                        if (myId.isEmpty())
                        {
                            LoginDialog.showDialog(ChitChatScreen.this);
                        } else
                        {
                            // Checks run in this order, and only the first missing field (date,
                            // then time, then guest, then venue) is reported per tap.
                            String date = choosedate.getText().toString();
                            if (date.isEmpty())
                            {
                                choosedate.setError("");
                            } else if (time.equals(""))
                            {
                                Toast.makeText(ChitChatScreen.this, "Please select a Time", Toast.LENGTH_SHORT).show();
                            } else if (guest.equals(""))
                            {
                                Toast.makeText(ChitChatScreen.this, "Please select a Guest", Toast.LENGTH_SHORT).show();
                            } else if (venue.equals(""))
                            {
                                Toast.makeText(ChitChatScreen.this, "Please select a Venue", Toast.LENGTH_SHORT).show();
                            } else
                            {
                                // The booking details passed along with the amount; the client id
                                // comes from the profile response.
                                HashMap<String, String> serviceDetails = new HashMap<>();
                                serviceDetails.put("client_id", clientid);
                                serviceDetails.put("date", date);
                                serviceDetails.put("time", time);
                                serviceDetails.put("guest", guest);
                                serviceDetails.put("venue", venue);

                                // Passes the current amount string, an empty second value and the
                                // "meetxpert" type along with the booking details.
                                buy_mthn_screen buy_mthn_screen = new buy_mthn_screen();
                                buy_mthn_screen.buy(ChitChatScreen.this, amount, "", "meetxpert", serviceDetails);
                            }

                        }

                    }
                });

                final Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                c.get(Calendar.DAY_OF_WEEK);

                // The picker is built on each tap so that it reflects the disabled weekdays of the
                // host whose profile was loaded last.
                choose_date_layout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Opens on the date captured in onCreate; this activity receives the
                        // picked date through onDateSet.
                        datePickerDialog = DatePickerDialog.newInstance(ChitChatScreen.this, Year, Month, Day);
                        datePickerDialog.setThemeDark(false);
                        datePickerDialog.showYearPickerFirst(false);
                        datePickerDialog.setTitle("Date Picker");
                        Calendar mincald = Calendar.getInstance();
                        // Today is the earliest selectable date.
                        datePickerDialog.setMinDate(mincald);
                        // Sets only the year, so the latest date is the same month, day and time
                        // two years ahead.
                        Calendar maxcal = Calendar.getInstance();
                        maxcal.set(Calendar.YEAR, Year + 2);
                        datePickerDialog.setMaxDate(maxcal);
                        // Walks from today to the maximum date one day at a time; loopdate and
                        // mincald refer to the same Calendar object throughout.
                        for (Calendar loopdate = mincald; mincald.before(maxcal);
                             mincald.add(Calendar.DATE, 1), loopdate = mincald)
                        {
                            // Calendar numbers Sunday as 1 through Saturday as 7, the same
                            // numbering the weekday parsers add to dayname for days without slots.
                            int dayOfWeek = loopdate.get(Calendar.DAY_OF_WEEK);
                            Log.e("sasbasca", dayOfWeek+"uisaji2slsl");
                            for (int i = 0; i<dayname.size(); i++)
                            {
                                if (dayname.get(i) == dayOfWeek)
                                {
                                    datePickerDialog.setDisabledDays(new Calendar[]{loopdate});
                                }
                            }
                        }

                        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Toast.makeText(ChitChatScreen.this, "Datepicker Canceled", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Guards against showing the same picker fragment twice when the row is
                        // tapped quickly.
                        if (!datePickerDialog.isAdded()) {
                            datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
                        }
                    }
                });

                // A non-empty schedule shows the host's weekly timings; an empty one hides the
                // time list and shows a no-schedule message.
                if (!timing_value.equals(""))
                {
                    // Removes every literal "null" substring from the schedule text before it is
                    // shown.
                    timing.setText(timing_value.replace("null",""));
                    show_timearray.setVisibility(View.VISIBLE);
                } else
                {
                    show_timearray.setVisibility(View.GONE);
                    timing.setText("Oops! There is no time scheduled ");
                }

                payment_dialog_location.setText(city);
                payment_dialog_profession.setText(occupation);
                payment_dialog_user_name.setText(u_name);
                // The base charge is shown here; the amount actually charged comes from the guest
                // spinner.
                payment_dialog_amount.setText("Consultant Fees INR "+charges);

                // When the adapter is set, the spinner selects position 0 and reports it through
                // the listener, so guest and amount start as "1" and the base charge.
                guestadapter = new ArrayAdapter(ChitChatScreen.this, R.layout.row_text,guestlist);
                guest_array.setAdapter(guestadapter);
                guest_array.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        ((TextView)parent.getSelectedView()).setTextColor(Color.BLACK);
                        Log.e("suisuifjfjjeb", position + "ww" + guestadapter.getItem(position));

                        // Position 0 means one guest at the plain charge.
                        if (position == 0)
                        {
                            amount = charges;
                            guest = "1";
                        }else if (position == 1)
                        {
                            // Two guests cost the charge plus half of it, using integer division:
                            // 1000 gives 1000 + 500 = 1500, and 999 gives 999 + 499 = 1498;
                            // charges must therefore be a plain integer string.
                            int getCharge = Integer.parseInt(charges);
                            int getPrice = getCharge/2;
                            int finalAMount = getCharge+ getPrice;
                            amount = String.valueOf(finalAMount);
                            Log.e("suisuieb", amount + "mm" + guestadapter.getItem(position));
                            guest = "2";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });

                // Built from venueList as filled by the last profile response, with the
                // placeholder in slot 0.
                venueadapter = new ArrayAdapter(ChitChatScreen.this, R.layout.row_text,venueList);
                venue_array.setAdapter(venueadapter);
                venue_array.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        Log.e("suisuieb", position + "ww" + venueadapter.getItem(position));
                        // The placeholder at position 0 maps to an empty venue, so the pay checks
                        // reject it until a real venue is chosen.
                        venue = position == 0 ? "" : ""+venueadapter.getItem(position);
                        show_venue.setText(venue);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });

                Log.e("chitchatusehdl", dayname.toString()+"sdhib"+timing_value);

                // Creates a server order through FixAppoinment, which leads to Razorpay Checkout;
                // it uses the same validation as the other pay button.
                View chit_pay_button = timeDialog.findViewById(R.id.pay);
                chit_pay_button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (myId.isEmpty())
                        {
                            LoginDialog.showDialog(ChitChatScreen.this);
                        } else
                        {
                            String date = choosedate.getText().toString();
                            if (date.isEmpty())
                            {
                                choosedate.setError("");
                            } else if (time.equals(""))
                            {
                                Toast.makeText(ChitChatScreen.this, "Please select a Time", Toast.LENGTH_SHORT).show();
                            } else if (guest.equals(""))
                            {
                                Toast.makeText(ChitChatScreen.this, "Please select a Guest", Toast.LENGTH_SHORT).show();
                            } else if (venue.equals(""))
                            {
                                Toast.makeText(ChitChatScreen.this, "Please select a Venue", Toast.LENGTH_SHORT).show();
                            } else
                            {
                                // Passes the validated values; the amount and client id are read
                                // from fields when the request is built.
                                FixAppoinment(date, time, guest, venue);
                            }

                        }

                    }
                });

            }
        });

        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        chit_dialog_contct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + "0123456789"));
                startActivity(callIntent);
            }
        });

        // The photo strip and the suggestion strip scroll horizontally.
        sugggsn_recycler.setHasFixedSize(true);
        sugggsn_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // use a linear layout manager
        chit_dialog_recycler.setHasFixedSize(true);
        chit_dialog_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The profile URL is the chat id and the user id appended as two path segments.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().chitchatuserUrl + chatid + "/" + userid;
        Log.e("chitchatuserUrls", url);
        StringRequest myReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("chitchatuserUrl", response);
                try
                {
                    // The response is an object holding "userdata", "usermultimages" and
                    // "suggestion"; if "userdata" is missing, the photos and suggestions are
                    // skipped as well.
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject1.getJSONArray("userdata");

                    // The photo strip and the suggestions are parsed before the user loop, so they
                    // are filled even when "userdata" is an empty array.
                    mutiImageArray(jsonObject1, chit_dialog_recycler);
                    suggArray(jsonObject1, sugggsn_recycler);
                    // Every entry overwrites the same shared fields, so with several entries the
                    // last one wins, while the weekday parsers add slots from each entry.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        nestdView.setVisibility(View.VISIBLE);
                        dashboard_progress.setVisibility(View.GONE);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        chit_dialog_myimages.setVisibility(View.VISIBLE);
                        // Kept in a field because the slot fetch, the order request and the
                        // service details all send it.
                        clientid = jsonObject.getString("id");
                        String d_name = jsonObject.getString("d_name");
                        chit_dialog_name.setText(d_name);
                        city = jsonObject.getString("city");
                        chit_dialog_location.setText(city);
                        String abuot = jsonObject.getString("about");
                        chit_dialog_bio.setText(abuot);
                        // Kept as a string; the guest spinner and the fee labels read it later.
                        charges = jsonObject.getString("charges");
                        chit_dialog_consltant_amount.setText("Consultant Fees INR "+charges);
                        occupation = jsonObject.getString("occupation");
                        chit_dialog_profession.setText(occupation);
                        profileimage = jsonObject.getString("image");
                        Glide.with(ChitChatScreen.this).load(profileimage).into(chit_dialog_profileimage);

                        // The weekday parsers run Sunday through Saturday, so the schedule text is
                        // listed in that order.
                        venueArray(jsonObject);
                        sundayArray(jsonObject);
                        mondayArray(jsonObject);
                        tuesdayArray(jsonObject);
                        wedArray(jsonObject);
                        thursArray(jsonObject);
                        fridArray(jsonObject);
                        saturdayArray(jsonObject);

                    }

                } catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On failure the progress loader stays visible and the content stays hidden.
                dashboard_progress.setVisibility(View.VISIBLE);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        getQueue().add(myReq);

    }

    /**
     * Fills venueList from the "vanue1" array, with the placeholder first: ["Cafe","Office"]
     * becomes ["Select Venue","Cafe","Office"], and an empty array gives only the placeholder.
     */
    private void venueArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("vanue1");
            // One extra slot holds the placeholder, so entry i of the array goes to slot i + 1.
            venueList = new String[jsonArray.length() + 1];
            venueList[0] = "Select Venue";
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    String venuename = jsonArray.getString(i);
                    venueList[i + 1] = venuename;

                    Log.e("cdmkdmk", venuename);
                }
            }


        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the booking as a "chitchat" order and, when the server confirms it, starts checkout
     * with the order id the server returns.
     */
    private void FixAppoinment(String date, String time, String guest, String venue)
    {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().addorderUrl;
        StringRequest rqst = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    Log.e("logindsds", response);
                    JSONObject json = new JSONObject(response);
                    // The status value is not used, but reading it requires the key, so a body
                    // without "status" ends the handling here.
                    json.getString("status");
                    String message = json.getString("message");
                    String order_id = json.getString("data");

                    // Checkout starts only when the message equals this text, ignoring case; any
                    // other message is ignored.
                    if (message.equalsIgnoreCase("order Added successfully."))
                    {
                        Log.e("ndsds", order_id);
                        startPayment(order_id);

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("respokkl", String.valueOf(error.getMessage()));
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            // Directly Passing Parameters Using getParams() Method without using JSOBObject
            @Override
            public Map<String, String> getParams()
            {
                // Values are read when Volley builds the body, so total_amount, client_id and
                // user_id are the field values at send time.
                Map<String, String> getParams = new HashMap<String, String>();
                Log.e("ton", date+"timed"+time+"kk"+amount+" uid "+userid+guest+ " venue "+venue);
                getParams.put("user_id", myId);
                getParams.put("client_id", clientid);
                getParams.put("total_amount", amount);
                getParams.put("order_type", "chitchat");
                getParams.put("date", date);
                getParams.put("time", time);
                getParams.put("guest", guest);
                getParams.put("venue", venue);

                return getParams;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }
        };

        rqst.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));

        // Uses the same shared queue field as getQueue, creating it if this is the first request.
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(rqst);
        } else
        {
            requestQueue.add(rqst);
        }

    }

    /**
     * Opens Razorpay Checkout for the server order; the outcome arrives through onPaymentSuccess
     * or onPaymentError because this activity implements the result listener.
     */
    private void startPayment(String orderid)
    {
        final Activity activity = this;

        final Checkout co = new Checkout();
        // The checkout key id is set on each new Checkout instance before it is opened.
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");

        try
        {
            JSONObject options = new JSONObject();
            options.put("name", "Sample Store");
            options.put("currency", "INR");
            options.put("order_id", orderid);
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);
            // An amount of "1500" becomes 1500.0 and then 150000.0 paise; a value that is not
            // numeric throws here and is caught below, so checkout never opens.
            double getamuount = Double.parseDouble(amount);
            // amount in paise
            options.put("amount", getamuount * 100);
            // Opens the checkout screen over this activity, using the order id and prefill values
            // placed in options.
            co.open(activity, options);
        } catch (Exception e)
        {
            // Any failure while building the options or opening checkout is only logged; the user
            // sees no message.
            Log.e("suchtrcs", "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Parses the "Saturday" array of start/end objects: each slot adds a line to timing_value, and
     * an empty array adds 7 to dayname so the picker disables Saturdays.
     */
    private void saturdayArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Saturday");
            // Comparing the text to "[]" tests for an empty array; a missing key throws instead,
            // so Saturday then gets neither timings nor a disabled entry.
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    // A slot with start "10:00" and end "12:00" adds a new line reading "Sat"
                    // followed by spaces and "10:00 - 12:00".
                    timing_value = timing_value + "\n" + "Sat     " + sta + " - " + ent;
                    // Overwritten on each slot, so only the last Saturday slot remains.
                    satur_day = "\nSaturday" + sta + " - " + ent;
                }
            } else
            {
                dayname.add(7);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as saturdayArray for the "Friday" key, adding 6 to dayname when Friday has no
     * slots.
     */
    private void fridArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Friday");
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    timing_value = timing_value + "\n" + "Fri      " + sta + " - " + ent;
                    frie_day = "Friday" + sta + " - " + ent;
                }
            } else
            {
                dayname.add(6);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the "Thursday" key, adding 5 to dayname when Thursday has no slots.
     */
    private void thursArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Thursday");
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    timing_value = timing_value + "\n" + "Thu    " + sta + " - " + ent;
                    thurs_day = "Thursday" + sta + " - " + ent;

                }
            } else
            {
                dayname.add(5);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the "Wednesday" key, adding 4 to dayname when Wednesday has no slots.
     */
    private void wedArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Wednesday");
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    timing_value = timing_value + "\n" + "Wed   " + sta + " - " + ent;
                    wedn_day = "Wednesday" + sta + " - " + ent;
                }
            } else
            {
                dayname.add(4);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the "Tuesday" key, adding 3 to dayname when Tuesday has no slots.
     */
    private void tuesdayArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Tuesday");
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    timing_value = timing_value + "\n" + "Tue    " + sta + " - " + ent;
                    tue_day = "Tuesday" + sta + " - " + ent;
                }
            } else
            {
                dayname.add(3);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the "Monday" key, adding 2 to dayname when Monday has no slots, and it
     * writes only timing_value.
     */
    private void mondayArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Monday");
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    timing_value = timing_value + "\n" + "Mon   " + sta + " - " + ent;
                }
            } else
            {
                dayname.add(2);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the "Sunday" key, adding 1 to dayname when Sunday has no slots.
     */
    private void sundayArray(JSONObject jsonObject)
    {
        try
        {
            JSONArray jsonArray = jsonObject.getJSONArray("Sunday");
            if (!jsonArray.toString().equals("[]"))
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String sta = jsonObject1.getString("start");
                    String ent = jsonObject1.getString("end");
                    timing_value = timing_value + "\n" + "Sun    " + sta + " - " + ent;
                    sun_day = "Sunday" + sta + " - " + ent;
                }
            } else
            {
                dayname.add(1);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the free slots for the picked date and shows them in the booking dialog's
     * four-column grid; a tap on a slot comes back through allItem.
     */
    private void getTimeArray(String pickddate)
    {
        // The slot URL is the client id and the date string appended as two path segments, with
        // the date in day-month-year form as built by onDateSet.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().timeslotUrl + clientid + "/" + pickddate;
        Log.e("akoconaawe", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("datejksnsn", response);

                try
                {
                    // Cleared before parsing, so picking a new date replaces the slots of the
                    // previous one.
                    timelist.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        String time = jsonArray.getString(i);
                        Log.e("nkldkl", time);
                        MyData myData = new MyData();

                        // Each slot string is stored in the date field of a MyData row, which the
                        // time adapter displays.
                        myData.setuDate(time);
                        timelist.add(myData);

                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Created with this activity as its callback target, which is how a tapped slot
                // reaches allItem.
                timeAdapter = new TimeAdapter(timelist, ChitChatScreen.this, ChitChatScreen.this);
                show_date_recycler.setAdapter(timeAdapter);

            }
        }, new Response.ErrorListener()
        {
            // Errors are ignored, so the grid keeps whatever slots it showed before.
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        getQueue().add(stringRequest);

    }

    /**
     * Fills the suggestion strip from "suggestion", tagging rows "chit" like the main grid, so
     * tapping one opens another profile through itemClick.
     */
    private void suggArray(JSONObject jsonObject1, RecyclerView recyclerView)
    {
        suggdialoglist.clear();
        try
        {
            // Checks that the key exists before the array is read; a missing key skips to the
            // catch, and the strip gets an adapter over an empty list.
            jsonObject1.getString("suggestion");
            JSONArray jsonArray = jsonObject1.getJSONArray("suggestion");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String user_id = jsonObject.getString("id");
                String d_name = jsonObject.getString("d_name");
                String image = jsonObject.getString("image");
                String city = jsonObject.getString("city");
                String uid = jsonObject.getString("uid");

                MyData data = new MyData();
                data.setUserId(user_id);
                data.setUserName(d_name);
                data.setUserImage(image);
                data.setUserCity(city);
                data.setUid(uid);
                data.setScreenName("chit");

                suggdialoglist.add(data);

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // dialogadapter is shared with mutiImageArray and is reassigned here; each strip keeps the
        // adapter it was given.
        dialogadapter = new ChitChtAdapter(ChitChatScreen.this, suggdialoglist, ChitChatScreen.this, ChitChatScreen.this);
        recyclerView.setAdapter(dialogadapter);
    }

    /**
     * Fills the photo strip and imagearr from "usermultimages", keeping both in the same order so
     * a tapped position is also an index into imagearr.
     */
    private void mutiImageArray(JSONObject jsonObject1, RecyclerView recyclerView)
    {
        dialoglis.clear();
        try
        {
            jsonObject1.getString("usermultimages");
            JSONArray jsonArray = jsonObject1.getJSONArray("usermultimages");
            // Sized to the response, so it matches the row count of the strip exactly.
            imagearr = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                imagearr[i] = jsonObject.getString("images");

                MyData data = new MyData();
                data.setUserCoverImage(jsonObject.getString("images"));
                // Tagged "chit_dialog" so the adapter can tell photo rows from host rows.
                data.setScreenName("chit_dialog");

                dialoglis.add(data);

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        dialogadapter = new ChitChtAdapter(ChitChatScreen.this, dialoglis, ChitChatScreen.this, ChitChatScreen.this);
        recyclerView.setAdapter(dialogadapter);
    }

    /**
     * Handles back without calling the superclass: in search mode it restores the full list, and
     * otherwise it opens the drawer home screen and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        // Shows the scroll view before either branch, so the list is visible even if it was still
        // hidden from the first load.
        chitchat_nested.setVisibility(View.VISIBLE);
        Log.e("possissso", isSearch+"dldld");
        if (isSearch)
        {
            isSearch = false;
            videostation_write_message.setText("");
            chitChatData();
        } else
        {
            // Opening the drawer screen before finishing makes back lead to the home screen rather
            // than to whatever screen started this one.
            startActivity(new Intent(ChitChatScreen.this, MainDrawerScreen.class));
            finish();
        }

    }

    /**
     * Photo tap callback; the first argument is the tapped position as a decimal string and must
     * be a valid index into imagearr.
     */
    @Override
    public void onItemCLickListener(String Imagenam, String u_name, View view)
    {
        switcherDialog(Imagenam, u_name);
        Log.e("zommsidd", Imagenam);
    }

    /**
     * Shows a full-screen slider of the host's photos starting with the tapped one; the
     * ImageSwitcher gets a view factory and slide animations.
     */
    private void switcherDialog(String Imagenam, String video_url)
    {
        final Dialog switcherDialog = new Dialog(ChitChatScreen.this, R.style.DialogFullScreenTheme);
        switcherDialog.getWindow().setBackgroundDrawable(null);
        switcherDialog.setContentView(R.layout.chitchat_imageswitcher_layout);
        ImageView switcher_dialog_close = switcherDialog.findViewById(R.id.switcher_dialog_close);
        ImageView switcher_dialog_right = switcherDialog.findViewById(R.id.switcher_dialog_right);
        ImageView switcher_dialog_left = switcherDialog.findViewById(R.id.switcher_dialog_left);
        ImageSwitcher switcher = switcherDialog.findViewById(R.id.imageSwitcher);
        ImageSlider image_slider = switcherDialog.findViewById(R.id.image_slider);

        switcher_dialog_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switcherDialog.dismiss();

            }
        });
        switcherDialog.setCancelable(true);
        switcherDialog.show();
        // Parsed here and again in the factory; a value that is not a decimal integer throws
        // NumberFormatException.
        counter = Integer.parseInt(Imagenam);
        showNextImage(counter, image_slider);
        // Each view the switcher creates is an ImageView scaled to fit centred, and the latest one
        // is kept in slideimaeg.
        switcher.setFactory(new ViewSwitcher.ViewFactory()
        {
            @Override
            public View makeView()
            {
                ImageView myView = new ImageView(getApplicationContext());
                slideimaeg = myView;
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                counter = Integer.parseInt(Imagenam);
                return myView;
            }
        });

        // The system slide animations: the old image leaves to the right while the new one enters
        // from the left.
        Animation outAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        Animation inAnimation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        switcher.setOutAnimation(outAnimation);
        switcher.setInAnimation(inAnimation);

    }

    /**
     * Rebuilds the slider list so that the tapped image comes first; the counter must lie in 0 to
     * imagearr.length - 1.
     */
    private void showNextImage(int counter, ImageSlider imageSlider)
    {

        sliderList.clear();
        // Arrays.asList wraps the clone, so the swap below changes only this copy.
        final List<String> list = Arrays.asList(imagearr.clone());
        // moves the tapped image to the front of a copy, so imagearr keeps the strip's order for the next tap
        Collections.swap(list, 0, counter);
        // The swap exchanges two positions rather than rotating: [A, B, C] with counter 2 becomes
        // [C, B, A].
        for (int i = 0; i <= imagearr.length - 1; i++)
        {
            sliderList.add(new SlideModel(list.get(i), ScaleTypes.CENTER_INSIDE));
            // The slider is given the list after every add, so after the last pass it holds every
            // image in the swapped order.
            imageSlider.setImageList(sliderList, null);

        }

    }

    /**
     * Slot callback from the time grid; the chosen slot is stored for both pay buttons and the
     * order request.
     */
    @Override
    public void allItem(String text)
    {
        time = text;
        Log.e("sabsajbca", text);
    }

    /**
     * Receives the picked date, stores it in the booking dialog's date field and requests the
     * slots for that day.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {

        // The picker's month is zero-based, so month index 2 with day 5 becomes "5-3-" followed by
        // the year, with no zero padding.
        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        getTimeArray(date);
        choosedate.setText(date);
    }

    /**
     * Razorpay reports a completed payment here; its payment and order ids are posted for
     * verification.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData)
    {
        String payment_id = paymentData.getPaymentId();
        paymentData.getSignature();
        String OrderId = paymentData.getOrderId();

        paymentSucPostadata(payment_id, OrderId);
        Log.e("succs", " payment successfull " + s + " idess" + payment_id + "+++++]" + OrderId);
        // This toast appears as soon as checkout reports success, before the server has answered
        // the verification request.
        Toast.makeText(this, "Payment successfully done! " + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the payment for verification; when the server returns status "true" it shows the
     * message and closes the screen, and otherwise it shows the message and stays.
     */
    private void paymentSucPostadata(String paymentid, String orderid)
    {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().verifyorderUrl;
        StringRequest rqst = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    Log.e("logindsds", response);
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    String order_id = json.getString("data");

                    // Compared as text, ignoring case; only "true" closes the screen.
                    if (status.equalsIgnoreCase("true"))
                    {
                        Log.e("ndshds", order_id);
                        Toast.makeText(ChitChatScreen.this, message, Toast.LENGTH_LONG).show();
                        ChitChatScreen.this.finish();

                    } else
                    {
                        Toast.makeText(ChitChatScreen.this, message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("respokkl", "err"+error.getMessage());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                final Map<String, String> homeParams = new HashMap<String, String>();
                homeParams.put("Content-Type", "application/x-www-form-urlencoded");
                homeParams.put("x-api-key", "YOUR_API_KEY");
                homeParams.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return homeParams;
            }

            // Directly Passing Parameters Using getParams() Method without using JSOBObject
            @Override
            public Map<String, String> getParams()
            {
                // Sends a fixed "Approved" status and an amount of "0", together with the order
                // and payment ids and the type "chitchat".
                Map<String, String> getParams = new HashMap<String, String>();
                getParams.put("order_id", orderid);
                getParams.put("status", "Approved");
                getParams.put("user_id", myId);
                getParams.put("payment_id", paymentid);
                getParams.put("amount", "0");
                getParams.put("type", "chitchat");

                return getParams;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }
        };

        rqst.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));

        // Uses the same shared queue field as getQueue, creating it if needed.
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(rqst);
        } else
        {
            requestQueue.add(rqst);
        }


    }

    /**
     * Razorpay reports a failed or cancelled payment here; the code and description are logged,
     * and the user sees a generic retry message.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData)
    {
        String error_code = String.valueOf(i);

        Log.e("errorcode", "error code " + error_code + " -- Payment failed " + s.toString());
        // The toast is wrapped so that an exception raised while showing it is only logged.
        try {
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }
}
