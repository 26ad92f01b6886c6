/*
 * Fetches a weather-warning XML feed in a background task, turns each data element into a map of
 * strings, and shows the maps in a ListView through a SimpleAdapter. The AsyncTask fills the
 * shared menuItems list in doInBackground. onPostExecute, which runs after that on the UI thread,
 * binds the list and installs a click listener that opens a full-screen detail dialog for the
 * tapped entry. When an interstitial ad has loaded, closing that dialog goes through the ad, and
 * the ad listener set in onCreate dismisses the shared dialog field once the ad is closed.
 */
package com.elrenix.infobmkg.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.elrenix.infobmkg.R;
import com.elrenix.infobmkg.helper.XMLParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PeringatanCuacaActivity extends AppCompatActivity {

    // All static variables
    static final String URL = "http://datadisplay.bmkg.go.id/xml/Warning_Cuaca_Indonesia.xml";
    // XML node keys
    static final String KEY_DATA = "data";
    /**
     * Tag names looked up inside each data element. The same strings also serve as map keys, so
     * the adapter's from-array and the detail dialog read entries with them.
     */
    static final String KEY_ISI = "description";
    static final String KEY_ID = "ID_Kode";
    static final String KEY_TGL = "date_update";
    static final String KEY_JUDUL = "headline";
    static final String KEY_EXPIRED = "expired";
    List<String> testDevices = new ArrayList<>();
    /**
     * Holds one map per parsed data element, in feed order. The background task writes it and it
     * is read only from onPostExecute on, so a tapped position indexes the same entry that row
     * shows.
     */
    ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
    ListView lv;
    InterstitialAd mInterstitialAd;
    /**
     * Holds the detail dialog opened most recently. The interstitial's close callback dismisses
     * whatever this field points at, so it has to be assigned before the ad can be shown from the
     * dialog's button.
     */
    Dialog dialog;
    AdView adView;
    AdRequest adRequest;
    ActionBar actionBar;
    /**
     * Created in onPreExecute, so it is set only once AmbilData has started.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peringatan_cuaca);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Peringatan Dini Cuaca - BMKG");
        // Both entries are registered as test devices in the request configuration below.
        testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
        testDevices.add(getString(R.string.device_id));
        MobileAds.initialize(this, getString(R.string.app_id_ads));
        // Applies a teen maximum content rating and the test device list globally, before any ad
        // is requested in requestAds.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                .setTestDeviceIds(testDevices)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        adView = findViewById(R.id.bannerAds);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.iklan_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Second half of the dialog's close button: the button shows the ad instead of
                // dismissing, and this dismisses the dialog after the ad closes.
                dialog.dismiss();
                super.onAdClosed();
            }

        });
        requestAds();
        lv = findViewById(R.id.list_peringatan);
        // Starts the download. The list stays empty until onPostExecute sets the adapter.
        new AmbilData().execute();
        lv.setTextFilterEnabled(true);
    }

    @Override
    protected void onDestroy() {
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * One request object serves both the banner and the interstitial. The interstitial is loaded
     * only here, once per activity creation.
     */
    private void requestAds() {
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd.loadAd(adRequest);
    }

    class AmbilData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PeringatanCuacaActivity.this);
            pDialog.setMessage("Memuat data peringatan dini cuaca..");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                XMLParser parser = new XMLParser();
                String xml = parser.getXmlFromUrl(URL);
                Document doc = parser.getDomElement(xml);
                // Every element named data becomes one list row, so a feed with none leaves the
                // list empty.
                NodeList nl = doc.getElementsByTagName(KEY_DATA);
                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);
                    String tgl = parser.getValue(e, KEY_TGL);
                    try {
                        // Both formats use the default time zone, so only the layout changes and
                        // the clock value stays the same. In an English default locale "2020-03-05
                        // 14:30:00" becomes "05-March-2020 14:30:00". If parsing fails the raw
                        // string is kept, and " WIB" is appended either way.
                        SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = formatUTC.parse(tgl);
                        SimpleDateFormat formatWIB = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss");
                        tgl = formatWIB.format(d);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    map.put(KEY_ID, parser.getValue(e, KEY_ID));
                    map.put(KEY_TGL, tgl + " WIB");
                    map.put(KEY_EXPIRED, parser.getValue(e, KEY_EXPIRED));
                    map.put(KEY_JUDUL, parser.getValue(e, KEY_JUDUL));
                    map.put(KEY_ISI, parser.getValue(e, KEY_ISI));
                    menuItems.add(map);
                    // Logs the whole accumulated list after each entry, so the output grows with
                    // every element.
                    Log.e("PERINGATAN > ", menuItems.toString());

                }
            } catch (Exception e) {
                // Any failure in the download or the parsing ends the loop. Entries already added
                // stay in menuItems and are still shown.
                e.printStackTrace();
            }
            // The result is not used, because onPostExecute reads menuItems directly.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            pDialog.dismiss();
            // Mengupdate parsed XML data ke ListView
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Binds four of the stored keys to the four card TextViews, in matching order.
                    ListAdapter adapter = new SimpleAdapter(PeringatanCuacaActivity.this, menuItems,
                            R.layout.card_peringatan_cuaca, new String[]{KEY_ID, KEY_TGL, KEY_JUDUL, KEY_ISI}, new int[]{R.id.tvIDPeringatan, R.id.tvTglPeringatan, R.id.tvJudulPeringatan,
                            R.id.tvDetailPeringatan});
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Builds a new dialog on each tap and stores it in the shared field
                            // that the ad's close callback dismisses.
                            dialog = new Dialog(PeringatanCuacaActivity.this,R.style.DialogPeringatan);
                            View v = LayoutInflater.from(PeringatanCuacaActivity.this).inflate(R.layout.dialog_peringatan_cuaca, null, false);
                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialog.setContentView(v);
                            // Not cancelable, so a back press or an outside touch cannot close it;
                            // only the close button path can.
                            dialog.setCancelable(false);
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            HashMap<String, String> map = menuItems.get(position);
                            TextView tglDialog = dialog.findViewById(R.id.tvTglPeringatan);
                            TextView judulDialog = dialog.findViewById(R.id.tvJudulPeringatan);
                            TextView detailDialog = dialog.findViewById(R.id.tvDetailPeringatan);
                            Button btnTutup = dialog.findViewById(R.id.btnTutup);
                            tglDialog.setText(map.get(KEY_TGL));
                            judulDialog.setText(map.get(KEY_JUDUL));
                            // The description is rendered as HTML markup rather than as plain
                            // text.
                            detailDialog.setText(Html.fromHtml(map.get(KEY_ISI)));
                            dialog.show();
                            btnTutup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With a loaded interstitial the dialog stays open under the
                                    // ad and is dismissed by onAdClosed. Otherwise it closes at
                                    // once.
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
