package app.zaltevel.com;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashGetCertificate;
import app.zaltevel.com.Utils.getVIdeoJson;
import app.zaltevel.com.remote.StaticsBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My Prime Videos" (from DashPrimeClub): the prime videos the signed-in member has published, as a grid;
 * a tap plays the list from that video.
 */
public class PrimeVideo extends DashGetCertificate {

    @Override
    protected int title() {
        return R.string.dash_prime_videos_title;
    }

    @Override
    protected int emptyText() {
        return R.string.dash_no_prime_videos;
    }

    @Override
    protected String url() {
        return StaticsBase.getStatics().mycontentUrl + "prime/" + userId + "/" + userId;
    }

    @Override
    protected MyData row(JSONObject jsonObject) throws JSONException {
        MyData myData = new getVIdeoJson().getVideo(jsonObject);
        if (myData != null) {
            myData.setScreenName("primeVideo");
            myData.setFollow(jsonObject.getString("follow"));
            myData.setFollowCount(jsonObject.getString("follow_count"));
            // as the Prime Channel's rows: the player takes the marker and the category for a prime video
            myData.setVideoViews("prime_channel");
            myData.setCatId(jsonObject.getString("category"));
        }
        return myData;
    }
}
