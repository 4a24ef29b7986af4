/* Stand-in for the handset's edit field listener, which no registry serves. */
package com.samsung.util;

public interface OverlayEditFieldListener {
    void notifyEditFieldEvent(int actionType);
}
