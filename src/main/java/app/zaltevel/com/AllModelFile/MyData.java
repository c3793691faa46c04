/*
 * A mutable holder of dozens of independent values, nearly all Strings, each read and written
 * through its own getter and setter with no checks or conversion. Counts, amounts and flag-like
 * values are kept as text exactly as given, so parsing, null handling and defaults are left to the
 * caller. Unset Strings read as null, unset ints as 0 and the boolean as false. The fields are
 * package-private, so other classes in this package can read or write them directly without the
 * accessors. The three-argument constructor fills only the title, id and list, while the
 * no-argument one leaves every field for the setters to fill.
 */
package app.zaltevel.com.AllModelFile;

import android.graphics.Bitmap;

import app.zaltevel.com.remote.LearningCornerData;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no equals or hashCode override, so two instances holding the same values compare
 * unequal, and list lookups such as indexOf match by identity only.
 */
public class MyData {
String description;
String siNo;
String amount ;
String action;
String type;
String childScreen;
String status;
String isAds;
Bitmap bitmapthumb;
String cus_img_cost;
/**
 * Defaults to 0 when never set, so code that switches on getViewType gets the 0 case for objects
 * from either constructor.
 */
int viewType;
public int getViewType() {
        return viewType;
    }



/**
 * Starts as an empty list, so getList does not return null for objects from the no-argument
 * constructor. Both setList and the three-argument constructor replace it, and a null passed to
 * either makes getList return null.
 */
List<LearningCornerData> list =new ArrayList<> ();
public void setViewType(int viewType) {
        this.viewType = viewType;
    }
/**
 * Returns the stored list itself, not a copy, so changes made through the result change this
 * object's contents.
 */
public List<LearningCornerData> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here too.
     */
    public void setList(List<LearningCornerData> list) {
        this.list = list;
    }









    /**
     * Sets only videoTitle, videoId and list. Every other field keeps its default; for example,
     * getVideoUrl returns null and getViewType returns 0 until they are set.
     */
    public MyData(String title, String id, List<LearningCornerData> list) {
        this.videoTitle = title;
        this.videoId = id;
        this.list = list;
    }

    /**
     * Every field stays at its default except list, which its initialiser makes an empty
     * ArrayList.
     */
    public MyData() {

    }

    /**
     * Stored as a String with no numeric check, so a caller computing a cost must parse it and
     * handle null or non-numeric text.
     */
    public String getCus_img_cost() {
        return cus_img_cost;
    }

    public void setCus_img_cost(String cus_img_cost) {
        this.cus_img_cost = cus_img_cost;
    }




/**
 * Stored as text, so any test of this value is an exact string comparison, case included.
 */
String openContest;

    public String getOpenContest() {
        return openContest;
    }

    public void setOpenContest(String openContest) {
        this.openContest = openContest;
    }



    String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Although the getter reads like a flag, this is a String that can be null. Writing the
     * comparison as expected.equals(getIsContest()) gives false on null instead of throwing a
     * NullPointerException.
     */
    String isContest;

    public String getIsContest() {
        return isContest;
    }

    public void setIsContest(String isContest) {
        this.isContest = isContest;
    }
    /**
     * A count held as text, so incrementing it means parsing: "4" is parsed, one is added, and "5"
     * is stored back with setCommentCount.
     */
    String commentCount;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
    String permission;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * An int that reads as 0 when unset. If it is used as an Android resource id, 0 can mark it as
     * unset, because no valid resource id is 0.
     */
    int drawable;
    public Bitmap getBitmapthumb() {
        return bitmapthumb;
    }

    /**
     * Stores the Bitmap reference, not a copy, so its pixels stay in memory as long as this object
     * is reachable.
     */
    public void setBitmapthumb(Bitmap bitmapthumb) {
        this.bitmapthumb = bitmapthumb;
    }



    /**
     * Stored as text, so ordering by it compares characters, and "10" comes before "9" unless the
     * values are parsed first.
     */
    public String getSiNo() {
        return siNo;
    }

    public void setSiNo(String siNo) {
        this.siNo = siNo;
    }




    /**
     * Text, so joining two amounts with + concatenates them unless they are parsed first: "5" +
     * "10" gives "510".
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildScreen() {
        return childScreen;
    }

    public void setChildScreen(String childScreen) {
        this.childScreen = childScreen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsAds() {
        return isAds;
    }

    public void setIsAds(String isAds) {
        this.isAds = isAds;
    }

    /**
     * thumbImage is independent of bitmapthumb; setting one never changes the other.
     */
    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }













    String thumbImage;
    /**
     * Like drawable, this is an int that reads as 0 until setViewIcon is called.
     */
    int viewIcon;
    String videoType;
    String contestRround;

    public String getUserIDToShare() {
        return userIDToShare;
    }

    public void setUserIDToShare(String userIDToShare) {
        this.userIDToShare = userIDToShare;
    }

    String userIDToShare;
    public String getContestRround() {
        return contestRround;
    }

    public void setContestRround(String contestRround) {
        this.contestRround = contestRround;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getViewIcon() {
        return viewIcon;
    }

    public void setViewIcon(int viewIcon) {
        this.viewIcon = viewIcon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    String notifId;

    public String getNotifId() {
        return notifId;
    }

    public void setNotifId(String notifId) {
        this.notifId = notifId;
    }

    String newNotif;

    public String getNewNotif() {
        return newNotif;
    }

    public void setNewNotif(String newNotif) {
        this.newNotif = newNotif;
    }

    String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    String uDate;

    public String getuDate() {
        return uDate;
    }

    public void setuDate(String uDate) {
        this.uDate = uDate;
    }

    String [] imageArray;

    /**
     * The getter and setter pass the same array reference, so writing an element through the
     * returned array changes what this object holds. A null stored here is returned as null.
     */
    public String[] getImageArray() {
        return imageArray;
    }

    public void setImageArray(String[] imageArray) {
        this.imageArray = imageArray;
    }

    /**
     * uid, userId, videoUserId and sboardCstmrId are separate fields. No setter keeps them in
     * step, so each must be set on its own.
     */
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * v_Id is separate from videoId; setting one leaves the other unchanged.
     */
    String v_Id;

    public String getV_Id() {
        return v_Id;
    }

    public void setV_Id(String v_Id) {
        this.v_Id = v_Id;
    }

    //all video list
    String videoTitle;

    /**
     * Also filled by the title argument of the three-argument constructor.
     */
    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    String videoImage;

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    String categoryTitle;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    String videoViews;

    /**
     * Views, likes and votes are held as text and returned as given, with no parsing or formatting
     * here.
     */
    public String getVideoViews() {
        return videoViews;
    }

    public void setVideoViews(String videoViews) {
        this.videoViews = videoViews;
    }

    String videoLikes;

    public String getVideoLikes() {
        return videoLikes;
    }

    public void setVideoLikes(String videoLikes) {
        this.videoLikes = videoLikes;
    }

    String videoVotes;

    public String getVideoVotes() {
        return videoVotes;
    }

    public void setVideoVotes(String videoVotes) {
        this.videoVotes = videoVotes;
    }

    String videoUserName;

    public String getVideoUserName() {
        return videoUserName;
    }

    public void setVideoUserName(String videoUserName) {
        this.videoUserName = videoUserName;
    }

    String videoProfileImage;

    public String getVideoProfileImage() {
        return videoProfileImage;
    }

    public void setVideoProfileImage(String videoProfileImage) {
        this.videoProfileImage = videoProfileImage;
    }

    String videoUserId;

    public String getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(String videoUserId) {
        this.videoUserId = videoUserId;
    }

    String videoLiked;

    /**
     * videoLiked and videoVoted are Strings rather than booleans, so null, empty and any other
     * text are all possible values; compare against the expected literal.
     */
    public String getVideoLiked() {
        return videoLiked;
    }

    public void setVideoLiked(String videoLiked) {
        this.videoLiked = videoLiked;
    }

    String videoVoted;

    public String getVideoVoted() {
        return videoVoted;
    }

    public void setVideoVoted(String videoVoted) {
        this.videoVoted = videoVoted;
    }


    String videoId;

    /**
     * Also filled by the id argument of the three-argument constructor.
     */
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    //for contest
    String contestList;

    public String getContestList() {
        return contestList;
    }

    public void setContestList(String contestList) {
        this.contestList = contestList;
    }

    String catId;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    String bigImage;

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    /**
     * follow and unfollow are independent, so setting one does not clear the other, and both can
     * hold values at once.
     */
    String follow;

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    String unfollow;

    public String getUnfollow() {
        return unfollow;
    }

    public void setUnfollow(String unfollow) {
        this.unfollow = unfollow;
    }

    String myUrl;

    public String getMyUrl() {
        return myUrl;
    }

    public void setMyUrl(String myUrl) {
        this.myUrl = myUrl;
    }

    String userCity;

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    String userState;

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    String contestTitle;

    public String getContestTitle() {
        return contestTitle;
    }

    public void setContestTitle(String contestTitle) {
        this.contestTitle = contestTitle;
    }

    String contestId;

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    String contestStatus;

    public String getContestStatus() {
        return contestStatus;
    }

    public void setContestStatus(String contestStatus) {
        this.contestStatus = contestStatus;
    }




    //contest leader dashboard
    String sboardUsename, sboardCity, sboardState, sboardPoints, sboardCstmrId,
    sboardVotes, sboardTotal, sboardRank;

    /**
     * Backs two accessor pairs, getIsSelected/setIsSelected and isSelected/setSelected. Both pairs
     * read and write this one field, so each sees the other's writes. It defaults to false.
     */
    boolean isSelected;

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The sboard fields declared together above all start as null and are set one at a time; no
     * method fills them as a group.
     */
    public String getSboardUsename() {
        return sboardUsename;
    }

    public void setSboardUsename(String sboardUsename) {
        this.sboardUsename = sboardUsename;
    }

    public String getSboardCity() {
        return sboardCity;
    }

    public void setSboardCity(String sboardCity) {
        this.sboardCity = sboardCity;
    }

    public String getSboardState() {
        return sboardState;
    }

    public void setSboardState(String sboardState) {
        this.sboardState = sboardState;
    }

    public String getSboardPoints() {
        return sboardPoints;
    }

    public void setSboardPoints(String sboardPoints) {
        this.sboardPoints = sboardPoints;
    }

    public String getSboardCstmrId() {
        return sboardCstmrId;
    }

    public void setSboardCstmrId(String sboardCstmrId) {
        this.sboardCstmrId = sboardCstmrId;
    }

    public String getSboardVotes() {
        return sboardVotes;
    }

    public void setSboardVotes(String sboardVotes) {
        this.sboardVotes = sboardVotes;
    }

    public String getSboardTotal() {
        return sboardTotal;
    }

    public void setSboardTotal(String sboardTotal) {
        this.sboardTotal = sboardTotal;
    }

    /**
     * The rank is text, so sorting by it compares characters, and "2" sorts after "10" unless the
     * values are parsed.
     */
    public String getSboardRank() {
        return sboardRank;
    }

    public void setSboardRank(String sboardRank) {
        this.sboardRank = sboardRank;
    }

    /**
     * userName is separate from videoUserName and sboardUsename, and each is set independently.
     */
    String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    String userImage;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserLname() {
        return userLname;
    }

    public void setUserLname(String userLname) {
        this.userLname = userLname;
    }

    public String getUserCoverImage() {
        return userCoverImage;
    }

    public void setUserCoverImage(String userCoverImage) {
        this.userCoverImage = userCoverImage;
    }

    public String getUserFollowers() {
        return userFollowers;
    }

    public void setUserFollowers(String userFollowers) {
        this.userFollowers = userFollowers;
    }

    public String getUserLikes() {
        return userLikes;
    }

    public void setUserLikes(String userLikes) {
        this.userLikes = userLikes;
    }

    public String getUserVotes() {
        return userVotes;
    }

    public void setUserVotes(String userVotes) {
        this.userVotes = userVotes;
    }

    /**
     * These fields are declared after their accessors, which Java allows because a field can be
     * used anywhere in the class body.
     */
    String userLname, userCoverImage, userFollowers, userLikes, userVotes;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String userId;

    /**
     * screenName is independent of childScreen; setting one leaves the other unchanged.
     */
    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    String screenName;
    //model for selecting

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Has the same effect as setIsSelected. The field needs no this-qualifier because the
     * parameter is named selected and does not hide it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * followCount is independent of userFollowers; nothing copies one into the other.
     */
    String followCount;

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    String userComments;

    /**
     * userComments is separate from commentCount, so updating one leaves the other unchanged.
     */
    public String getUserComments() {
        return userComments;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }

}
