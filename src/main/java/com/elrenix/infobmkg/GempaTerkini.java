/*
 * Shows the most recent earthquake: AmbilData downloads an XML feed, reads its first gempa
 * element, fills the text views and drops a marker on the map. If the date text is still empty
 * afterwards, AmbilData2 repeats the same work with a second feed. Parsing and view updates run in
 * a Runnable posted to the main thread from doInBackground, so they finish before onPostExecute
 * checks the result. onCreate starts the download before setting up the map, location updates and
 * ads; the posted Runnable cannot run until onCreate returns, so gempa is ready by then when Play
 * services are available.
 */
package com.elrenix.infobmkg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.elrenix.infobmkg.helper.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GempaTerkini extends AppCompatActivity implements LocationListener{

	TextView waktu, koordinat, kekuatan, kedalaman, wil1,wil2,wil3,wil4, wil5, potensi;
	static final String KEY_ITEM1 = "gempa"; // parent node
	static final String URL1 = "http://data.bmkg.go.id/autogempa.xml";
	static final String URL2 = "http://data.bmkg.go.id/en_autogempa.xml";
	static final String TAG = "Gempa Terkini";
	static final String KEY_ID1 = "Tanggal";
	static final String KEY_TANGGAL1="Tanggal";
	static final String KEY_JAM1="Jam";
	static final String KEY_LINTANG1="lintang";
	static final String KEY_BUJUR1="bujur";
	static final String KEY_KEKUATAN_GEMPA1="Magnitude";
	static final String KEY_KEDALAMAN1="Kedalaman";
	static final String KEY_POINT1 = "point";
	static final String KEY_KOORDINAT1 = "coordinates";
	static final String KEY_WILAYAH1="Wilayah1";
	static final String KEY_WILAYAH2="Wilayah2";
	static final String KEY_WILAYAH3="Wilayah3";
	static final String KEY_WILAYAH4="Wilayah4";
	static final String KEY_WILAYAH5="Wilayah5";
	static final String KEY_POTENSI="Potensi";
	ArrayList<LatLng> mMarkerPoints;
	/**
	 * Set in onCreate only when Play services are available; otherwise it stays null, and the
	 * marker step in the parsing Runnables throws into their catch after the text views are
	 * filled.
	 */
	GoogleMap gempa;
	Marker tanda;
	ConnectionDetector cd;
	ImageView img;
	Boolean isInternetPresent = false;
	ListView lv1;
	Bitmap bitmap;
	InterstitialAd mInterstitialAd;
	/**
	 * pDialog belongs to AmbilData and pDialog2 to AmbilData2; pDialog2 stays null unless the
	 * fallback feed was requested.
	 */
	private ProgressDialog pDialog, pDialog2;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_gempaterkini);
		waktu = (TextView)findViewById(R.id.waktu_gempaterkini);
		koordinat = (TextView)findViewById(R.id.koordinat_gempaterkini);
		kekuatan = (TextView)findViewById(R.id.kekuatan1);
		kedalaman=(TextView)findViewById(R.id.tvkedalamanterkini);


		wil1 = (TextView)findViewById(R.id.wilayah1);
		wil2 = (TextView)findViewById(R.id.wilayah2);
		wil3 = (TextView)findViewById(R.id.wilayah3);
		wil4 = (TextView)findViewById(R.id.wilayah4);
		wil5 = (TextView)findViewById(R.id.wilayah5);
		potensi = (TextView)findViewById(R.id.potensi);
		
		// onPreExecute runs here synchronously, so pDialog exists from this point on.
		new AmbilData().execute();

		// When Play services are missing or unusable, an error dialog is shown instead of the map
		// setup, and gempa stays null.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		if (resultCode != ConnectionResult.SUCCESS){
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, requestCode);
			dialog.show();
		}
		else {
			mMarkerPoints = new ArrayList<LatLng>();
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_gempaterkini);
			gempa = fm.getMap();
			// Turns on the map's own my-location layer and compass, independent of the listener
			// callbacks below.
			gempa.setMyLocationEnabled(true);
			gempa.getUiSettings().setCompassEnabled(true);
			
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// With enabledOnly true, getBestProvider returns an enabled provider or null; when
			// null, no last location is read and no updates are requested.
			String provider = locationManager.getBestProvider(criteria, true);
			if (provider != null) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					// The last known fix goes to onLocationChanged, which does nothing with it.
					onLocationChanged(location);
				} 
				// Asks for updates at most every 20000 ms with no minimum distance; onDestroy
				// removes them again.
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
			}
		}
		
		// Loaded now so the interstitial may be ready by the time the user presses back.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.iklan_interstitial));
		AdView mAdView = (AdView) findViewById(R.id.adView);
		
		// One request is used for both the interstitial and the banner; the emulator and the
		// listed device id are registered as test devices.
		AdRequest adRequest = new AdRequest.Builder()
        
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("784B411790EC03E007B6117A44AF5470")
        .build();
		mInterstitialAd.loadAd(adRequest);
        mAdView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		// pDialog is always set because onCreate runs AmbilData; pDialog2 needs the null check
		// since it only exists once the fallback has started.
		pDialog.dismiss();
		if (pDialog2 != null) {
			pDialog2.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * All four LocationListener callbacks are empty, so location fixes change nothing on this
	 * screen.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	/**
	 * Shows the interstitial only once it has finished loading; otherwise the call does nothing.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	/**
	 * The interstitial is shown only if it has loaded, then the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		finish();
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onBackPressed();
	}

	class AmbilData extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(GempaTerkini.this);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage("Mengambil Data..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {

			try{

				// Parser and document are final so the Runnable can use them; the download and DOM
				// parse run on the worker thread, element reading and view updates on the main
				// thread.
				final XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(URL1); // getting XML from URL
				final Document doc = parser.getDomElement(xml); // getting DOM element

				// doInBackground returns right after this post; an exception inside the Runnable
				// is caught by its own try and never reaches the outer catch.
				runOnUiThread(new Runnable(){

					public void run() {
						try{

							NodeList nl = doc.getElementsByTagName(KEY_ITEM1);
							// only the first <gempa> node is used
							HashMap<String, String> map = new HashMap<String, String>();
							Element e = (Element) nl.item(0);

							// As in the felt-quake feed, the coordinates text is longitude then
							// latitude, so aval[1] is the latitude and aval[0] the longitude.
							String aval[] = parser.getValue(e, KEY_KOORDINAT1).split(",");
							map.put(KEY_TANGGAL1, parser.getValue(e, KEY_TANGGAL1));
							map.put("TANGGAL : "+KEY_ID1, parser.getValue(e, KEY_TANGGAL1));
							map.put("JAM : "+KEY_JAM1, parser.getValue(e, KEY_JAM1));
							map.put(KEY_LINTANG1, "LINTANG : "+aval[1]);
							map.put(KEY_BUJUR1, "BUJUR : "+aval[0]);
							map.put(KEY_KEKUATAN_GEMPA1, "KEKUATAN : "+parser.getValue(e, KEY_KEKUATAN_GEMPA1));
							map.put(KEY_KEDALAMAN1, "KEDALAMAN : "+parser.getValue(e, KEY_KEDALAMAN1));
							map.put(KEY_WILAYAH1, parser.getValue(e, KEY_WILAYAH1));
							map.put(KEY_WILAYAH2, parser.getValue(e, KEY_WILAYAH2));
							map.put(KEY_WILAYAH3, parser.getValue(e, KEY_WILAYAH3));
							map.put(KEY_WILAYAH4, parser.getValue(e, KEY_WILAYAH4));
							map.put(KEY_WILAYAH5, parser.getValue(e, KEY_WILAYAH5));
							map.put(KEY_POTENSI, parser.getValue(e, KEY_POTENSI));
							// Even with empty date and time this line leaves " - ", which trims to
							// "-", so an empty waktu in onPostExecute means the Runnable failed
							// before reaching here.
							waktu.setText(parser.getValue(e, KEY_TANGGAL1).toUpperCase()+" - "+parser.getValue(e, KEY_JAM1).toUpperCase());
							// For latitude -6.2 and longitude 106.5 this gives "LOKASI : 6.2 LS -
							// 106.5 BT": the minus sign is removed and shown as LS, a value
							// without one gets LU, and the longitude always gets BT.
							koordinat.setText("LOKASI : "+aval[1].replace("-", "")+(aval[1].startsWith("-") ? " LS - " : " LU - ")+" "+aval[0]+" BT");
							kekuatan.setText(parser.getValue(e, KEY_KEKUATAN_GEMPA1).toUpperCase());
							kedalaman.setText("KEDALAMAN : "+parser.getValue(e, KEY_KEDALAMAN1));
							wil1.setText(parser.getValue(e, KEY_WILAYAH1));
							wil2.setText(parser.getValue(e, KEY_WILAYAH2));
							wil3.setText(parser.getValue(e, KEY_WILAYAH3));
							wil4.setText(parser.getValue(e, KEY_WILAYAH4));
							wil5.setText(parser.getValue(e, KEY_WILAYAH5));
							potensi.setText("POTENSI : "+parser.getValue(e, KEY_POTENSI).toUpperCase());
							
							// The map uses the signed strings, so a latitude of -6.2 stays
							// negative here.
							double lat1 = Double.parseDouble(aval[1]);
							double lng2 = Double.parseDouble(aval[0]);
							LatLng latLng2 = new LatLng(lat1, lng2);
							gempa.moveCamera(CameraUpdateFactory.newLatLng(latLng2));
							// Centres on the quake first, then animates the zoom to level 6.
							gempa.animateCamera(CameraUpdateFactory.zoomTo(6));
							MarkerOptions marker2 = new MarkerOptions().position(latLng2).title("LOKASI GEMPA").snippet(parser.getValue(e, KEY_WILAYAH1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
							tanda = gempa.addMarker(marker2);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// The Runnable was queued on the main thread before doInBackground returned, so it has
			// already run when this executes.
			pDialog.dismiss();
			
			// fall back to the English feed when nothing was shown
			String chek = waktu.getText().toString();
			// isFinishing() is checked so the fallback does not start while the activity is
			// closing.
			if (chek.trim().isEmpty() && !isFinishing()){
				new AmbilData2().execute();
			}

		}
	}

	/**
	 * Repeats AmbilData against the second feed with its own progress dialog; it is started only
	 * from AmbilData.onPostExecute and has no further fallback.
	 */
	class AmbilData2 extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog2 = new ProgressDialog(GempaTerkini.this);
			pDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog2.setMessage("Mohon tunggu, sedang mengambil data...");
			pDialog2.setIndeterminate(false);
			pDialog2.setCancelable(true);
			pDialog2.show();
		}
		@Override
		protected String doInBackground(String... args) {

			try{

				final XMLParser parser = new XMLParser();
				// Same steps as AmbilData apart from the feed address and how some map values are
				// prefixed or upper-cased.
				String xml = parser.getXmlFromUrl(URL2); // getting XML from URL
				final Document doc = parser.getDomElement(xml); // getting DOM element

				runOnUiThread(new Runnable(){

					public void run() {
						try{

							NodeList nl = doc.getElementsByTagName(KEY_ITEM1);
							// only the first <gempa> node is used
							HashMap<String, String> map = new HashMap<String, String>();
							Element e = (Element) nl.item(0);

							String aval[] = parser.getValue(e, KEY_KOORDINAT1).split(",");
							map.put(KEY_TANGGAL1, parser.getValue(e, KEY_TANGGAL1));
							map.put("TANGGAL : "+KEY_ID1, parser.getValue(e, KEY_TANGGAL1).toUpperCase());
							map.put("JAM : "+KEY_JAM1, parser.getValue(e, KEY_JAM1).toUpperCase());
							map.put(KEY_LINTANG1, "LINTANG : "+aval[1]);
							map.put(KEY_BUJUR1, "BUJUR : "+aval[0]);
							map.put(KEY_KEKUATAN_GEMPA1, "KEKUATAN : "+parser.getValue(e, KEY_KEKUATAN_GEMPA1));
							map.put(KEY_KEDALAMAN1, "KEDALAMAN : "+parser.getValue(e, KEY_KEDALAMAN1));
							map.put(KEY_WILAYAH1, parser.getValue(e, KEY_WILAYAH1));
							map.put(KEY_WILAYAH2, parser.getValue(e, KEY_WILAYAH2));
							map.put(KEY_WILAYAH3, parser.getValue(e, KEY_WILAYAH3));
							map.put(KEY_WILAYAH4, parser.getValue(e, KEY_WILAYAH4));
							map.put(KEY_WILAYAH5, parser.getValue(e, KEY_WILAYAH5));
							map.put(KEY_POTENSI, "POTENSI : "+parser.getValue(e, KEY_POTENSI));
							waktu.setText(parser.getValue(e, KEY_TANGGAL1).toUpperCase()+" - "+parser.getValue(e, KEY_JAM1).toUpperCase());
							koordinat.setText("LOKASI : "+aval[1].replace("-", "")+(aval[1].startsWith("-") ? " LS - " : " LU - ")+" "+aval[0]+" BT");
							kekuatan.setText(parser.getValue(e, KEY_KEKUATAN_GEMPA1).toUpperCase());
							kedalaman.setText("KEDALAMAN : "+parser.getValue(e, KEY_KEDALAMAN1));
							wil1.setText(parser.getValue(e, KEY_WILAYAH1));
							wil2.setText(parser.getValue(e, KEY_WILAYAH2));
							wil3.setText(parser.getValue(e, KEY_WILAYAH3));
							wil4.setText(parser.getValue(e, KEY_WILAYAH4));
							wil5.setText(parser.getValue(e, KEY_WILAYAH5));
							potensi.setText("POTENSI : "+parser.getValue(e, KEY_POTENSI).toUpperCase());
							
							double lat1 = Double.parseDouble(aval[1]);
							double lng2 = Double.parseDouble(aval[0]);
							LatLng latLng2 = new LatLng(lat1, lng2);
						gempa.moveCamera(CameraUpdateFactory.newLatLng(latLng2));
						gempa.animateCamera(CameraUpdateFactory.zoomTo(6));
						MarkerOptions marker2 = new MarkerOptions().position(latLng2).title("LOKASI GEMPA").snippet(parser.getValue(e, KEY_WILAYAH1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
						tanda = gempa.addMarker(marker2);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String file_url) {
		// The second result is not checked, so if this feed also fails the text views stay as they
		// were.
		pDialog2.dismiss();
	}
}

}
