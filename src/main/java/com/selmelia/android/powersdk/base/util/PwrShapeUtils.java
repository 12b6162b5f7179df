package com.selmelia.android.powersdk.base.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * 以规则的形状，简化自定义view编码
 */
public class PwrShapeUtils {

    /**
     * 设置矩形背景（减少编码开销）
     * @param view
     * @param solidColor 矩形背景颜色
     * @param radius 圆角半径
     */
    public static void setRectangleShape(View view, int solidColor, float radius) {
        // Defaults to no stroke and full opacity (255).
        setRectangleShape(view, solidColor, radius, 0, 0, 255);
    }

    /**
     * 设置矩形背景（减少编码开销）
     * @param view
     * @param solidColor 矩形背景颜色
     * @param radius 圆角半径
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边边框宽度
     */
    public static void setRectangleShape(View view, int solidColor, float radius, int strokeColor, int strokeWidth) {
        setRectangleShape(view, solidColor, radius, strokeColor, strokeWidth, 255);
    }

    /**
     * 设置矩形背景（减少编码开销）
     * @param view
     * @param solidColor 矩形背景颜色
     * @param radius 圆角半径
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     * @param alpha 透明度 0-255
     */
    public static void setRectangleShape(View view, int solidColor, float radius, int strokeColor, int strokeWidth, int alpha)
    {
        if(view == null)
            return;

        // Clamps alpha to 0-255, e.g. 300 becomes 255 and -5 becomes 0.
        alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadius(radius);
        // A stroke is added only for a positive width; strokeColor is ignored otherwise.
        if(strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        shape.setAlpha(alpha);

        // Below API 16 the drawable is built but never applied, so the view keeps its background.
        // Otherwise any existing background is replaced.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shape);
        }
    }

    /**
     * 设置矩形背景（减少编码开销）
     * @param view
     * @param solidColor 矩形背景颜色
     * @param radius 圆角半径数组，每个角两个值，顺序为左上、右上、右下、左下
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     * @param alpha 透明度 0-255
     */
    public static void setRectangleShape(View view, int solidColor, float[] radius, int strokeColor, int strokeWidth, int alpha)
    {
        if(view == null)
            return;

        alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        // Expects 8 values, two per corner, in the order given above.
        shape.setCornerRadii(radius);
        if(strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        shape.setAlpha(alpha);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(shape);
        }
    }

    /**
     * 矩形渐变色（减少编码开销）
     * @param view
     * @param radius 圆角半径
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     * @param alpha 透明度 0-255
     * @param gradientColor 渐变色数组
     * @param angle 渐变方向
     */
    public static void setRectGradientShape(View view, float radius, int strokeColor, int strokeWidth, int alpha, int[] gradientColor, GradientDrawable.Orientation angle){
        if(view == null){
            return;
        }
        alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);

        GradientDrawable shape = new GradientDrawable();
        // No solid color is set; the fill comes only from gradientColor.
        shape.setCornerRadius(radius);
        if(strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        shape.setAlpha(alpha);

        // Orientation and colors are applied only on API 16 and above; below that the view is left
        // unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shape.setOrientation(angle);//设置渐变的起始方向
            shape.setColors(gradientColor);//设置渐变色
            view.setBackground(shape);
        }
    }
}
