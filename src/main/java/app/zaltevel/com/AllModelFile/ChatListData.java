package app.zaltevel.com.AllModelFile;

/**
 * One entry of the chat list (smartbuzz): either a tile of the contacts strip (onlineList "1") or a
 * conversation row with its last message.
 */
public class ChatListData {
    String onlineList, userId, userName, userImage, status, msg;

    public String getOnlineList() {
        return onlineList;
    }

    public void setOnlineList(String onlineList) {
        this.onlineList = onlineList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /** "f-online" or "f-off" for a strip tile. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
