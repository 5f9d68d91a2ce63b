/*
 * Tests how MxPath splits a URL into a path and query parameters and decides whether the path is a
 * known route. It also tests how RouterPaths turns a route path back into an mxos URL. An mxos
 * URL's host becomes the first path segment, while an http URL keeps only its own path and is
 * never routable. A path with no route has null params and maps to an empty URL.
 */
package com.elsazo.mxos.modules.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MxPathTest {

    @Test
    public void mxosUrlWithQueryGivesPathAndParams() {
        // The host "order" and the path "/list" join into "/order/list". Each key=value pair split
        // on "&" becomes a param.
        MxPath path = new MxPath("mxos://order/list?from_type=B&x=1");
        assertEquals("/order/list", path.getPath());
        assertEquals("B", path.getParams().get("from_type"));
        assertEquals("1", path.getParams().get("x"));
        assertTrue(path.isMatch());
    }

    @Test
    public void httpUrlTakesItsPathAndIsNotRoutable() {
        // The host is dropped and only "/app/page" is kept. Params are still parsed, but isMatch
        // is false.
        MxPath path = new MxPath("https://host.example/app/page?a=b");
        assertEquals("/app/page", path.getPath());
        assertEquals("b", path.getParams().get("a"));
        assertFalse(path.isMatch());
    }

    @Test
    public void unknownPathIsRefused() {
        // An unknown route has a null params map rather than an empty one, and toMxosUrl returns
        // "".
        MxPath path = new MxPath("mxos://nowhere");
        assertNull(path.getParams());
        assertFalse(path.isMatch());
        assertEquals("", RouterPaths.toMxosUrl("/nowhere"));
    }

    @Test
    public void bothHomeTabsAreRoutable() {
        // Both home tab routes match, and MAIN_REPORT maps back to its mxos URL.
        assertTrue(new MxPath("mxos://report/tab").isMatch());
        assertTrue(new MxPath("mxos://purchase/tab").isMatch());
        assertEquals("mxos://report/tab", RouterPaths.toMxosUrl(RouterPaths.MAIN_REPORT));
    }
}
