/*
 * Runs TFWebView through its whole life on a game launched under Robolectric. A URL set before any
 * web view exists shows nothing. displayWebView then adds a view with the given margins and size
 * and JavaScript on, and later updateURL calls load into it. display switches its visibility, and
 * the "android" JavaScript interface passes a click on to the native callBack. onDestroy and
 * removeWebView each leave the content without a WebView. Each check reads the first WebView that
 * findWebView meets, so the test assumes the content holds at most one.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web view over the game. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webViewShowsLoadsCallsTheGameAndGoes() throws Exception {
        TerransForce game = Host.launch();
        HeitaoSdkManager.init("web", 4);
        ViewGroup content = game.findViewById(android.R.id.content);
        TFWebView.updateURL("https://example.org/early");
        assertNull(findWebView(content));

        TFWebView.displayWebView(10, 20, 300, 400);
        WebView web = findWebView(content);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 400), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The URL given before the view existed is not loaded into the new view.
        assertNull(shadowOf(web).getLastLoadedUrl());
        TFWebView.updateURL("https://example.org/game");
        assertEquals("https://example.org/game", shadowOf(web).getLastLoadedUrl());

        TFWebView.display(false);
        assertEquals(View.INVISIBLE, web.getVisibility());
        TFWebView.display(true);
        assertEquals(View.VISIBLE, web.getVisibility());

        Object android = shadowOf(web).getJavascriptInterface("android");
        // The expected line carries the 4 passed to init and the string passed to smallGameClick.
        android.getClass().getMethod("smallGameClick", String.class).invoke(android, "level-2");
        assertTrue(Host.received().contains("callBack(4, 400, level-2)"));

        TFWebView.onDestroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        ((View) web.getParent()).performClick();
        // After onDestroy, a click on the web view's parent leaves no WebView in the content.
        assertNull(findWebView(content));

        TFWebView.displayWebView(0, 0, 100, 100);
        TFWebView.removeWebView();
        assertNull(findWebView(content));
    }
}
