/*
 * Scrapes a list of press releases from a web page with Jsoup on a plain background thread and
 * stores up to 20 of them in modelDataList. It then switches to the UI thread to hide the progress
 * indicators and rebuild the RecyclerView adapter. The same getHtmlParser path runs at start and
 * on every swipe-to-refresh, so modelDataList is the state shared between the worker thread and
 * the adapter. Tapping an item opens WebInfoActivity, with the page address passed through a
 * static field.
 */
package com.elrenix.infobmkg.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.elrenix.infobmkg.R;
import com.elrenix.infobmkg.adapter.PressReleaseViewAdapter;
import com.elrenix.infobmkg.model.PressReleaseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PressReleaseActivity extends AppCompatActivity implements PressReleaseViewAdapter.onSelectData {

    InterstitialAd mInterstitialAd;
    AdView adView;
    AdRequest adRequest;
    ActionBar actionBar;
    PressReleaseViewAdapter dataAdapter;
    ProgressDialog progressDialog;
    List<PressReleaseModel> modelDataList = new ArrayList<>();
    List<String> testDevices = new ArrayList<>();

    /**
     * Marked nullable so ButterKnife leaves the field null instead of failing when the layout
     * lacks the view. getHtmlParser checks it before each use.
     */
    @BindView(R.id.refresh_rv)
    @Nullable
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_press_release);
        // Has to run after setContentView so the annotated views exist to be bound.
        ButterKnife.bind(this);
        AndroidNetworking.initialize(getApplicationContext());
        actionBar = getSupportActionBar();
        actionBar.setTitle("Press Release #BMKG");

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
                super.onAdClosed();
            }

        });
        requestAds();
        // One dialog is reused for every load. getHtmlParser resets its message and makes it
        // non-cancelable before showing it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        rv_data.setHasFixedSize(true);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        getHtmlParser();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHtmlParser();
            }
        });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void requestAds() {
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd.loadAd(adRequest);
    }


    private void getHtmlParser() {

        if (swipeRefreshLayout != null) {
            // Posted to the view's message queue, so the spinner is switched on from the UI thread
            // after the current pass.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
        progressDialog.setMessage("Memuat data press release...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();

        // Jsoup.connect(...).get() blocks on the network, which Android forbids on the main
        // thread, so the fetch and the parsing run on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder builder = new StringBuilder();

                try {
                    String url = "https://www.bmkg.go.id/tag/?tag=press-release&lang=ID";
                    Document doc = Jsoup.connect(url).get();
                    String title = doc.title();
                    builder.append(title);
                    // Titles, dates and links are collected as three separate lists from every
                    // blog-grid block inside a row div.
                    Elements divs = doc.select("div.row");
                    Elements table = divs.select("div.row margin-bottom-30");
                    Elements subdivs = divs.select("div.blog-grid");
                    Elements judul = subdivs.select("h3");
                    Elements link = subdivs.select("a");
                    Elements tanggal = subdivs.select("li");
                    // a refresh replaces the previously loaded entries
                    modelDataList.clear();
                    // Each entry pairs the i-th title, date and link by position alone. The count
                    // is capped at 20 and at the shortest list, so 12 titles, 15 dates and 30
                    // links give 12 entries.
                    for (int i = 0; i < 20 && i < judul.size() && i < tanggal.size() && i < link.size(); i++) {
                        PressReleaseModel modelData = new PressReleaseModel();
                        Elements tbody = divs.select("div.row margin-bottom-30");
                        Elements colSm = divs.select("div.col-sm-4 sm-margin-bottom-20");
                        Elements pict = divs.select("img.img-responsive");
                        modelData.judul = judul.get(i).text();
                        modelData.author = tanggal.get(i).text();
                        modelData.link = link.get(i).attr("href");
                        // eq(i) returns an empty selection when there are fewer images than
                        // titles, and attr then yields an empty string instead of throwing.
                        String imgPr = pict.eq(i).attr("src");
                        modelData.gambar = imgPr;
                        modelDataList.add(modelData);
                        Log.d("GEEX", "JUDUL >> " + judul.get(i).text() + "\nTANGGAL >> (" + tanggal.get(i).text() + ") \nLINK >> " + link.get(i).attr("href") + "\nGAMBAR >>" + imgPr);
                    }

                } catch (IOException e) {
                    // Only IOException is caught, and its message goes into builder to be shown as
                    // a long toast. If the connection itself fails, modelDataList has not been
                    // cleared yet and still holds the previous entries.
                    builder.append("Error : ").append(e.getMessage()).append("\n");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PressReleaseActivity.this, builder.toString().trim(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Runs after both success and IOException, so the dialog and the refresh spinner
                // always stop. The adapter is then rebuilt from whatever the list holds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        showData();
                    }
                });
            }
        }).start();

    }

    private void showData() {
        // A new adapter is created on every load instead of notifying the old one.
        dataAdapter = new PressReleaseViewAdapter(this, modelDataList, this);
        rv_data.setAdapter(dataAdapter);
    }

    @Override
    public void onSelected(PressReleaseModel modelData) {
        // Drops the first three characters of the stored href and appends the rest to the site
        // root, so "../abc" becomes the root followed by "abc". An href shorter than three
        // characters throws StringIndexOutOfBoundsException.
        Uri webpage = Uri.parse("https://www.bmkg.go.id/" + modelData.getLink().substring(3));
        // The address is handed over through a static field rather than an intent extra, and it is
        // assigned before the activity starts.
        WebInfoActivity.linkURL = webpage.toString();
        Intent intent = new Intent(PressReleaseActivity.this, WebInfoActivity.class);
        startActivity(intent);
    }
}
