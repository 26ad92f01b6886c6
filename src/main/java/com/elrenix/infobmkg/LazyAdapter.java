/*
 * Binds a list of weather rows, each a map of string fields, to item_daftar_cuaca views. Each row
 * shows a city, the weather text, temperature and humidity ranges, and an image that Ion loads
 * according to the weather text. Each returned row also runs a short slide-in animation.
 */
package com.elrenix.infobmkg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * The inflater is static and is replaced in each constructor call, so every instance uses the
	 * one that was created last.
	 */
	private static LayoutInflater inflater = null;
	@SuppressWarnings("unused")
	public ImageLoader imageLoader;

	@SuppressWarnings("static-access")
	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// The row count comes straight from the list. getItem and getItemId return the position
		// itself rather than the map.
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_daftar_cuaca, null);

		TextView kota = (TextView) vi.findViewById(R.id.kota); 
		TextView cuaca = (TextView) vi.findViewById(R.id.cuaca);
		TextView suhu_min = (TextView) vi.findViewById(R.id.suhu_min);
		TextView suhu_max = (TextView) vi.findViewById(R.id.suhu_max);
		ImageView gambar = (ImageView) vi.findViewById(R.id.img_cuaca); 

		
		HashMap<String, String> daftar_lokasi = new HashMap<String, String>();
		daftar_lokasi = data.get(position);

		kota.setText(daftar_lokasi.get("Kota"));
		cuaca.setText(daftar_lokasi.get("Cuaca"));
		// Builds, for example, "Suhu 24-31 °" from a SuhuMin of 24 and a SuhuMax of 31; a missing
		// key prints as null.
		suhu_min.setText("Suhu "+daftar_lokasi.get("SuhuMin")+"-"+daftar_lokasi.get("SuhuMax")+" °");
		// Going by the code, this view shows the humidity range, for example "Kelembapan 60-90 %".
		suhu_max.setText("Kelembapan "+daftar_lokasi.get("KelembapanMin")+"-"+daftar_lokasi.get("KelembapanMax")+" %");
		// The weather text is compared exactly and case-sensitively, and a row without a Cuaca
		// value throws here. Any text that is not matched falls through to the no_image drawable.
		if(daftar_lokasi.get("Cuaca").equals("Cerah Berawan")){
		Ion.with(gambar).load("file:///android_asset/cerah_berawan.gif");
		}else if(daftar_lokasi.get("Cuaca").equals("Hujan Ringan")){
		Ion.with(gambar).load("file:///android_asset/hujan_ringan.gif");
		}else if(daftar_lokasi.get("Cuaca").equals("Berawan")){
		Ion.with(gambar).load("file:///android_asset/berawan.gif");
		}else if(daftar_lokasi.get("Cuaca").equals("Hujan Lebat")){
		Ion.with(gambar).load("file:///android_asset/hujan_lebat.gif");
		}else if(daftar_lokasi.get("Cuaca").equals("Hujan Lebat")){
		Ion.with(gambar).load("file:///android_asset/hujan_lebat.gif");
		}else if(daftar_lokasi.get("Cuaca").equals("Hujan Ringan")){
		Ion.with(gambar).load("file:///android_asset/hujan_ringan.gif");
		}else if(daftar_lokasi.get("Cuaca").equals("Hujan Sedang")){
		Ion.with(gambar).load("file:///android_asset/hujan_sedang.gif");
		}else{
		// Builds an android.resource URI from the package name and the drawable's numeric id.
		Ion.with(gambar).load("android.resource://" + activity.getPackageName() + "/" + R.drawable.no_image);
		}
		
		
		// A freshly inflated view has not been laid out, so its height is 0 and it shows no
		// movement. A recycled row starts one row-height below its place.
		Animation animationY = new TranslateAnimation(
                0,0,vi.getHeight(),0);
        animationY.setDuration(300);
        animationY.setRepeatMode(0);
        animationY.setFillAfter(true); 
        vi.startAnimation(animationY);
		
		return vi;
	}
}
