/*
 * Empty class with no fields or methods.
 */
package com.selmelia.android.powersdk.app;

public class DataBindingTriggerClass {
}
