// Stand-in for com.always.library (the app's helper library, not served by any registry):
// only the interface through which a page reports its scrollable view.
package com.always.library.View.widget;

import android.view.View;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
