/*
 * Turns one video JSON object into a MyData and also keeps each parsed value in a public field of
 * this object for the caller to read. getVideo reads every key with getString, so each one is
 * required, and only then builds the MyData.
 */
package app.zaltevel.com.Utils;

import android.util.Log;

import app.zaltevel.com.AllModelFile.MyData;

import org.json.JSONException;
import org.json.JSONObject;

public class getVIdeoJson {
    public String likes;
    public String views;
    public String isLiked;
    public String votes;
    public String isVoted;
    public String videoid;
    public String title;
    public String user_name;
    public String video;
    public String profileimage;
    public String video_thumb;
    public String user_id;
    public String liked;
    public String voted;
    public String description;
    public String contest_id;
    public String vid;
    MyData data;

    /**
     * If any key is missing, the exception is caught after the fields read before it have already
     * been updated. The method then returns the MyData from the previous successful call, or null
     * if none has succeeded yet, because data is a field. For example, a missing "vid" updates
     * videoid through contest_id but returns the earlier object.
     */
    public MyData getVideo(JSONObject jsonObject) {
        try {
            videoid = jsonObject.getString("id");
            title = jsonObject.getString("title");
            views = jsonObject.getString("views");
            likes = jsonObject.getString("likes");
            // isLiked and liked both hold the "liked" value, and isVoted and voted both hold
            // "voted"; only isLiked and isVoted reach the MyData.
            isLiked = jsonObject.getString("liked");
            votes = jsonObject.getString("votes");
            isVoted = jsonObject.getString("voted");
            user_name = jsonObject.getString("user_name");
            video = jsonObject.getString("video");
            video_thumb = jsonObject.getString("video_thumb");
            profileimage = jsonObject.getString("image");
            user_id = jsonObject.getString("user_id");
            liked = jsonObject.getString("liked");
            voted = jsonObject.getString("voted");
            description = jsonObject.getString("description");
            contest_id = jsonObject.getString("contest_id");
            vid = jsonObject.getString("vid");
            // "userid" and "user_id" are separate keys: user_id sets the video's user id, and
            // userid sets the id used for sharing.
            String userid= jsonObject.getString("userid");
            String isContest= jsonObject.getString("opencontest");

            data = new MyData();
            data.setVideoLikes(likes);
            data.setVideoViews(views);
            // The comment count is read straight from "comment" and is not kept in a field, so it
            // is also required.
            data.setCommentCount(jsonObject.getString("comment"));
            data.setVideoVotes(votes);
            data.setVideoLiked(isLiked);
            data.setVideoVoted(isVoted);
            data.setVideoUserId(user_id);
            data.setVideoId(videoid);
            data.setIsContest(isContest);
            data.setContestId(contest_id);
            data.setVideoUrl(video);
            data.setUserImage(profileimage);
            data.setDescription(description);
            data.setVideoImage(video_thumb);
            data.setUserName(user_name);
            data.setVideoTitle(title);
            data.setV_Id(vid);
            data.setUserIDToShare(userid);

            Log.e("fbuhasvbhf", videoid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
