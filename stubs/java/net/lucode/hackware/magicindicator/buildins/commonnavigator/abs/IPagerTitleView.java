// Small stand-in for the MagicIndicator library (net.lucode.hackware), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title. The navigator calls onSelected/onDeSelected when the selection settles, and
 * onEnter/onLeave with a 0..1 fraction while the pager scrolls between two pages.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeSelected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
