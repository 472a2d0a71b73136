package com.example.trafficcontrol.api;

/**
 * Implemented by objects that expose a manual bell ring state.
 */
public interface ActivatableBell {
    /**
     * @param ringing true to start ringing, false to stop
     */
    void setBellRinging(boolean ringing);
}
