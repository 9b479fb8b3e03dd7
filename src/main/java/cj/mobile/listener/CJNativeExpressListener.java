/*
 * Native express callbacks: loadSuccess hands over views; each later event names its view.
 */
package cj.mobile.listener;

import android.view.View;

import java.util.List;

public interface CJNativeExpressListener {
    void loadSuccess(List<View> views);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);
}
