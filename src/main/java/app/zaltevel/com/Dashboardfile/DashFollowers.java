/*
 * Shows a follower screen with one or two tabs, each backed by a page of a ViewPager2. The pager's
 * adapter receives the tab count along with the screen names, follow URL and following value taken
 * from the launching intent. onCreate has to look up the views first, then read the extras, then
 * build the tabs, because bindAllTab reads screen1 and uses both tabLayout and viewPager. Two
 * listeners keep the selected tab and the visible page in step in both directions.
 */
package app.zaltevel.com.Dashboardfile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.zaltevel.com.AdapterFile.FollowerViewPager;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;

import com.google.android.material.tabs.TabLayout;

public class DashFollowers extends AppCompatActivity {
    ViewPager2 viewPager;
    /**
     * Set from the launching intent in onCreate. screen1 must be present, because bindAllTab calls
     * equals on it.
     */
    String pref_screen, screen1, screen2, screen_name, follow_url, following,userid;
    ImageView back_button;
    TabLayout tabLayout;
    FollowerViewPager viewPagerAdapter;
    MySharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_followers);
        allIDs();

        screen1 = getIntent().getStringExtra("screen1");
        screen2 = getIntent().getStringExtra("screen2");
        follow_url = getIntent().getStringExtra("follow_url");
        following = getIntent().getStringExtra("following");
        pref=new MySharedPref(getApplicationContext());
        userid=pref.getData("ids");

        bindAllTab();
        allClickes();
    }

    private void allClickes() {
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void allIDs() {
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        back_button = findViewById(R.id.dash_followers_back_arrow);
    }

    /**
     * When screen1 is exactly "Supporters", only one tab and a one-page adapter are built; screen2
     * is still passed to the adapter but gets no tab. Any other value gives two tabs. For example,
     * screen1 "Followers" and screen2 "Following" give tabs 0 and 1, matched to pages 0 and 1.
     */
    private void bindAllTab() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new FollowerViewPager(fragmentManager, getLifecycle());

        if (screen1.equals("Supporters")) {
            tabLayout.addTab(tabLayout.newTab().setText(screen1));
            viewPagerAdapter.putLength(1, screen1, screen2, follow_url, following);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(screen1));
            tabLayout.addTab(tabLayout.newTab().setText(screen2));
            viewPagerAdapter.putLength(2, screen1, screen2, follow_url, following);
        }
        viewPager.setAdapter(viewPagerAdapter);

        // Tab positions equal page positions, so a tab's position is used directly as the page
        // index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The reverse direction: swiping to a page selects the tab at the same index.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

    }
}
