/*
 * A single abstract method, so a lambda can implement this click callback.
 */
package app.zaltevel.com.AllInterfaceFile;

public interface chitChatItemClick {
    void itemClick(String uid, String userId, String userName);
}
