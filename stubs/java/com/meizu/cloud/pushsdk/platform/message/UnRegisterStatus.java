// Stand-in for Meizu Push's UnRegisterStatus (com.meizu.cloud.pushsdk.platform.message); Maven Central here serves no
// version of it. A status the app's receiver gets and only logs.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
