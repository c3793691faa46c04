/*
 * Supplies a ViewPager2 with tab pages: position 0 is an AllImageFrag built with the stored video
 * id, and position 1 is an ImageBuyFrag.
 */
package app.zaltevel.com.Imagesplash_tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class PagerBindAdpter extends FragmentStateAdapter {
    int count;
    String videoid = "", screen = "dash_tab";

    public PagerBindAdpter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if(position==0)
            return  new AllImageFrag(videoid);
        else if(position==1)
            return  new ImageBuyFrag();
        else return null;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Sets how many pages the pager reports and which id AllImageFrag receives. Call it before the
     * pager asks for items, since count is 0 until then.
     */
    public void  putLength(int length, String videoid){
        count =length;
        this.videoid=videoid;
        this.screen = screen;
    }
}
