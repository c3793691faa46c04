package app.zaltevel.com.TabFrag;

/**
 * The second tab of DashFollowers ("Following" or "Friend Request"): the same list as FollowFrag,
 * read from the second URL.
 */
public class UnfollowFrag extends FollowFrag {

    public UnfollowFrag() {
    }

    public UnfollowFrag(String url, String screen) {
        super(url, screen);
    }
}
