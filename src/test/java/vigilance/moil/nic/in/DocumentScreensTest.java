/*
 * Checks the three document list screens and UrlView. Each list screen gets two DocUrls under its
 * own extra key. It must label row 1 with the second name and, when that row is tapped, start
 * UrlView with the link, pdfType external and its own class name as Parent. UrlView must load the
 * given Url, treat Manuals as its parent and handle PDF links according to pdfType.
 */
package vigilance.moil.nic.in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class DocumentScreensTest extends AppTestBase {

    @Test
    public void eachListShowsItsDocumentsAndOpensTheTappedOne() throws Exception {
        // Each row holds the screen class, the extra key its constructor uses and its list view
        // id.
        Object[][] screens = {{Policies.class, "POLICIES", R.id.lvPolicies}, {Manuals.class, "MANUALS", R.id.lvManuals},
                {AnnualReturns.class, "ANNUALREPORTS", R.id.lvAnnualReturns}};
        for (Object[] screen : screens) {
            ArrayList<DocUrl> docs = new ArrayList<>();
            docs.add(new DocUrl("First", "First", "https://example.org/first.pdf"));
            docs.add(new DocUrl("Second", "Second", "https://example.org/second.pdf"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]).putParcelableArrayListExtra((String) screen[1], docs);
            // The unchecked cast is needed because the class comes out of an Object array.
            Activity activity = launch((Class<? extends Activity>) screen[0], intent);
            ListView lv = activity.findViewById((Integer) screen[2]);
            assertEquals("Second", lv.getItemAtPosition(1).toString());

            // Clicking position 1 must pass the second document's url, showing that the tap
            // indexes the same list the adapter shows.
            shadowOf(lv).performItemClick(1);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(UrlView.class.getName(), opened.getComponent().getClassName());
            assertEquals("https://example.org/second.pdf", opened.getStringExtra("Url"));
            assertEquals("external", opened.getStringExtra("pdfType"));
            assertEquals(((Class<?>) screen[0]).getSimpleName(), opened.getStringExtra("Parent"));
        }
    }

    private static UrlView urlView(String pdfType) {
        // Parent is set to Manuals so the test can check that UrlView's up navigation targets that
        // class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlView.class)
                .putExtra("Url", "https://example.org/index.html").putExtra("pdfType", pdfType).putExtra("Parent", "Manuals");
        return Robolectric.buildActivity(UrlView.class, intent).setup().get();
    }

    @Test
    public void urlViewLoadsTheUrlAndOpensPdfLinksAsAsked() {
        UrlView external = urlView("external");
        WebView webView = external.findViewById(R.id.wvPdf);
        assertEquals("https://example.org/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Manuals.class.getName(), external.getSupportParentActivityIntent().getComponent().getClassName());

        // A link ending in upper-case .PDF must still be handed to an external viewer, while the
        // WebView keeps its first page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/Report.PDF");
        Intent viewer = shadowOf(external).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("https://example.org/Report.PDF"), viewer.getData());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("https://example.org/index.html", shadowOf(webView).getLastLoadedUrl());

        // A link that does not end in pdf loads in the WebView itself.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/page.html");
        assertEquals("https://example.org/page.html", shadowOf(webView).getLastLoadedUrl());

        UrlView inPlace = urlView("internal");
        WebView inPlaceView = inPlace.findViewById(R.id.wvPdf);
        // With pdfType internal, even a PDF link loads in place and no activity starts.
        shadowOf(inPlaceView).getWebViewClient().shouldOverrideUrlLoading(inPlaceView, "https://example.org/report.pdf");
        assertEquals("https://example.org/report.pdf", shadowOf(inPlaceView).getLastLoadedUrl());
        assertEquals(null, shadowOf(inPlace).getNextStartedActivity());
    }
}
