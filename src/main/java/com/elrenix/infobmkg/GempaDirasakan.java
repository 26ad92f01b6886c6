/*
 * Downloads a feed of felt earthquakes as XML on a background thread, turns each Gempa element
 * into a string map in menuItems, and shows the maps in a list that slides into view. AmbilData
 * works in three steps: onPreExecute shows a progress dialog, doInBackground fills menuItems, and
 * onPostExecute dismisses the dialog and binds the list. Tapping a row opens a dialog whose map is
 * centred on that quake with a marker. The dialog's close button restarts the activity, which
 * fetches the feed again.
 */
package com.elrenix.infobmkg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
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

public class GempaDirasakan extends FragmentActivity{

	private ProgressDialog pDialog;
	static final String URL = "http://data.bmkg.go.id/gempadirasakan.xml";

	//XML Nodes
	static final String KEY_ITEM = "Gempa";
	static final String KEY_POINT = "point";
	static final String KEY_KOORDINAT = "coordinates";
	/**
	 * KEY_ID and KEY_TANGGAL are both "Tanggal", so they name one and the same map entry.
	 */
	static final String KEY_ID = "Tanggal";
	static final String KEY_TANGGAL="Tanggal";
	static final String KEY_JAM="Jam";
	static final String KEY_LINTANG="lintang";
	static final String KEY_BUJUR="bujur";
	static final String KEY_KEKUATAN_GEMPA="Magnitude";
	static final String KEY_KEDALAMAN="Kedalaman";
	static final String KEY_DIRASAKAN="Dirasakan";
	static final String KEY_POSISI="Posisi";
	/**
	 * Overwritten on each row tap with the tapped quake's latitude and longitude before the map is
	 * moved.
	 */
	Double lat = 0.000, lng=0.000;
	ListView lv;
	Marker tanda;
	/**
	 * Filled by AmbilData on the worker thread and read on the main thread only from onPostExecute
	 * onward; a list row's position indexes straight into it.
	 */
	ArrayList<HashMap<String,String>> menuItems = new ArrayList<HashMap<String,String>>();
	private GoogleMap peta_map;
	private InterstitialAd interstitial;
	
	InterstitialAd mInterstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gempa_dirasakan);
		AdView ads_gempadirasakan;
		ads_gempadirasakan=(AdView)findViewById(R.id.ads_gempadirasakan);
		

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("784B411790EC03E007B6117A44AF5470")
		.build();
		ads_gempadirasakan.loadAd(adRequest);

		lv=(ListView)findViewById(R.id.list_gempadirasakan);
		// execute() runs onPreExecute right here on the main thread, so pDialog is assigned before
		// onCreate returns; only the download continues in the background.
		new AmbilData().execute();
		lv.setTextFilterEnabled(true);
	}

	@Override
	protected void onDestroy() {
		// pDialog was created by onPreExecute during onCreate, so it exists here; dismissing it
		// stops the progress dialog outliving the activity window.
		pDialog.dismiss();
		super.onDestroy();
	}

	class AmbilData extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(GempaDirasakan.this);
			pDialog.setMessage("Mengambil Data..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// A network, parse or coordinate failure is caught below and ends the loop; rows added
			// before the failure stay in menuItems, and an early failure leaves the list empty.
			try{
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element

			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			// looping through all <Gempa> nodes
			for(int i = 0; i<nl.getLength();i++){
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element)nl.item(i);
				//adding each child node to HashMap key =>value

				String aval[] = parser.getValue(e, KEY_KOORDINAT).split(",");
				// The coordinates text is longitude first: for "106.5,-6.2" aval[0] is 106.5
				// (bujur) and aval[1] is -6.2 (lintang); a value without a comma makes aval[1]
				// throw, which the catch turns into the end of the loop.
				map.put(KEY_TANGGAL, parser.getValue(e, KEY_TANGGAL));
				// Same key as the line above, so this writes the single Tanggal entry again.
				map.put(KEY_ID, parser.getValue(e, KEY_TANGGAL));
				map.put(KEY_JAM, parser.getValue(e,KEY_JAM));
				map.put(KEY_LINTANG, aval[1]);
				map.put(KEY_BUJUR, aval[0]);
				map.put(KEY_KEKUATAN_GEMPA, parser.getValue(e, KEY_KEKUATAN_GEMPA));
				map.put(KEY_KEDALAMAN, parser.getValue(e, KEY_KEDALAMAN));
				// The region text is stored with a "WILAYAH : " prefix, and that prefixed text is
				// what both the list row and the map marker's snippet show.
				map.put(KEY_DIRASAKAN, "WILAYAH : "+parser.getValue(e, KEY_DIRASAKAN));
				map.put(KEY_POSISI, parser.getValue(e, KEY_POSISI));
				menuItems.add(map);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// onPostExecute already runs on the main thread, so runOnUiThread executes this
			// Runnable at once instead of queuing it.
			runOnUiThread(new Runnable(){

				@SuppressWarnings("deprecation")
				public void run() {
					// Binds the five keys, in order, to the five text views of each row layout.
					ListAdapter adapter = new SimpleAdapter(GempaDirasakan.this, menuItems,
							R.layout.item_gempadirasakan,
							new String[]{ KEY_TANGGAL, KEY_JAM, KEY_KEKUATAN_GEMPA, KEY_KEDALAMAN, KEY_DIRASAKAN},
							new int[]{R.id.tanggal_gempadirasa, R.id.jam_gempadirasa,R.id.kekuatan_gempadirasa,R.id.kedalaman_gempadirasa, R.id.wilayah_gempadirasa});
					
					// Moves the list from lv.getHeight() pixels below its place up into its place
					// over 300 ms; fill-after leaves it at the end position.
					Animation slidedown = new TranslateAnimation(
							Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
							0.0f, Animation.ABSOLUTE,
							lv.getHeight(),
							Animation.ABSOLUTE,
							0.0f);
					slidedown.setDuration(300);
					slidedown.setRepeatMode(0);
					slidedown.setFillAfter(true);
					lv.startAnimation(slidedown);
					lv.setAdapter(adapter);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
							Display display = wm.getDefaultDisplay();

							@SuppressWarnings("deprecation")
							int width = display.getWidth();
							@SuppressWarnings("deprecation")
							int height = display.getHeight();

							final Dialog dialog = new Dialog(GempaDirasakan.this,R.style.MyDialog);
							View view1 = LayoutInflater.from(GempaDirasakan.this).inflate(R.layout.dialog_gempadirasa, null);
 
							WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
							params.width = WindowManager.LayoutParams.MATCH_PARENT;
							params.height = WindowManager.LayoutParams.WRAP_CONTENT;
							dialog.setContentView(view1);
							dialog.getWindow().setGravity(Gravity.CENTER);
							dialog.setTitle("Peta Gempa Dirasakan");
							dialog.setCancelable(false);

							// position indexes menuItems directly because the adapter was built
							// from that list in the same order; the stored strings are parsed back
							// into numbers for the map.
							HashMap<String, String> title = menuItems.get(position);
							lat = Double.parseDouble(title.get("lintang"));
							lng = Double.parseDouble(title.get("bujur"));
							
							// The map fragment is found through the activity's fragment manager by
							// id; the camera is first centred on the quake and then animated to
							// zoom level 6.
							peta_map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_gempadirasa2)).getMap();
							final LatLng latLng = new LatLng(lat, lng);
							peta_map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
							peta_map.animateCamera(CameraUpdateFactory.zoomTo(6));
							// The snippet reuses the prefixed Dirasakan text built in
							// doInBackground.
							MarkerOptions marker = new MarkerOptions().position(latLng).title("Gempa Dirasakan").snippet(title.get("Dirasakan")).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
							tanda = peta_map.addMarker(marker);
							
							dialog.show();

							Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
							declineButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
									// Finishing and starting a fresh instance rebuilds the screen,
									// which runs AmbilData again and downloads the feed anew.
									finish();
									Intent intent = new Intent(getApplicationContext(),GempaDirasakan.class);
									startActivity(intent);
								}
								});
						}
					});
				}
			});

		}

	}

}
