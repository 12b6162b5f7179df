/*
 * Two image helpers: one reads an image file's pixel size without loading its pixels, the other
 * rewrites a sized-image URL to ask for another size.
 */
package com.selmelia.android.powersdk.base.util;

import android.graphics.BitmapFactory;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * image 工具类
 * 
 */
public class PwrImageUtil {

    /**
     * 获取图片的提示信息（宽度,高度）
     * 
     * @param imagePath 图片在手机上的路径
     * @return 文件提示信息
     */
	public static String getImageTips(String imagePath) {
	    int width;
	    int height;
	    String imageTips;
	    
	    if (PwrValidateUtil.isBlank(imagePath)) {
	        return "";
	    }

	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Only the header is decoded, so outWidth and outHeight are filled in without allocating a
	    // bitmap.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(imagePath, options);

	    width = options.outWidth;
	    height = options.outHeight;

	    // Returned as "width,height", e.g. "1080,1920"; if the file cannot be decoded,
	    // BitmapFactory leaves both at -1.
	    imageTips = width + "," + height;

	    PWRLogUtil.debug("图片规格："+imageTips);
	    return imageTips;
	}
	
	/**
	 * 将文件名为 s/m/l/o 的图片地址替换为指定规格（默认 s）
	 */
	public static String getImageForType(String url, String type) {
	    if (PwrValidateUtil.isBlank(url)) {
	        return "";
	    }
	    
	    // Strings without "http" are taken as local paths and returned unchanged.
	    if (!url.contains("http")) {
	        return url;
	    }
	    
	    String newUrl;
	    
		if (PwrValidateUtil.isBlank(type)) {
			type = "s";
		}

		String fileName;
		int index = url.lastIndexOf("/");
		if (index != -1) {
			fileName = url.substring(index + 1);
		} else {
			fileName = url;
		}

		String suffix = "";
		String name;

		int i = fileName.lastIndexOf(".");
		if (i != -1) {
			suffix = fileName.substring(i);
			name = fileName.substring(0, i);
		} else {
			name = fileName;
		}

		// Only a base name of exactly o, l, s or m is swapped, and the extension is kept:
		// ".../img/o.jpg" with type "m" becomes ".../img/m.jpg".
		if ("o".equals(name) || "l".equals(name) || "s".equals(name)
				|| "m".equals(name)) {
			newUrl = url.substring(0, index + 1) + type + suffix;
		} else {
		    newUrl = url;
		}
		
		return newUrl;
	}

}
