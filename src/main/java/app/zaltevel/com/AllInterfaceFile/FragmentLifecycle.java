/*
 * Two abstract callbacks, one for pausing and one for resuming, that every implementer must
 * supply.
 */
package app.zaltevel.com.AllInterfaceFile;

public interface FragmentLifecycle  {

    void onPauseFragment();
    void onResumeFragment();

}
