/*
 * Supplies one or two follower tabs for a ViewPager2. putLength must run before paging starts,
 * because it sets the tab count plus the URLs and titles that createFragment passes to each
 * fragment. If the first title is "Supporters", only a FollowFrag is produced; otherwise position
 * 1 adds an UnfollowFrag built from the following URL.
 */
package app.zaltevel.com.AdapterFile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.zaltevel.com.TabFrag.FollowFrag;
import app.zaltevel.com.TabFrag.UnfollowFrag;

public class FollowerViewPager extends FragmentStateAdapter {
    int count;
    String url,screen1,screen2,followingurl,userid;
    public FollowerViewPager(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
         // screen1 is null until putLength runs, so calling createFragment before then throws.
         if (screen1.equals("Supporters")){
             if (position==0) {
                 return new FollowFrag(url,screen1);
             }
         }else {
             if (position == 0) {
                 return new FollowFrag(url, screen1);
             } else if (position == 1) {
                 return new UnfollowFrag(followingurl, screen2);
             }
         }
        // Any position not handled above ends here. count must therefore be 1 for "Supporters" and
        // at most 2 otherwise, or this null reaches ViewPager2.
        return null;
    }


    @Override
    public int getItemCount() {
        return count;
    }
    public void putLength(int len,String tabtext1,String tabtext2,String url,String furl){
        this.count=len;
        this.url=url;
        this.screen2=tabtext2;
        this.screen1=tabtext1;
        this.followingurl=furl;
    }
}
