// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this project:
// what a MagicIndicator drives: it gets the pager's events and rebuilds on data changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
