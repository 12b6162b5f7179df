/*
 * Checks whether a given app is installed and signed with an expected signature. Subclasses supply
 * the package name and the signature. isInstalled looks the package up, then calls
 * validateAppSignature, which compares each signing certificate's lowercased character form
 * against getSignature. A missing package yields false.
 */
package com.selmelia.android.powersdk.component.util.appInstalled;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public abstract  class BaseAppInstalled{  
    // 验证已安装app的签名是否与预期一致  
    private boolean validateAppSignature(Context context, String packageName) {  
        PackageInfo packageInfo;  
        // Starts empty, so if the package is not found the loop has nothing to match and the
        // method returns false.
        Signature[] signatureList=new Signature[0];  
        try {   
            PackageManager pm = context.getPackageManager();  
            packageInfo = pm.getPackageInfo(  
                    packageName,   
                    PackageManager.GET_SIGNATURES);  
            signatureList = packageInfo.signatures;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
          
        //如果该包的签名与预期签名不匹配，则认为本地的app已经被篡改  
        for (Signature signature : signatureList) {  
            //对比签名  
            if(signature.toCharsString().toLowerCase().equals(getSignature())){  
                return true;  
            }  
        }  
          
        return false;  
    }  
      
    /** 
     * 检测应用是否安装且签名匹配 
     * @param context  上下文 
     * @return Boolean  
     */  
    public boolean isInstalled(Context context){  
    	boolean installed = false;
    	try {
			String packageName = getPackageName();
			// This lookup mainly detects absence through NameNotFoundException;
			// validateAppSignature repeats it to read the signatures.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if(packageInfo != null && validateAppSignature(context, packageName)){  
            	installed = true;
            }else{
            	installed = false;
            }
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		} catch (NullPointerException e) {
			installed = false;
		}
        return installed;  
    }  
      
    //要校验的应用的包名  
    protected abstract String getPackageName();
    //应用签名信息（十六进制字符串）  
    protected abstract String getSignature();
}
