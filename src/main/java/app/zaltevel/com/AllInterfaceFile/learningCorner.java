/*
 * A single abstract method, so a lambda fits; it receives a RecyclerView and a position.
 */
package app.zaltevel.com.AllInterfaceFile;

import androidx.recyclerview.widget.RecyclerView;

public interface learningCorner {
    void data(RecyclerView recyclerView, int pos);
}
