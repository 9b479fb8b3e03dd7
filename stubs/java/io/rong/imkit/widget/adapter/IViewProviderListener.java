// Stands in for the RongCloud IM kit (io.rong.imkit, not served): how a row provider reports clicks back to its list.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);
}
