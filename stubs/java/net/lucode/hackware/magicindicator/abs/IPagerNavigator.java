// Small stand-in for the MagicIndicator library (net.lucode.hackware), which no registry here serves.
package net.lucode.hackware.magicindicator.abs;

/** What MagicIndicator hosts: a view that follows the pager's page changes. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
