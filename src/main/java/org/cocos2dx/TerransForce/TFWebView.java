/*
 * Overlays a web view on a host activity and drives it through static calls, which create a shared
 * instance on demand and forward to instance methods. setActivity must be called before any
 * display, URL, show or remove call, because those post their view work to that activity's UI
 * thread. displayWebView adds a full-screen LinearLayout holding one JavaScript-enabled WebView
 * placed by margins, and updateURL loads a page into it. A click on the layout, or removeWebView,
 * tears both views down and drops the instance. Pages call back into the game through the
 * JavaScript object named android, whose smallGameClick passes its string to
 * HeitaoSdkManager.JavascriptToLua.
 */
package org.cocos2dx.TerransForce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class TFWebView{
    /**
     * Created on demand by getTFWebView, displayWebView, updateURL and display, and set back to
     * null by removeWebView.
     */
    static private TFWebView m_instance = null;

    public TFWebView(){
    }

    static private Activity m_activity;
    static public void setActivity(Activity activity){
        m_activity = activity;
    }


    static public Object getTFWebView(){
        if(m_instance == null){
            m_instance = new TFWebView();
        }
        return m_instance;
    }

    /**
     * Both are created on the UI thread by _displayWebView and cleared there by _removeWebView;
     * while both exist, m_webLayout is the web view's parent.
     */
    private WebView m_webView;
    private LinearLayout m_webLayout;
    public void _displayWebView(final int leftOffset, final int topOffset, final int width, final int height){
        if(m_activity == null){
            Log.e("Vincent", "showWebView m_activity is null.");
        }else{
            Log.e("Vincent", "showWebView m_activity is ok.");
        }
        m_activity.runOnUiThread(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void run() {

                // Built only once per display cycle; later display calls reuse the layout and web
                // view and only update their geometry and settings.
                if(m_webLayout==null){
                    m_webLayout=new LinearLayout(m_activity);
                    m_activity .addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if(m_webView == null){
                    m_webView = new WebView(m_activity);
                    m_webLayout.addView(m_webView);

                    m_webView.getSettings().setJavaScriptEnabled(true);
                    m_webView.requestFocus();
                }
                // The web view sits in a LinearLayout, so its params are LinearLayout.LayoutParams
                // and the cast holds. For example, (100, 50, 600, 400) places a 600 by 400 pixel
                // view 100 px from the left and 50 px from the top of the full-screen layout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
                lp.leftMargin = leftOffset;
                lp.topMargin = topOffset;
                lp.width = width;
                lp.height = height;
                m_webView.setLayoutParams(lp);
                // 0 is a fully transparent color, so the game shows through wherever the page
                // draws nothing.
                m_webView.setBackgroundColor(0);
                m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_webView.getSettings().setAppCacheEnabled(false);
                // Keeps link navigation inside this web view instead of passing it to another app.
                m_webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // Page scripts reach this object as window.android, starting with the next page
                // load.
                m_webView.addJavascriptInterface(new Object() {

                    @JavascriptInterface
                    public void smallGameClick(String str) {
                        Log.e("[Phanta]Cocos2dxHelper", "smallGameClick: " + str);
                        HeitaoSdkManager.JavascriptToLua(str);
                    }
                }, "android"); // 变量android

                // A click received by the layout itself, rather than by the web view, closes the
                // whole overlay.
                m_webLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TFWebView.removeWebView();
                        Log.e("_________________", "m_webLayout setOnClickListener");
                    }
                });
            }
        });
    }

    static public void displayWebView(final int leftOffset, final int topOffset, final int width, final int height){
        if(m_instance == null){
            m_instance = new TFWebView();
        }
        m_instance._displayWebView(leftOffset, topOffset, width, height);
    }

    public void update_URL(final String url){
        Log.e("Vincent", "updateURL:"+url);

        // The runnable is queued after any earlier display runnable, so calling display and then
        // updateURL loads the page into the new view.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Without an earlier display there is no view, and the URL is dropped rather than
                // kept.
                if(null == m_webView){
                    System.out.println("m_webView is nul");
                    return;
                }

                m_webView.loadUrl(url);
            }
        });
    }
    /**
     * The web view fields belong to each instance, so after removeWebView this creates a fresh
     * instance with no view, and the URL is dropped until displayWebView runs again.
     */
    static public void updateURL(String url){
        if(m_instance == null){
            m_instance = new TFWebView();
        }
        m_instance.update_URL(url);

    }


    public static void CheckWebClose()
    {
        Log.e("---TFWebView---", "CheckWebClose:");
    }

    /**
     * Blanks the page, clears its history, destroys the web view and detaches the layout. Both
     * fields end up null, so the next display builds a new layout and web view.
     */
    public void _removeWebView() {
        m_activity.runOnUiThread(new Runnable() {
            // 当前在主线程中
            @Override
            public void run() {
                if(m_webLayout==null || m_webView == null){
                    return;
                }

                // 清空页面内容
                m_webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);

                m_webView.clearHistory();

                m_webLayout.removeView(m_webView);
                m_webView.destroy();
                m_webView = null;

                ((ViewGroup)m_webLayout.getParent()).removeView(m_webLayout);
                m_webLayout = null;
            }
        });
    }

    /**
     * The instance is dropped at once while its teardown is still queued; the queued runnable
     * keeps the old instance and clears that instance's fields.
     */
    static public void removeWebView() {
        if(m_instance == null){
            return;
        }


        m_instance._removeWebView();
        m_instance = null;
    }

    public void showWebview(final boolean bShow){
        // Checked on the calling thread before posting, so if there is no view yet the call does
        // nothing.
        if(m_webLayout==null || m_webView == null){
            return;
        }


        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE hides the web view but keeps its space and its loaded page, and the
                // transparent layout still receives clicks.
                if(bShow)
                    m_webView.setVisibility(View.VISIBLE);
                else
                    m_webView.setVisibility(View.INVISIBLE);
            }
        });
    }

    static public void display(final boolean visible){
        if(m_instance == null){
            m_instance = new TFWebView();
        }
        m_instance.showWebview(visible);
    }


    /**
     * Does nothing when no instance exists, such as after removeWebView.
     */
    static public void onDestroy(){
        if(m_instance == null){
            return;
        }

        m_instance.destroyWebview();
    }

    /**
     * Unlike _removeWebView, this runs on the calling thread and leaves both fields set.
     */
    public void destroyWebview(){
        if( m_webView == null){
            return;
        }
        m_webView.destroy();
    }
}
