/*
 * Shows three checkboxes whose states are saved as booleans in the default SharedPreferences and
 * restored on start. Ticking the notification box starts a repeating countdown. Each time the
 * countdown finishes, the code fetches the latest message in the background, posts a notification
 * whose sound and vibration follow the other two boxes, and restarts the countdown. On creation it
 * also fetches the current message once behind a progress dialog. Both fetches copy the pesan
 * field of the first list_data item into a field on the UI thread.
 */
package com.elrenix.infobmkg;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PengaturanAplikasi extends Activity {
	CheckBox cb_notifikasi, cb_suara, cb_getar;

	/**
	 * Shared by AmbilData and Cek_data; each fetch replaces it before its Runnable reads index 0.
	 */
	JSONArray string_json = null;
	
	// Progress Dialog
	private ProgressDialog pDialog;

	JSONParser jsonParser = new JSONParser();

	// json
	public static final String TAG_PESAN = "pesan";

	// link json nya
	private static final String url_detail_data = Koneksi.ServerUrl + "/notif.php";

	//untuk datanya tersimpan
	String data_sekarang,data_baru;
	TextView timer,pesan;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	private NotificationCompat.Builder notificationBuilder;
    private int SIMPLE_NOTFICATION_ID ;
    private CountDownTimer mCountDownTimer;

 // milisecond second detik
 private static final int milisecond = 640000;
 private static final int second = 90;
 /**
  * 90 × 640000 = 57,600,000 ms, so each countdown lasts 16 hours; this fits in an int.
  */
 private static final int detik = second*milisecond;
 
 /**
  * Holds the seconds left in the countdown, updated on each tick.
  */
 private int mTime = 0;
 private NotificationManager mNotificationManager;
 private int currentSoal = 0;
 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		setContentView(R.layout.pengaturan_aplikasi);
		cb_notifikasi = (CheckBox) findViewById(R.id.cb_notifikasi);
		cb_suara = (CheckBox) findViewById(R.id.cb_suara);
		cb_getar = (CheckBox) findViewById(R.id.cb_getar);
		// Must run after the three findViewById calls, because it sets the checked state of those
		// boxes.
		loadSavedPreferences();
        // When Notification Tapped
		//tentukan halaman tujuannya mau pindah kemana
        Intent myIntent = new Intent (this, HalamanUtama.class);
        // Tapping the notification opens HalamanUtama.
        pendingIntent = PendingIntent.getActivity(this, 0, myIntent, 0);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		//ini untuk notifikasi
		cb_notifikasi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The new state is saved before setupTimer reads isChecked, so the stored value
				// and the timer agree.
				savePreferences("cbNotifikasi_Value", cb_notifikasi.isChecked());
				//memanggil method
				setupTimer();
				}
			});
		

		cb_suara.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePreferences("cbSuara_Value", cb_suara.isChecked());	
			}
		});
		cb_getar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePreferences("cbGetar_Value", cb_getar.isChecked());	
			}
		});
		// The progress dialog stays up until this fetch finishes, whether it succeeds or fails.
		new AmbilData().execute();
	}

	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
 
 	//muat data checkbox yang tersimpan
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager.
		getDefaultSharedPreferences(this);
		// Each box defaults to false, so on a first run all three start unchecked.
		boolean cbNotifikasi = sharedPreferences.getBoolean("cbNotifikasi_Value", false);
		boolean cbSuara = sharedPreferences.getBoolean("cbSuara_Value", false);
		boolean cbGetar = sharedPreferences.getBoolean("cbGetar_Value", false);
		if (cbNotifikasi){
			cb_notifikasi.setChecked(true);
		} else {
			cb_notifikasi.setChecked(false);
		}
		if (cbSuara){
			cb_suara.setChecked(true);
		} else {
			cb_suara.setChecked(false);
		}
		if (cbGetar){
			cb_getar.setChecked(true);
		} else {
			cb_getar.setChecked(false);
		}
	}
	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager.
		getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns whether it succeeded; the result is ignored
		// here.
		editor.commit();
	}
	
	
	
	/**
	 * Sound and vibration follow the checkboxes at the moment the notification is built.
	 */
	public void tampilkan_pesan() {
    	
        // Prepare Notification Builder
        notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle("Gempa Bumi Terkini")
                    .setSmallIcon(R.drawable.icon_notifikasi)
                    .setContentIntent(pendingIntent)
                    .setContentText("Pantau gempa bumi terbaru.");
        		
        	if(cb_suara.isChecked()){
        		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        		
				  notificationBuilder.setSound(uri);
    		}
        	if(cb_getar.isChecked()){
        		// The pattern waits 500 ms, then vibrates for 1000 ms, once.
        		long[] pattern = {500,1000};
				notificationBuilder.setVibrate(pattern);
    		}
    		
            // The fixed id 1 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(1, notificationBuilder.build());   
       
        }
 
 private void setupTimer() 
 	{

     // hentikan timer sebelumnya agar tidak berjalan ganda
     if (mCountDownTimer != null) {
         mCountDownTimer.cancel();
     }
     // The countdown ticks every 1000 ms. In onFinish, Cek_data starts asynchronously, so
     // tampilkan_pesan posts the notification without waiting for that fetch. Calling setupTimer
     // again then repeats the cycle every 16 hours while the box stays ticked.
     mCountDownTimer = new CountDownTimer(detik, 1000) {
         @Override
         public void onTick(long millisUntilFinished) {
             mTime = (int) (millisUntilFinished / 1000);
             
         }

         @Override
         public void onFinish() 
         {
        	 	new Cek_data().execute();
        	 	tampilkan_pesan();
        	 	 // restart
        	 	setupTimer();
         }
     };

     	  // When the box is unchecked, the new timer is never started, and the earlier one was
     	  // already cancelled above, so unticking ends the cycle.
     	  if(cb_notifikasi.isChecked()){
         mCountDownTimer.start();
     }else if(cb_notifikasi.isDirty()) {
         mCountDownTimer.cancel();
     }
 }
	
	//=================== cek ada kesan pesan baru?
	class AmbilData extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PengaturanAplikasi.this);
			pDialog.setMessage("Mohon Tunggu ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Building Parameters
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				
				// ambil data pesan lewat HTTP GET
				JSONObject json = jsonParser.makeHttpRequest(
						url_detail_data, "GET", params1);

				// getJSONArray throws if list_data is missing; the catch below only prints the
				// error.
				string_json = json.getJSONArray("list_data");

				runOnUiThread(new Runnable() {
					public void run() {
						
						try {
							// An empty array throws JSONException here, which is printed and
							// leaves data_sekarang as it was.
							data_sekarang = string_json.getJSONObject(0).getString(TAG_PESAN);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			
		}
	}
	
	//cek data baru tapi bukan ganti lgi di data lama.. ini data baru, ga di sentuh datalama
	class Cek_data extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Building Parameters
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				
				// ambil data pesan lewat HTTP GET
				JSONObject json = jsonParser.makeHttpRequest(
						url_detail_data, "GET", params1);

				// Writes the same shared field as AmbilData, which the Runnable then reads.
				string_json = json.getJSONArray("list_data");

				runOnUiThread(new Runnable() {
					public void run() {
						
						try {
							data_baru = string_json.getJSONObject(0).getString(TAG_PESAN);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			
			
		}
	}
}
