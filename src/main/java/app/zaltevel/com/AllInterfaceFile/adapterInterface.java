/*
 * One callback with an empty default, so implementers need no override.
 */
package app.zaltevel.com.AllInterfaceFile;

public interface adapterInterface {

    default void update(String value, int pos, String type){

    }

}
