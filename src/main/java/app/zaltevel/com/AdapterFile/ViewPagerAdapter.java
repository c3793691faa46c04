/*
 * Supplies up to three profile tabs for a ViewPager2: video, image and channel fragments at
 * positions 0, 1 and 2, each given the user id and screen tag. putLength sets the page count and
 * those two values. Until it runs, userid is empty and screen is "dash_tab".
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

public class ViewPagerAdapter extends FragmentStateAdapter {
    int count;
    String userid="",screen="dash_tab";
    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position==0){
            // The guard passes when either string is non-empty; with the defaults, "dash_tab"
            // alone is enough. A null userid or screen passed through putLength would throw here.
            if (!userid.isEmpty() || !screen.isEmpty()) {
                return new MyVideoTabFrag(userid,screen);
            }
        }else if (position==1){
            if (!userid.isEmpty() || !screen.isEmpty()) {
                return new MyImagesTabFrag(userid,screen);
            }
        }else if (position==2) {
            if (!userid.isEmpty() || !screen.isEmpty()) {
                return new MyChannelTabFrag(userid,screen);
            }
        }
        // Reached for positions beyond 2, or when both strings are empty, so count must stay at 3
        // or below.
        return null;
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
