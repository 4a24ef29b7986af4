/*
 * Stand-in for the handset's overlay edit field API (com.samsung.util), which no registry serves.
 */
package com.samsung.util;

public interface OverlayEditFieldListener {
    void notifyEditFieldEvent(int actionType);
}
