/*
 * Carries a single boolean network-connectivity flag, fixed at construction.
 */
package com.drametro.miyamibao.app.event;

public class NetStatusEvent {
    public boolean isNet;
    public NetStatusEvent(boolean isNet) {
        this.isNet = isNet;
    }

    public boolean isNet() {
        return isNet;
    }
}
