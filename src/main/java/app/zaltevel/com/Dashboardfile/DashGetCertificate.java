/*
 * Loads a list for the signed-in user once, in onCreate, and shows it as a two-column grid of
 * DashToatalVideoAdapter cards. The protected hooks title, emptyText, url and row supply the
 * heading, the empty message, the request address and the mapping of each answer row, so a
 * subclass changes only these. onSuccessRequest expects a JSON array and passes each element to
 * row. The empty text shows whenever no row is kept, and also when the request fails.
 */
package app.zaltevel.com.Dashboardfile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.RecyclerAdapter.DashToatalVideoAdapter;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's certificates (from DashMyStuff): one card each, whose title opens the certificate.
 * PrimeVideo is the same screen over another list: it names its own url, rows, title and empty text.
 */
public class DashGetCertificate extends AppCompatActivity implements VolleyGetNetworkCall.RequestResponseLis {
    private RecyclerView certificate_recycler;
    private TextView certificate_empty;
    private ImageView certificate_back_arrow;
    private ArrayList<MyData> list = new ArrayList<>();
    protected String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_get_certificate);
        certificate_recycler = findViewById(R.id.certificate_recycler);
        certificate_empty = findViewById(R.id.certificate_empty);
        certificate_back_arrow = findViewById(R.id.certificate_back_arrow);
        ((TextView) findViewById(R.id.certificate_title)).setText(title());
        certificate_empty.setText(emptyText());
        // Read before url() runs below, since the default url appends it.
        userId = new MySharedPref(this).getData("ids");

        certificate_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        certificate_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        String url = url();
        Log.e("listUrl", url);
        // The tag "list" comes back to both callbacks, which do not look at it.
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, this, url, Request.Method.GET, new HashMap<>(), "list");
    }

    protected int title() {
        return R.string.dash_certificates_title;
    }

    protected int emptyText() {
        return R.string.dash_no_certificates;
    }

    protected String url() {
        // The id is appended straight after certificateUrl, with no separator added here.
        return StaticsBase.getStatics().certificateUrl + userId;
    }

    /** One row of the answer; null leaves it out. */
    protected MyData row(JSONObject jsonObject) throws JSONException {
        MyData myData = new MyData();
        myData.setVideoId(jsonObject.getString("id"));
        myData.setVideoTitle(jsonObject.getString("title"));
        myData.setVideoImage(jsonObject.getString("image"));
        // The certificate link is carried in the video-url slot of MyData.
        myData.setVideoUrl(jsonObject.getString("certificate"));
        myData.setScreenName("certificate");
        return myData;
    }

    @Override
    public void onSuccessRequest(String response, String tag) {
        // Cleared first, so each answer replaces the rows rather than adding to them.
        list.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                MyData myData = row(jsonArray.getJSONObject(i));
                if (myData != null) {
                    list.add(myData);
                }
            }
        } catch (JSONException e) {
            // Rows read before a malformed element stay in the list and are still shown.
            e.printStackTrace();
        }
        certificate_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is set on each answer, over the same list object.
        certificate_recycler.setAdapter(new DashToatalVideoAdapter(this, list, null));
    }

    @Override
    public void onFailRequest(String response, String tag) {
        // Only the empty text changes; any grid already shown stays.
        certificate_empty.setVisibility(View.VISIBLE);
    }
}
