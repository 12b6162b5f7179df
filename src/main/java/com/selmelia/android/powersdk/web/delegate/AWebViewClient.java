/*
 * Adds nothing to MiddlewareWebClientBase and exposes it as a concrete delegate class.
 */
package com.selmelia.android.powersdk.web.delegate;

import com.selmelia.android.powersdk.web.base.MiddlewareWebClientBase;

public class AWebViewClient extends MiddlewareWebClientBase
{

}
