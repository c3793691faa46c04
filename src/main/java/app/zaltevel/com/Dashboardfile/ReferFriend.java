/*
 * Holds one method, reerfriend, whose body is empty.
 */
package app.zaltevel.com.Dashboardfile;

public class ReferFriend {

    public void reerfriend() {
    }

}
