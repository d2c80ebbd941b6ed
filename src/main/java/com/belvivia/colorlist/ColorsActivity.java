/*
 * Shows the colors of one color system, or the user's saved colors when the passed system id is
 * "0", as a list with a live name filter, and opens a detail screen for a tapped row. onCreate
 * reads "sysid" and "sysname" from the launching intent, prepares the database through
 * DataBaseHelper and binds a ColorsCursorAdapter over the matching cursor. onCreateOptionsMenu
 * wires the search view so that every change of the query text rebuilds the adapter from a
 * filtered cursor. onResume reloads the saved-colors list so it reflects mycolors rows changed
 * while another screen was in front. The banner ad is hidden when the shared "isAds" preference is
 * true.
 */
package com.belvivia.colorlist;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;

public class ColorsActivity extends ActionBarActivity {

    Bundle bundle;
    DataBaseHelper dbh;
    ListView lv_colors;
    Toolbar toolbar;
    /**
     * A value of "0" selects saved-colors mode everywhere in this class; any other value is passed
     * to the database as a system id.
     */
    private String sysid;
    private String sysname;

    SharedPreferences sharedPref;
    boolean isAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_ads);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // "clist_sp" is the same preference file DetailedActivity reads, so one "isAds" flag
        // controls the ads on both screens.
        sharedPref = getSharedPreferences("clist_sp", MODE_PRIVATE);

        isAds = sharedPref.getBoolean("isAds", false);
        // The ad request is already sent above; the flag only decides whether the view is shown.
        mAdView.setVisibility(isAds ? View.GONE : View.VISIBLE);

        try {
            bundle = getIntent().getExtras();
            sysid = bundle.getString("sysid");
            sysname = bundle.getString("sysname");

            // createDataBase must run before openDataBase: it extracts the bundled database on
            // first launch, and openDataBase then sets the connection every query below depends
            // on.
            dbh = new DataBaseHelper(this);
            dbh.createDataBase();
            dbh.openDataBase();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(sysname);

            lv_colors = (ListView) findViewById(R.id.lv_colors);
            Cursor curs;
            // Saved-colors mode joins through mycolors and sorts by system name, so rows from
            // several systems can appear together.
            if (sysid.equals("0")) {
                curs = dbh.getMyColors();
            } else {
                curs = dbh.getColors(sysid);
            }
            ColorsCursorAdapter adapter = new ColorsCursorAdapter(this, curs, 0);
            lv_colors.setAdapter(adapter);
            lv_colors.setEmptyView(findViewById(R.id.lv_empty));
            lv_colors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row data is read back from the views ColorsCursorAdapter.bindView
                    // filled. The local sysname shadows the field, so the tapped row's own system
                    // name is passed on, which differs from the title in saved-colors mode.
                    String ids = (String) ((TextView)view.findViewById(R.id.lv_item_colors_id)).getText();
                    String name = (String) ((TextView)view.findViewById(R.id.lv_item_colors_label)).getText();
                    String sysname = (String) ((TextView)view.findViewById(R.id.lv_item_colors_desc)).getText();

                    Intent intent = new Intent(ColorsActivity.this, DetailedActivity.class);
                    Bundle b = new Bundle();
                    b.putString("colid", ids);
                    b.putString("colname", name);
                    b.putString("sysname", sysname);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_colors, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo( searchManager.getSearchableInfo( getComponentName() ));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true consumes the submit, since filtering already happens on every
                // text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Cursor curs;
                // Same "0" split as onCreate; DataBaseHelper wraps the text in % wildcards, so
                // typing "re" matches any name containing "re".
                if (sysid.equals("0")) {
                    curs = dbh.getMyFilterColors(s);
                } else {
                    curs = dbh.getFilterColors(sysid, s);
                }

                // The empty label is toggled directly as well, so it reflects the new cursor's row
                // count at once.
                TextView tv = (TextView)findViewById(R.id.lv_empty);
                if (curs.getCount() == 0) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }

                // Each change swaps in a new adapter over the new cursor instead of changing the
                // existing adapter's cursor, then closes the cursor of the adapter it replaced.
                ColorsCursorAdapter adapter = new ColorsCursorAdapter(ColorsActivity.this, curs, 0);
                Cursor old = ((ColorsCursorAdapter) lv_colors.getAdapter()).getCursor();
                lv_colors.setAdapter(adapter);
                old.close();
                lv_colors.setEmptyView(findViewById(R.id.lv_empty));

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item is consumed here with no further action.
        if (id == R.id.action_share) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so in saved-colors mode the list is queried
        // twice on first display and the replaced adapter's cursor is closed; other modes keep
        // their current adapter, including any active filter.
        if (sysid.equals("0")) {
            Cursor curs;
            curs = dbh.getMyColors();
            ColorsCursorAdapter adapter = new ColorsCursorAdapter(ColorsActivity.this, curs, 0);
            Cursor old = ((ColorsCursorAdapter) lv_colors.getAdapter()).getCursor();
            lv_colors.setAdapter(adapter);
            old.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list's cursor and the connection from openDataBase live as long as this screen.
        ((ColorsCursorAdapter) lv_colors.getAdapter()).getCursor().close();
        dbh.close();
    }
}
