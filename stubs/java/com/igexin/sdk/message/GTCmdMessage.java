// Stand-in for Getui's GTCmdMessage (com.igexin.sdk.message), which no registry here serves: the result of a
// command (such as binding an alias), only logged by the app.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
