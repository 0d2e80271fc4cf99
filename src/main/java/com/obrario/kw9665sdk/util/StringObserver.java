/*
 * Adapts java.util.Observer to a String callback. update casts its argument, so a non-String
 * argument throws ClassCastException, while null reaches onMessage as null.
 */
package com.obrario.kw9665sdk.util;

import java.util.Observable;
import java.util.Observer;

public abstract class StringObserver implements Observer{
        @Override
    public void update(Observable o, Object arg) {
            onMessage((String)arg);
        }

        public abstract void onMessage(String msg);
}
