/*
 * Three click callbacks default to doing nothing, and nullValue is an implicit public static final
 * constant holding null.
 */
package app.zaltevel.com.AllInterfaceFile;

import android.view.View;

public interface onItemClickListener {

    String nullValue = null;

   default void onItemCLickListener(String id, String status, View view){

   }

    default void contestClcks(String contestId, String videoType, View view){

    }

    default void channelVideoPlay(String checkClik, String position){

    }

}
