/*
 * Declares four no-argument hooks named start, pause, stop and destroy.
 */
package com.obrario.kw9665sdk.callback;

public interface LifecycleListener {

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();
}
