// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this project:
// a title that tells where its content (e.g. its text) sits, for indicators that wrap the content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
