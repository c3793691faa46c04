package app.zaltevel.com.AllModelFile;

/**
 * One post of the social feed (socialporch, socialporchmedia, socialporchpostbyid), as the feed
 * screens fill it from the "postdata" rows. Every value is kept as the text the server sent.
 */
public class SocialData {
    String f_name, l_name, likes, comment, content, userimage, postimage, video_thumb, user_id, likeid, liked, video, rdate, type, isDropDown, screen;

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getL_name() {
        return l_name;
    }

    public void setL_name(String l_name) {
        this.l_name = l_name;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getPostimage() {
        return postimage;
    }

    public void setPostimage(String postimage) {
        this.postimage = postimage;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /** The post's id: likes, comments and reports name the post by it. */
    public String getLikeid() {
        return likeid;
    }

    public void setLikeid(String likeid) {
        this.likeid = likeid;
    }

    /** "0" when the signed-in user has not liked the post. */
    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    /** "video" or "image"; any other value is a text-only post. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsDropDown(String isDropDown) {
        this.isDropDown = isDropDown;
    }

    /** "socialporch" for a feed row, "porchmedia" for a media-tab row. */
    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }
}
