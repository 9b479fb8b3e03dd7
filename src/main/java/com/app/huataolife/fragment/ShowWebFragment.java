/*
 * Loads one URL, handed in through newInstance's arguments, into the WebView once the view is set
 * up. A WebViewClient shows the progress bar while a page loads, hides it when the page finishes,
 * and shows the error layout when the main page fails. The fragment must be built through
 * newInstance, because initView reads the url back from its arguments.
 */
package com.app.huataolife.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;

/**
 * Shows one web page (a local asset page or a rule page) with a progress bar and an error view.
 */
public class ShowWebFragment extends BaseFragment {
    public WebView webview;
    public ProgressBar pb;
    public LinearLayout ll_error;
    public ImageView ivError;

    /**
     * Keeps the url in the arguments bundle under "url", so it is still there when the fragment is
     * recreated.
     */
    public static ShowWebFragment newInstance(String url) {
        ShowWebFragment fragment = new ShowWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_web, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main document shows the error layout; a failing image or script
                // inside a loaded page leaves the page as it is.
                if (request.isForMainFrame()) {
                    ll_error.setVisibility(View.VISIBLE);
                }
            }
        });
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments, that is, not through newInstance.
        webview.loadUrl(requireArguments().getString("url"));
    }
}
