/*
 * Adds nothing to MiddlewareWebChromeBase and exposes it as a concrete delegate class.
 */
package com.selmelia.android.powersdk.web.delegate;

import com.selmelia.android.powersdk.web.base.MiddlewareWebChromeBase;

public class AWebChromeClient extends  MiddlewareWebChromeBase
{

}
