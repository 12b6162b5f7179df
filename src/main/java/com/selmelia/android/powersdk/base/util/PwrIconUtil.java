/*
 * Builds user avatars for an ImageView, in priority order: a network picture when a URL is given,
 * else a rounded tile that draws the end of the user's name, else a local default picture.
 * setUserIconImage works out from the view width and requested radius whether to draw a circle and
 * how large the corners may be, then hands off to showNetImage, showNameImage or showDefaultImage,
 * which load through PWRGlideLoader. Text tiles are NameGradientDrawable instances built by
 * setNameIcon, and their background is either a fixed color or one chosen from the name's hash by
 * getRandomColor. Every entry point first passes check, so nothing is drawn for a null view or a
 * finishing Activity.
 */
package com.selmelia.android.powersdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selmelia.android.powersdk.base.R;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * android icon 相关工具包
 */
public class PwrIconUtil {

	private static final String	TAG					= PwrIconUtil.class.getSimpleName();

	public static final int	    DEFAULT_TYPE		= 0x0;

	public static final int	    NAME_TYPE			= 0x1;

	/**
	 * Palette for getRandomColor; index 0 is also the color used for a blank name.
	 */
	private static final String[]	colors				= new String[] {"#FFFFFF", "#5EC3FF", "#26d7a4", "#fbca61", "#f7b55e",
	        "#b38979"};

	/**
	 * Guards every loader: a null context, a finishing Activity or a null view means nothing
	 * should be loaded into the view.
	 */
	private static boolean check(Context context, ImageView imageView) {
	    if (context == null) {
	    	return false;
	    }
    	if (context instanceof Activity) {
    		if (((Activity) context).isFinishing()) {
    			return false;
    		}
    	}
    	if (imageView == null) {
    		return false;
    	}
    	return true;
	}
	
	/**
	 * 不超过当前控件的宽高一半
	 * 
	 * @param context
	 *            全局context
	 * @param requireRadius
	 *            请求的圆角半径
	 * @param imageViewWidth
	 *            边长
	 * @return 实际显示圆角大小
	 */
	private static float getRealRadius(Context context,
			float requireRadius, float imageViewWidth) {
		// The view's half-width is converted to dp so that it is compared in the same unit as the
		// requested radius, which keeps the corners from going past a circle.
		float realRadius = Math.min(requireRadius,
				PWRUiUtil.px2dp((int) ((imageViewWidth / 2) )));
		return realRadius;
	}

	/**
	 * 根据用户名生成不同的颜色
	 * 
	 * @param name
	 *            用户名，取其hashCode选择颜色
	 */
	public static int getRandomColor(String name) {
		if (PwrValidateUtil.isBlank(name)) {
			return Color.parseColor(colors[0]);
		}
		// The remainder keeps the sign of the hash but its size stays below colors.length, so
		// Math.abs always gives an index from 0 to 5; for example a hash of -7 gives -7 % 6 = -1,
		// so index 1.
		int index = name.hashCode();
		index = Math.abs(index % colors.length);
		return Color.parseColor(colors[index]);
	}

	/**
	 * 设置用户头像(通过imageview控件大小方式), 默认没取到头像或取到头像为空用指定的默认头像显示
	 * <p>
	 * 注：如果ImageView背景色与当前theme或头像色相近时，请使用setUserIconImage带randomColor参数的方法
	 * </p>
	 * 
	 * @param context
	 *            全局context
	 * @param imageView
	 *            需要设置头像的imageview
	 * @param viewWidth
	 *            需要设置头像的imageview宽度(px)
	 * @param showType
	 *            0 显示默认图像，1 显示昵称文字图
	 * @param url
	 *            头像网络地址(可以为空)
	 * @param name
	 *            用户昵称(可以为空)
	 * @param radius
	 *            圆角半径 (dp)
	 * @param pic
	 *            显示的默认图像
	 */
	public static void setUserIconImage(Context context, ImageView imageView,
			float viewWidth, int showType, String url, String name,
			float radius, int pic) {
		// Uses the theme's avatar background color, with the background not derived from the name.
		setUserIconImage(context, imageView, viewWidth, showType, url, name, radius, pic, false,
				context.getResources().getColor(R.color.pwr_user_icon_bg));
	}

	/**
	 * 设置用户头像(通过imageview控件大小方式), 默认没取到头像或取到头像为空用指定的默认头像显示
	 * <p>
	 * 注：如果ImageView背景色与当前theme或头像色相近时，将randomColor参数设为true，根据名字生成背景色
	 * </p>
	 * 
	 * @param context
	 *            全局context
	 * @param imageView
	 *            需要设置头像的imageview
	 * @param viewWidth
	 *            需要设置头像的imageview宽度(px)
	 * @param showType
	 *            0 显示默认图像，1 显示昵称文字图
	 * @param url
	 *            头像网络地址(可以为空)
	 * @param name
	 *            用户昵称(可以为空)
	 * @param radius
	 *            圆角半径 (dp)
	 * @param pic
	 *            显示的默认图像
	 * @param randomColor
	 *            为true时根据名字hash值生成背景色
	 * @param defaultIconColor
	 *            头像背景色（当randomColor为false时有效，用于适配主题色）
	 */
	public static void setUserIconImage(final Context context, final ImageView imageView,
			float viewWidth, final int showType,final String url, final String name,
			final float radius, final int pic, final boolean randomColor, 
			final int defaultIconColor) {
		if (!check(context, imageView)) {
			return;
		}

		PWRLogUtil.debug(TAG, "imageView控件宽：" + viewWidth);

		// The radius comes in dp, so it is turned into pixels before being compared with the pixel
		// width of the view.
		float diameter = PWRUiUtil.dp2px(radius) * 2;
		PWRLogUtil.debug(TAG, "直径："+diameter);

		// Treated as a circle when twice the radius is within 10 px of the width; for example, if
		// 20 dp comes to 40 px, the diameter is 80 and a view 84 px wide is drawn as a circle.
		boolean isCircle = Math.abs(viewWidth - diameter) < 10f;
		PWRLogUtil.debug(TAG, "是否圆形："+isCircle);

		float realRadius = getRealRadius(context, radius, viewWidth);
		// A width of 0 would cap the radius at a half-width of zero, so the requested radius is
		// used as given.
		if (viewWidth == 0) {
			realRadius = radius;
		}
		PWRLogUtil.debug(TAG, "半径："+realRadius);
		// A radius of zero or less leaves the view unchanged, with not even the default picture
		// set.
		if (realRadius <= 0) {
			return;
		}

		// A URL takes priority over showType; a showType other than NAME_TYPE or DEFAULT_TYPE with
		// no URL leaves the view unchanged.
		if(!PwrValidateUtil.isBlank(url)) {
			showNetImage(context, imageView, url, pic, realRadius, isCircle);
		} else if (showType == NAME_TYPE) {
			showNameImage(context, imageView, name, realRadius, randomColor, defaultIconColor);
		} else if (showType == DEFAULT_TYPE) {
			showDefaultImage(context, imageView, pic, realRadius, isCircle);
		}
	}

	/**
	 * Group variant: loads without rounding, and a name tile gets square corners, keeps only the
	 * name's last character and sets its text at 0.6 of the tile's height.
	 */
	public static void setGroupUserIcon(final Context context, final ImageView imageView,
			float viewWidth, final int showType,final String url, final String name,
			 final int pic, final int defaultIconColor,
			 boolean hasCache) {
		if (!check(context, imageView)) {
			return;
		}

		PWRLogUtil.debug(TAG, "imageView控件宽：" + viewWidth);

		if(!PwrValidateUtil.isBlank(url)) {
			PWRGlideLoader.loadPic(context, url, pic, imageView);
		} else if (showType == NAME_TYPE) {
			// The drawing cache is switched on or off only on the name-tile path.
			imageView.setDrawingCacheEnabled(hasCache);
			setNameIcon(imageView, PWRUiUtil.dp2px(0), name, defaultIconColor, true, 1,0.6);
		} else if (showType == DEFAULT_TYPE) {
			showDefaultImage(context, imageView, pic, 0, false);
		}
	}

	/**
	 * 根据提供的网络地址显示头像
	 * 
	 * @param imageView
	 * @param url
	 * @param pic
	 */
	private static void showNetImage(Context context, ImageView imageView,
			String url, int pic, float radius, 
			boolean isCircle) {
		if (!check(context, imageView)) {
			return;
		}
		
		// Repeats the blank-URL test so that a direct caller still gets the default resource.
		if (PwrValidateUtil.isBlank(url)) {
			imageView.setImageResource(pic);
			return;
		}
		
		if(isCircle) {
			PWRGlideLoader.loadCirclePic(context, pic, url, imageView);
		} else {
			PWRGlideLoader.loadRoundPic(context, url, pic, radius, imageView);
		}

	}
	
	/**
	 * 根据姓名生成头像
	 * @param context
	 * @param imageView
	 * @param name
	 * @param radius
	 * @param randomColor
	 * @param defaultIconColor
	 */
	private static void showNameImage(Context context, ImageView imageView,
			String name, float radius, boolean randomColor, 
			int defaultIconColor) {
		if (!check(context, imageView)) {
			return;
		}

		int color;
		if (randomColor) {
			//根据名字生成颜色
			color = PwrIconUtil.getRandomColor(name);
		} else {
			//参数指定颜色
			color = defaultIconColor;
		}
		// The radius is given in dp and setNameIcon expects pixels, so it is converted here; the
		// tile keeps the last two characters of the name.
		setNameIcon(imageView, PWRUiUtil.dp2px(radius), name, color, true, 2);
	}

	/**
	 * 显示默认图像
	 * 
	 * @param imageView
	 * @param pic
	 */
	private static void showDefaultImage(Context context, ImageView imageView,
			int pic, float radius, boolean isCircle) {
		if (!check(context, imageView)) {
			return;
		}
		
		// A resource id of 0 means there is no picture, so the view is left unchanged.
		if (pic == 0) {
			return;
		}

		if(isCircle) {
			PWRGlideLoader.loadDefaultCircleLocalPic(context, pic, imageView);
		} else {
			// The same resource is passed as both the picture and its placeholder.
			PWRGlideLoader.loadLocalRoundPic(context, pic, pic, radius, imageView);
		}
	}
	
	/**
	 * 截取名称（保留末尾length个字符）
	 * @param fullName
	 * @param length
	 * @return
	 */
	private static String getCutName(String fullName, int length) {
        // A null or empty name yields "", which draws a blank tile.
        if (TextUtils.isEmpty(fullName)) {
            return "";
        }
        // A negative length is clamped to 0, which cuts the name down to "".
        if (length < 0) {
            length = 0;
        }
        String abbreviatedName;
        if (fullName.length() <= length) {
            abbreviatedName = fullName;
        } else {
            // Keeps the tail of the name, e.g. "abcd" with length 2 gives "cd".
            abbreviatedName = fullName.substring(fullName.length() - length);
        }
        return abbreviatedName;
	}

	/**
	 * 根据文本生成头像
	 * @param imageView
	 * @param radius 圆角半径
	 * @param name 人名（头像上显示的文本）
	 * @param bgColor 背景色
	 * @param isCut 是否截取name
	 * @param length 截取多少字符
	 */
	public static void setNameIcon(ImageView imageView,
	                               int radius,
	                               String name,
	                               int bgColor,
	                               boolean isCut,
	                               int length) {

		// A size of 0 makes the drawable use its default text size of 0.34 of the height.
		setNameIcon(imageView, radius, name, bgColor, isCut, length, 0);
	}

    /**
     *
     * @param imageView
     * @param radius 圆角半径
     * @param name 人名（头像上显示的文本）
     * @param bgColor 背景色
     * @param isCut 是否截取name
     * @param length 截取多少字符
     * @param size 字体大小，占内容区域大小的倍数，传0 系统默认是0.34
     */
    public static void setNameIcon(ImageView imageView,
                                   int radius,
                                   String name,
                                   int bgColor,
                                   boolean isCut,
                                   int length,
                                   double size) {
        if (imageView == null) {
            return;
        }
        NameGradientDrawable nameGradientDrawable = new NameGradientDrawable();
        nameGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        nameGradientDrawable.setColor(bgColor);
        // Eight values, an x and a y radius for each of the four corners, all the same, so every
        // corner is rounded equally.
        nameGradientDrawable.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius});

        String nameStr = isCut ? getCutName(name, length) : name;

        nameGradientDrawable.setNameAndSize(nameStr, size);
        imageView.setImageDrawable(nameGradientDrawable);
    }
	
	/**
	 * Rounded background that also paints a single line of text centered on itself.
	 */
	public static class NameGradientDrawable extends GradientDrawable {
        private int    textColor = Color.WHITE;
        private String name;
        private double size;
        
        public void setName(String name) {
            this.name = name;
        }

        public void setNameAndSize(String name, double size) {
            this.name = name;
            this.size = size;
        }

        public void setTextColor(int color) {
            this.textColor = color;
        }
        
        @Override
        public void draw(Canvas canvas) {
          // The background is painted first so the text lands on top of it.
          super.draw(canvas);
          Paint textPaint = new Paint();
          textPaint.setColor(textColor);
          textPaint.setAntiAlias(true);
          
          // Text size is a share of the drawable's height cut down to whole pixels: with a height
          // of 100, a size of 0 gives 34 and 0.6 gives 60.
          int defaultTextSize = (int) (getBounds().height()*0.34);
          textPaint.setTextSize(size==0?defaultTextSize:(int) (getBounds().height()*size));
          
          Rect rect=new Rect();
          // An empty or null name draws only the background.
          if(!TextUtils.isEmpty(name)) {
              textPaint.getTextBounds(name, 0, name.length(), rect);
              // 文字水平、垂直居中
              int x=(getBounds().width()-rect.width())/2;
              Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
              // The ascent is negative, so this puts the baseline so that the glyphs sit centered
              // vertically; for a height of 100, an ascent of -28 and a descent of 8 the baseline
              // is (100 + 28 - 8) / 2 = 60.
              int baseline = (getBounds().height() - fontMetrics.ascent - fontMetrics.descent) / 2;
              canvas.drawText(name, x, baseline, textPaint);
          }
        }
    }

}
