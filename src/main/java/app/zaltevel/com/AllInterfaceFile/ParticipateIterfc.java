/*
 * One abstract callback that passes an item id, a screen name, a title and a status.
 */
package app.zaltevel.com.AllInterfaceFile;

public interface ParticipateIterfc {

    public void getItemId(String id, String screenName, String videoTit, String status);
}
