/*
 * Supplies the same three profile tabs as ViewPagerAdapter, but without any emptiness check, so
 * fragments are built even when both strings are empty. putLength sets the page count, user id and
 * screen tag; the defaults are an empty id and "dash_tab".
 */
package app.zaltevel.com.AdapterFile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.zaltevel.com.TabFrag.MyChannelTabFrag;
import app.zaltevel.com.TabFrag.MyImagesTabFrag;
import app.zaltevel.com.TabFrag.MyVideoTabFrag;

public class profileViewPager extends FragmentStateAdapter {
    int count;
    String userid="",screen="dash_tab";
    public profileViewPager(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0, 1 and 2 map to the video, image and channel fragments in that order. Any
        // other position yields null, so count must not exceed 3.
        return position == 0 ? new MyVideoTabFrag(userid,screen) :
                (position == 1 ? new MyImagesTabFrag(userid, screen) :
                        (position == 2 ? new MyChannelTabFrag(userid, screen) : null));
    }

    @Override
    public int getItemCount() {
        return count;
    }
    public void putLength(int len,String userid,String screen){
        this.count=len;
        this.userid=userid;
        this.screen=screen;
    }
}
