/*
 * Shows a ChannelVideo fragment in host_fragment and hands it two URLs from the StaticsBase
 * singleton plus a "primechannel" screen tag; the back arrow closes the activity.
 */
package app.zaltevel.com.PrimeChannel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;
import app.zaltevel.com.YoutubeModule.ChannelVideo;
import app.zaltevel.com.remote.StaticsBase;

public class PrimeChannel extends AppCompatActivity {


    ImageView prime_back_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_channel);

        //All widget find here
        prime_back_arrow=(ImageView)findViewById(R.id.prime_back_arrow);

        // The arguments bundle is built and set on the fragment before the transaction runs,
        // because a fragment's arguments cannot be changed once it is added.
        Bundle arg=new Bundle();
        arg.putString("category",StaticsBase.getStatics().prm_categoryUrl);
        arg.putString("videourl",StaticsBase.getStatics().prm_videobycategoryUrl);
        arg.putString("screen","primechannel");


        ChannelVideo cv=new ChannelVideo();
        cv.setArguments(arg);
        // commitNow runs the replace synchronously, so the fragment is attached before onCreate
        // returns; replace also drops any fragment already in host_fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.host_fragment,cv).commitNow();


        prime_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as the system back key, since onBackPressed only delegates to super.
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
