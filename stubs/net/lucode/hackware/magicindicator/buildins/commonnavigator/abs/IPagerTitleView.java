// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): one title of the tab row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
