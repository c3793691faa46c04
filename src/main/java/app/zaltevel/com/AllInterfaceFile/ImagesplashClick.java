/*
 * Both callbacks have empty defaults, so an implementer overrides only the ones it handles.
 */
package app.zaltevel.com.AllInterfaceFile;

import app.zaltevel.com.AllModelFile.MyData;

import java.util.ArrayList;

public interface ImagesplashClick {
    default void itemClick(MyData data){

    }

    default void setAllData(ArrayList<MyData> dataArray, int pos){

    }
}
