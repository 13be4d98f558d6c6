package com.calnovex.qzxcy.enums;

/**
 * @name Tabbar 页面
 */
public enum TabbarEnum {

    /**
     * Reordering these constants changes their ordinal() values.
     */
    HOMEPAGE,
    MESSAGE,
    PERSONAL,

}
