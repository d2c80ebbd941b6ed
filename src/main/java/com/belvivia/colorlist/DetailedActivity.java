/*
 * Shows one color in three tabs, Info, Similar and Harmony, and offers a full text description of
 * it through a share action. onCreate reads the extras passed by ColorsActivity ("colid",
 * "colname", "sysname"), sets the title, and attaches MyPagerAdapter to the ViewPager and the tab
 * strip. Every tab fragment is built from that same bundle. onCreateOptionsMenu opens the
 * database, loads the color row by "colid", converts its RGB into several color models with the
 * colorutil classes, and puts the resulting text in the share intent. Ads follow the "isAds"
 * preference shared with ColorsActivity.
 */
package com.belvivia.colorlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.belvivia.colorutil.CIELab;
import com.belvivia.colorutil.CIELuv;
import com.belvivia.colorutil.CMYK;
import com.belvivia.colorutil.HLab;
import com.belvivia.colorutil.HSL;
import com.belvivia.colorutil.HSV;
import com.belvivia.colorutil.RGB;
import com.belvivia.colorutil.XYZ;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;

public class DetailedActivity extends ActionBarActivity {

    private Toolbar toolbar;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    private ViewPager pager;

    private Bundle bundle;

    /**
     * This is set in onCreateOptionsMenu, so the share text exists only after the menu is built.
     */
    private ShareActionProvider shareAction;

    private final Handler handler = new Handler();

    private String sysid;
    private String colid;
    private String sysname;
    private String colname;

    SharedPreferences sharedPref;
    boolean isAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_ads);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sharedPref = getSharedPreferences("clist_sp", MODE_PRIVATE);

        boolean isFirst = sharedPref.getBoolean("isFirst", true);

        isAds = sharedPref.getBoolean("isAds", false);
        mAdView.setVisibility(isAds ? View.GONE : View.VISIBLE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras are kept as a field because MyPagerAdapter hands them to every fragment and
        // onCreateOptionsMenu reads "colid" from them.
        bundle = getIntent().getExtras();

        colname = bundle.getString("colname");

        getSupportActionBar().setTitle(colname);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorColor(getResources().getColor(R.color.accident));
        tabs.setTextColor(getResources().getColor(R.color.titletext));
        tabs.setDividerColor(getResources().getColor(R.color.titletext));

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the screen density, with the cast truncating the result: 4
        // at density 1.0, 6 at 1.5 and 12 at 3.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // The strip builds its tabs from the adapter's page titles, so the adapter is set on the
        // pager first.
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detailed, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        shareAction = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // This helper only opens the file. It relies on ColorsActivity having extracted the
        // database before starting this screen.
        DataBaseHelper dbh = new DataBaseHelper(this);
        try {
            dbh.openDataBase();

            // getColor joins Systems on sysid, so sysname is available in the same row as the
            // color values.
            Cursor cursor = dbh.getColor(bundle.getString("colid"));
            cursor.moveToFirst();
            String out = "";

            String colname = cursor.getString(cursor.getColumnIndex("colname"));
            String sysname = cursor.getString(cursor.getColumnIndex("sysname"));
            int RGB_R = cursor.getInt(cursor.getColumnIndex("RGB-R"));
            int RGB_G = cursor.getInt(cursor.getColumnIndex("RGB-G"));
            int RGB_B = cursor.getInt(cursor.getColumnIndex("RGB-B"));
            cursor.close();

            // CMYK, HSV and HSL are derived from RGB directly, while both Lab forms and Luv are
            // derived from the intermediate XYZ value.
            RGB rgb = new RGB(RGB_R, RGB_G, RGB_B);
            CMYK cmyk = rgb.toCMYK();
            HSV hsv = rgb.toHSV();
            HSL hsl = rgb.toHSL();
            XYZ xyz = rgb.toXYZ();
            CIELab clab = xyz.toCIELab();
            CIELuv cluv = xyz.toCIELuv();
            HLab hlab = xyz.toHLab();

            // The text has one line per model; for pure red the RGB line reads "RGB { R = 255, G =
            // 0, B = 0 }".
            out += "Color Name: " + colname + "\n";
            out += "Color System: " + sysname + "\n";
            out += "RGB { R = " + RGB_R + ", G = " + RGB_G + ", B = " + RGB_B + " }\n";
            out += "CMYK { C = " + cmyk.getC() + ", M = " + cmyk.getM() + ", Y = " + cmyk.getY() + ", K = " + cmyk.getK() + " }\n";
            out += "HSV { H = " + hsv.getH() + ", S = " + hsv.getS() + ", V = " + hsv.getV() + " }\n";
            out += "HSL { H = " + hsl.getH() + ", S = " + hsl.getS() + ", L = " + hsl.getL() + " }\n";
            out += "XYZ { X = " + xyz.getX() + ", Y = " + xyz.getY() + ", Z = " + xyz.getZ() + " }\n";
            out += "CIE-L*a*b { L = " + clab.getL() + ", a = " + clab.getA() + ", b = " + clab.getB() + " }\n";
            out += "Hunter-L*a*b { L = " + hlab.getL() + ", a = " + hlab.getA() + ", b = " + hlab.getB() + " }\n";
            out += "CIE-L*u*v { L = " + cluv.getL() + ", u = " + cluv.getU() + ", v = " + cluv.getV() + " }\n\n";

            // A store page address built from the package name ends the shared text.
            String playStoreLink = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            out += "For more information about color, similar colors and harmonies use Colors List App\n" + playStoreLink;

            Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(out)
                    .getIntent();

            // The helper is closed once the text is built; the intent carries only the finished
            // string.
            dbh.close();
            shareAction.setShareIntent(shareIntent);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The method returns true even when the query fails, so the menu still shows, but the
        // share action then has no intent.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (super.onOptionsItemSelected(item));
    }

    /*
     * Pager
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * TITLES fixes both the number of tabs and their order, which getItem's positions 0 to 2
         * follow.
         */
        private final String[] TITLES = new String[] {"Info", "Similar", "Harmony"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * FragmentPagerAdapter calls this only when the fragment manager does not already hold a
         * fragment for the position, so each tab reads the bundle when first created.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f;
            switch (position) {
                case 0:
                    // Every fragment receives the same activity extras. The default case returns
                    // Info, but no position above 2 is requested while getCount is 3.
                    f = InfoFragment.newInstance(bundle);
                    break;
                case 1:
                    f = SimilarFragment.newInstance(bundle);
                    break;
                case 2:
                    f = HarmonyFragment.newInstance(bundle);
                    break;
                default:
                    f = InfoFragment.newInstance(bundle);
                    break;
            }
            return f;
        }

    }
}
