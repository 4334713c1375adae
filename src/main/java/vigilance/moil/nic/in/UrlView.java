/*
 * Shows a web page or PDF link in an embedded WebView, taking the start address from the launching
 * intent's "Url" extra. A modal progress dialog covers the loading, and onPageFinished dismisses
 * it. Each link followed inside the page goes through the custom WebViewClient. That client either
 * hands PDF links to another app or keeps them in the WebView, depending on the "pdfType" extra.
 * The up arrow simply finishes the activity.
 */
package vigilance.moil.nic.in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class UrlView extends AppCompatActivity {

    private WebView webView;
    private Activity activity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null){
            setSupportActionBar(toolbar);
        }
        // getSupportActionBar is dereferenced here, so the layout is expected to supply a toolbar
        // with this id.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        activity = this;
        webView = findViewById(R.id.wvPdf);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // The launching intent must carry extras with a "Url" entry, because the results of both
        // getExtras and getCharSequence are dereferenced directly.
        String url = getIntent().getExtras().getCharSequence("Url").toString();
        progressDialog =ProgressDialog.show(activity, "Loading", "Please wait...", true);
        // Because it is not cancelable, back presses cannot close it; only the dismiss calls below
        // or in onPageFinished do.
        progressDialog.setCancelable(false);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                progressDialog.show();
                // This is read on every link click, so the intent must also carry a "pdfType"
                // extra once the page has links to follow.
                String pdfType =  getIntent().getExtras().getCharSequence("pdfType").toString();
                // The suffix test ignores case, so a link ending in ".PDF" counts. A PDF link with
                // a query string after the extension does not.
                if( url.toLowerCase().endsWith(".pdf") )
                {
                        // PDFs either open in an external viewer or stay in the WebView
                        if(pdfType.equals("external")) {
                            // In external mode the link goes to any installed app that views
                            // application/pdf, and the WebView stays on its current page.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(url), "application/pdf");
                            try { startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(UrlView.this, "No app found to open the PDF.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            view.loadUrl(url);
                        }
                }
                else {
                    view.loadUrl(url);
                }
                progressDialog.dismiss();
                // Returning true stops the WebView from loading the link itself, since the
                // branches above already decided how it opens.
                return true;
            }
            @Override
            public void onPageFinished( WebView view, String url )
            {
                progressDialog.dismiss();
            }
        });

    }


    @Override
    public Intent getSupportParentActivityIntent() {
        String parentActivityName = getIntent().getStringExtra("Parent");
        Intent parentIntent = null;
        try {
            // The "Parent" extra must be a simple class name in this package; an unknown name
            // leaves the result null.
            parentIntent = new Intent(this, Class.forName("vigilance.moil.nic.in."+parentActivityName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return parentIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The up arrow closes this screen, returning to whatever activity lies beneath it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
