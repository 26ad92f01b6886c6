/*
 * Downloads an XML earthquake feed in the background, turns each gempa element into a map of
 * string fields, and shows the rows in a list that slides into view. A progress dialog is shown
 * before the fetch and dismissed after it. Tapping a row sends that row's fields as string extras
 * to PetaHistoryGempa. A banner ad is requested when the screen is created.
 */
package com.elrenix.infobmkg;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.elrenix.infobmkg.activity.PetaHistoryGempa;
import com.elrenix.infobmkg.helper.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HistoryGempa extends Activity {
	/**
	 * Filled by doInBackground, then read by the SimpleAdapter and the click handler. A row's
	 * position in the list is its index here.
	 */
	ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
	ListView lv;
	static final String URL = "http://data.bmkg.go.id/gempaterkini.xml";
	// XML node keys
	static final String KEY_ITEM = "gempa"; // parent node
	/**
	 * Tag names double as map keys, so the adapter and the click handler must use these same
	 * strings. KEY_ID and KEY_TANGGAL share one value.
	 */
	static final String KEY_ID = "Tanggal";
	static final String KEY_LINTANG = "lintang";
	static final String KEY_BUJUR = "bujur";
	static final String KEY_TANGGAL = "Tanggal";
	static final String KEY_JAM = "Jam";
	static final String KEY_KEKUATAN_GEMPA = "Magnitude";
	static final String KEY_KEDALAMAN = "Kedalaman";
	static final String KEY_WILAYAH = "Wilayah";
	static final String KEY_POINT = "point";
	static final String KEY_KOORDINAT = "coordinates";
	
	private InterstitialAd interstitial;

	public static int lintang, bujur;
	
	private ProgressDialog pDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_gempa);
		lv = (ListView)findViewById(R.id.list_history);
		// The task is asynchronous, so the list shows nothing until onPostExecute sets its
		// adapter.
		new AmbilData().execute();
		lv.setTextFilterEnabled(true);
		
		
		AdView adView = (AdView)this.findViewById(R.id.ad_perkiraan);
        // The emulator and one listed device get test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("784B411790EC03E007B6117A44AF5470").build();
        adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
	class AmbilData extends AsyncTask<String, String, String>{
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is kept on the activity so that onPostExecute and onDestroy can dismiss it.
            pDialog = new ProgressDialog(HistoryGempa.this);
            pDialog.setMessage("Mengambil Data..");
            pDialog.setIndeterminate(false);
            // Back can close this dialog, but closing it doesn't stop the background fetch.
            pDialog.setCancelable(true);
            pDialog.show();
        }

		@Override
		protected String doInBackground(String... args) {
			try {
			XMLParser parser = new XMLParser();
			// getting XML from URL
			String xml = parser.getXmlFromUrl(URL);
			// getting DOM element
			Document doc = parser.getDomElement(xml);
			// Takes every gempa element in document order, at any depth.
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);

			// looping through all item nodes <gempa>
			for (int i = 0; i < nl.getLength(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The coordinates text is split on commas, so "x,y" gives koor[0] "x" and koor[1]
				// "y".
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				
				
				String[] koor = parser.getValue(e, KEY_KOORDINAT).split(","); 
				
				
				// Both keys are the string Tanggal, so the next put overwrites this entry with the
				// same value.
				map.put(KEY_ID, parser.getValue(e, KEY_TANGGAL));
				map.put(KEY_TANGGAL, parser.getValue(e, KEY_TANGGAL));
				map.put(KEY_JAM, parser.getValue(e, KEY_JAM));
				// koor[1] is used as latitude and koor[0] as longitude. A coordinates value with
				// fewer than two comma parts throws here, and the list ends before that row.
				map.put(KEY_LINTANG, koor[1]);
				map.put(KEY_BUJUR, koor[0]);
				map.put(KEY_KEKUATAN_GEMPA, parser.getValue(e, KEY_KEKUATAN_GEMPA));
				map.put(KEY_KEDALAMAN, parser.getValue(e, KEY_KEDALAMAN));
				map.put(KEY_WILAYAH, parser.getValue(e, KEY_WILAYAH));

				
				// adding HashList to ArrayList
				menuItems.add(map);				
			}
			} catch (Exception e) {
				// Any failure, whether from the network, from parsing or from a short coordinates
				// value, is only printed. Rows added before it stay in menuItems and are still
				// shown.
				e.printStackTrace();
			}
			return null;

		}
		protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // onPostExecute already runs on the UI thread, so this Runnable runs at once.
            runOnUiThread(new Runnable() {
                public void run() {
                	
                	
                	// The from and to arrays pair by index: Tanggal to tanggal, Jam to jam,
                	// Magnitude to kekuatan, Kedalaman to kedalaman and Wilayah to wilayah. The
                	// lintang and bujur values stay only in the map.
                	ListAdapter adapter = new SimpleAdapter(
                			HistoryGempa.this, 
                			menuItems, R.layout.item_history,
							new String[] 
                        	{ 
                			KEY_TANGGAL , 
                			KEY_JAM, 
                			KEY_KEKUATAN_GEMPA,
                			KEY_KEDALAMAN,
                			KEY_WILAYAH}, 
                			
                			new int[] 
          							{R.id.tanggal, 
                					 R.id.jam , 
                					 R.id.kekuatan ,
                					 R.id.kedalaman, 
                					 R.id.wilayah
                					});
                	// Slides the list up from one list-height below its place over 300 ms; with a
                	// height of 800 px it starts 800 px down. setFillAfter keeps the end state.
                	Animation animationY = new TranslateAnimation(
                            0,0,lv.getHeight(),0);
                    animationY.setDuration(300);
                    animationY.setRepeatMode(0);
                    animationY.setFillAfter(true); 
                    lv.startAnimation(animationY);
                	lv.setAdapter(adapter);
                	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							// position indexes menuItems directly, because the adapter was built
							// from this same list in the same order.
							HashMap<String, String> map = menuItems.get(position);
							Intent in = new Intent(getApplicationContext(),
									PetaHistoryGempa.class);
							// The extra keys are literal copies of the KEY_ values, and every
							// value, the coordinates included, is passed as a String.
							in.putExtra("lintang",map.get("lintang"));
							in.putExtra("bujur", map.get("bujur"));
							in.putExtra("Tanggal", map.get("Tanggal"));
							in.putExtra("Jam", map.get("Jam"));
							in.putExtra("Magnitude",map.get("Magnitude"));
							in.putExtra("Kedalaman", map.get("Kedalaman"));
							in.putExtra("Wilayah", map.get("Wilayah"));

							startActivity(in);

						}

					});
                }
            });
		}
		}
		
	}
