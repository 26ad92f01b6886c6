/*
 * Shows one earthquake whose details arrive as string extras. It parses the latitude and
 * longitude, fills the detail TextViews and toolbar, computes a relative-time label, and places a
 * marker once the map is ready. The state shared between onCreate and onMapReady is lat and lng:
 * onCreate sets them, and onMapReady centers the camera and the marker on them. The options menu
 * switches the map type or shares a text summary. Leaving the screen goes through an interstitial
 * ad when one has loaded, and the ad's close callback finishes the activity.
 */
package com.elrenix.infobmkg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elrenix.infobmkg.R;
import com.elrenix.infobmkg.helper.TimeAgoFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PetaHistoryGempa extends AppCompatActivity implements OnMapReadyCallback{


    // XML node keys
    static final String KEY_TANGGAL = "Tanggal";
    /**
     * Intent extra names this screen reads. The sender must use the same keys, including the
     * lowercase lintang and bujur for the coordinates.
     */
    static final String KEY_JAM = "Jam";
    static final String KEY_KEKUATAN_GEMPA = "Magnitude";
    static final String KEY_KEDALAMAN = "Kedalaman";
    static final String KEY_WILAYAH = "Wilayah";
    static final String KEY_LINTANG = "lintang";
    static final String KEY_BUJUR = "bujur";
    String tanggal, jam, kekuatan, kedalaman, wilayah, koordinatBujur, koordinatLintang;
    /**
     * Defaults used when the coordinate extras are missing or not numeric; in that case the marker
     * lands at 0, 0.
     */
    Double lat = 0.0, lng = 0.0;
    GoogleMap peta_history;
    TextView tvKedalaman, tvKekuatan, tvTgl, tvJam, tvWilayah, tvKoordinat, tvTimeAgo;
    ActionBar actionBar;
    Marker tanda;
    InterstitialAd mInterstitialAd;
    AdView adView;
    AdRequest adRequest;
    List<String> testDevices = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peta_historygempa);
        actionBar = getSupportActionBar();
        testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
        testDevices.add(getString(R.string.device_id));
        MobileAds.initialize(this, getString(R.string.app_id_ads));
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
                // Finishing here completes the back navigation that onBackPressed handed to the
                // ad.
                finish();
                super.onAdClosed();
            }

        });
        // The banner is made visible only after an ad loads, and it is removed from the layout on
        // failure so no empty space remains.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                super.onAdFailedToLoad(i);
            }
        });
        requestAds();

        tvKedalaman = findViewById(R.id.tvKedalamanGempaHistory);
        tvKekuatan = findViewById(R.id.tvKekuatanGempaHistory);
        tvTimeAgo = findViewById(R.id.tvTimeAgoHistory);
        tvTgl = findViewById(R.id.tvTglGempaHistory);
        tvJam = findViewById(R.id.tvJamGempaHistory);
        tvWilayah = findViewById(R.id.tvWilayahGempaHistory);
        tvKoordinat = findViewById(R.id.tvKoordinatGempaHistory);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.peta_history_gempa);
        // The callback arrives asynchronously and reads lat and lng at that point.
        mapFragment.getMapAsync(this);
        try {
            Intent i = getIntent();
            koordinatLintang = i.getStringExtra(KEY_LINTANG);
            koordinatBujur = i.getStringExtra(KEY_BUJUR);
            // A missing extra makes parseDouble throw NullPointerException, and a non-numeric one
            // throws NumberFormatException. The outer catch swallows either, which leaves every
            // TextView and the title unset.
            lat = Double.parseDouble(koordinatLintang);
            lng = Double.parseDouble(koordinatBujur);
            tanggal = i.getStringExtra(KEY_TANGGAL);
            jam = i.getStringExtra(KEY_JAM);
            kekuatan = i.getStringExtra(KEY_KEKUATAN_GEMPA);
            kedalaman = i.getStringExtra(KEY_KEDALAMAN);
            wilayah = i.getStringExtra(KEY_WILAYAH);

            // Keeps the first eight characters of the time, so "14:05:33 WIB" gives "14:05:33",
            // which is then joined to a date such as "05 Mar 2020". A time shorter than eight
            // characters throws, and the rest of the block is skipped.
            String waktu = tanggal + " " + jam.substring(0, 8);
            final Locale id = new Locale("id", "ID");
            // Parses the month abbreviation in the Indonesian locale, using the default time zone.
            final SimpleDateFormat formatUTC = new SimpleDateFormat("dd MMM yyyy HH:mm:ss",id);
            SimpleDateFormat parserSDF=new SimpleDateFormat("dd MM yyyy HH:mm:ss",id);
            try {
                TimeAgoFormat time= new TimeAgoFormat();
                final Date d = formatUTC.parse(waktu);
                // Formatting to numeric months and parsing back yields the same instant, for
                // example "05 03 2020 14:05:33". Dividing its milliseconds by 1000 gives the epoch
                // seconds passed to TimeAgoFormat.timeAgo.
                String UTCGempa=parserSDF.format(d);
                long seconds = parserSDF.parse(UTCGempa).getTime()/1000;
                tvTimeAgo.setText(time.timeAgo(seconds));
            }catch (Exception e) {
                // A parse failure here only leaves the relative-time label blank; the other fields
                // are still filled.
                e.printStackTrace();
            }
            actionBar.setTitle("Peta Gempa Magnitudo > 5.0");
            actionBar.setSubtitle(wilayah);
            tvKedalaman.setText(kedalaman);
            tvKekuatan.setText(kekuatan);
            tvTgl.setText(tanggal);
            tvJam.setText(jam);
            tvWilayah.setText(wilayah);
            // Shows the coordinates as the raw extra strings, not as the parsed doubles.
            tvKoordinat.setText(koordinatLintang + ", " + koordinatBujur);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAds() {
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        peta_history=googleMap;
        LatLng koordinat = new LatLng(lat,lng);
        // Centers on the point first, then animates the zoom to level 7.
        peta_history.moveCamera(CameraUpdateFactory.newLatLng(koordinat));
        peta_history.animateCamera(CameraUpdateFactory.zoomTo(7));

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(koordinat);
        markerOption.title("LOKASI GEMPA");
        markerOption.snippet(wilayah);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
        // The returned marker is kept in tanda.
        tanda = peta_history.addMarker(markerOption);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.peta_gempa_terkini, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.map_normal) {
            // The map-type branches use peta_history, which is assigned in onMapReady.
            peta_history.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return true;
        } else if (id == R.id.map_satelite) {
            peta_history.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            return true;
        } else if (id == R.id.map_terrain) {
            peta_history.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            return true;
        } else if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Built by string concatenation, so any extra that was missing appears as the text
            // null.
            String data2Share = "GEMPA BUMI MAGNITUDO > 5 SR\nWilayah : " + wilayah + "\nMagnitudo : " + kekuatan + "\nKoordinat : " + koordinatLintang + ", " + koordinatBujur + "\nWaktu : " + tanggal + " - " + jam + "\nKedalaman : " + kedalaman + "\nDownload Aplikasi Informasi Gempa Bumi https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, data2Share);
            startActivity(Intent.createChooser(sharingIntent, "Gempa Terkini"));
        }
        // The share branch does not return itself, so it falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // With a loaded interstitial the method returns right after showing it, and the activity
        // finishes from onAdClosed. Otherwise it finishes immediately and then calls super.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return;
        } else {
            finish();
        }
        super.onBackPressed();
    }

}
