// Stand-in for com.tencent.tauth (the QQ SDK, not served by any registry): result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
