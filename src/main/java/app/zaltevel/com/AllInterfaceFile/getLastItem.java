package app.zaltevel.com.AllInterfaceFile;

import app.zaltevel.com.AllModelFile.MyData;

/**
 * Every method has an empty default, so implementers override only what they need. Calls they
 * leave alone are no-ops.
 */
public interface getLastItem {

    default void allItem(String lastItem){

    }

    default void getVidio(MyData data, int pos, String screen){

    }

    //for share data
    default   void sharedata(String title, String userId){

    }

    //for downloading a video
    default void downloadVideoInterface(String videoUrl,String type,String userName,String userIDToShare){

    }

    default void allReport(String report){

    }

    //to update comment in interface
    default void commentUpdate(String videoID, String commentId, String url, String type){

    }

    //to upload the thumb of image
    default void uploadThumb(String videoUrl, String videoId, int position){

    }
}
