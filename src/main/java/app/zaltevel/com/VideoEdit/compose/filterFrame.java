/*
 * Callback the adapters use to report a tap; each method defaults to a no-op, so implementers
 * override only what they use.
 */
package app.zaltevel.com.VideoEdit.compose;

import app.zaltevel.com.VideoEdit.FilterType;

public interface filterFrame {

    default void  addFilter(FilterType filterType){
        
    }

    default void addfilteFrame(String bigImage) {

    }

    default void getItems(String videoTitle) {
    }
}
