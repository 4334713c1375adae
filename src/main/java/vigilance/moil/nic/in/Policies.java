/*
 * Shows a list of DocUrl items taken from an Intent extra and opens a tapped one in UrlView.
 * Subclasses only choose the layout, the list view id and the extra key, through the protected
 * constructor. onCreate reads these values, so they must be set before the activity is created,
 * which the final fields guarantee.
 */
package vigilance.moil.nic.in;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

//.. Lists the documents handed over by MainActivity; Manuals and AnnualReturns reuse it
public class Policies extends AppCompatActivity {

    private final int layoutID, listViewID;
    private final String extraName;

    /**
     * Android creates activities through a public no-argument constructor, so the plain Policies
     * screen supplies its own three values here.
     */
    public Policies() {
        this(R.layout.activity_policies, R.id.lvPolicies, "POLICIES");
    }

    protected Policies(int layoutID, int listViewID, String extraName) {
        this.layoutID = layoutID;
        this.listViewID = listViewID;
        this.extraName = extraName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        final ArrayList<DocUrl> docList = getIntent().getParcelableArrayListExtra(extraName);
        ListView lv = findViewById(listViewID);
        // The adapter labels each row with DocUrl.toString, the document name, in the tvListTitle
        // view of the row layout.
        lv.setAdapter(new ArrayAdapter<DocUrl>(this, R.layout.activity_listview_row, R.id.tvListTitle, docList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Policies.this, UrlView.class);
                i.putExtra("Url", docList.get(position).getDocument_url());
                i.putExtra("pdfType", "external");
                // getClass gives the runtime class, so a Manuals screen sends Manuals, not
                // Policies, as the Parent extra.
                i.putExtra("Parent", Policies.this.getClass().getSimpleName());
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
