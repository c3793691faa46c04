/*
 * Shows a video list for the video id, position and JSON passed in the launching intent, either as
 * a single AllVideoFrag or as two tabs (all videos and contest videos) chosen by the "openContest"
 * extra. In tab mode the tab listener moves the pager, and the page listener tells the newly shown
 * fragment to resume and the previous one to pause through FragmentLifecycle. The system back
 * action deletes the DCIM/ZalteVel folder before closing.
 */
package app.zaltevel.com;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.zaltevel.com.AdapterFile.AllVideoViewPager;
import app.zaltevel.com.AllInterfaceFile.FragmentLifecycle;
import app.zaltevel.com.Fragments.AllVideoFrag;
import app.zaltevel.com.Fragments.ContestVideoFrag;
import app.zaltevel.com.Utils.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

public class AllVideoScreen extends AppCompatActivity {
    private FragmentManager fm;
    private TabLayout tabLayout;
    private AllVideoViewPager viewPagerAdapter;
    private CustomViewPager viewPager;
    private ImageView back_button;
    /**
     * contestid starts as "0" but onCreate replaces it with the intent extra, which is null when
     * the extra is absent.
     */
    private String videoid, screen, pos, videoListJson, contestid = "0", openContest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_screen);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab_layout);
        back_button = findViewById(R.id.back_button);

        videoid = getIntent().getStringExtra("videoid");
        screen = getIntent().getStringExtra("screen");
        pos = getIntent().getStringExtra("pos");
        videoListJson = getIntent().getStringExtra("videodata");
        contestid = getIntent().getStringExtra("contestid");
        openContest = getIntent().getStringExtra("openContest");
        viewPager.setPagingEnabled(false);
        back_button.setOnClickListener(view -> finish());
        // The value "0" places one AllVideoFrag into R.id.fram and commits it at once; any other
        // value builds the tabbed pager instead.
        if (openContest.equals("0"))
            getSupportFragmentManager().beginTransaction().replace(R.id.fram, new AllVideoFrag(videoid, videoListJson, screen, pos)).commitNow();
        else
            bindAllTab();
    }

    public void bindAllTab() {
        fm = getSupportFragmentManager();
        viewPagerAdapter = new AllVideoViewPager(fm);
        // The order of addFragment sets the page indexes: 0 is AllVideoFrag and 1 is
        // ContestVideoFrag, which onPageSelected relies on.
        viewPagerAdapter.addFragment(new AllVideoFrag(videoid, videoListJson, screen, pos), "All Video");
        viewPagerAdapter.addFragment(new ContestVideoFrag(videoid, videoListJson, screen, pos), "Contest");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("cklmca", "sdajnj");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab titles come from the adapter, so the labels "All Video" and "Contest" passed
        // above show in the tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }


    // below will be triggered whenever tab is changed
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // This holds the index of the page shown last so onPageSelected can pause it. It starts at
        // 0 to match the first page shown.
        int currentPosition = 0;

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            viewPagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageSelected(int newPosition) {
            // Both fragments must implement FragmentLifecycle or these casts fail. For example,
            // moving from tab 0 to tab 1 resumes ContestVideoFrag first and then pauses
            // AllVideoFrag.
            FragmentLifecycle fragmentToShow = (FragmentLifecycle) viewPagerAdapter.getItem(newPosition);
            fragmentToShow.onResumeFragment();

            FragmentLifecycle fragmentToHide = (FragmentLifecycle) viewPagerAdapter.getItem(currentPosition);
            fragmentToHide.onPauseFragment();

            currentPosition = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onBackPressed() {
        // Only the system back action clears DCIM/ZalteVel. The toolbar back button just calls
        // finish() and leaves the folder in place.
        String appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ZalteVel";
        File folder = new File(appFolder);
        DeleteRecursive(folder);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (children != null) {
                for (File child : children) {
                    child.delete();
                    DeleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }
}
