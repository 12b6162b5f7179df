// Small stand-in for the MagicIndicator library (net.lucode.hackware), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title sits in the navigator: its bounds and the horizontal span of its content. */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;

    public int centerX() {
        return left + (right - left) / 2;
    }
}
