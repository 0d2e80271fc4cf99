package com.obrario.kw9665sdk.util;

import java.util.Observable;

/**
 * Hands the unread-message count to the float ball: "0" hides its badge, anything else shows it.
 */
public class EventCenter extends Observable {
    /**
     * One shared instance, made when the class loads; every poster and observer uses it.
     */
    private static final EventCenter instance = new EventCenter();

    public static EventCenter getInstance() {
        return instance;
    }

    public void post(String msg) {
        // Observable only notifies when changed is set, so without this call the observers receive
        // nothing.
        setChanged();
        notifyObservers(msg);
    }
}
