/*
 * Declares no fields or methods, so an instance carries meaning only through its class type.
 */
package com.selmelia.android.powersdk.base.event;

public class PwrRequestLoginMsg {
}
