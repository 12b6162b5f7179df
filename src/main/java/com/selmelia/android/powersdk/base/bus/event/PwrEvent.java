/*
 * Holds one event-name string and no other state.
 */
package com.selmelia.android.powersdk.base.bus.event;

public class PwrEvent {

    public final static String EVENT_MANAGE_APP = "event_manage_app";

}
