/*
 * Callback pair, with one hook for expanding and one for closing.
 */
package com.evvario.mraid.adview;

public interface AdExpandListener {
    public void onExpand();
    public void onClose();
}
