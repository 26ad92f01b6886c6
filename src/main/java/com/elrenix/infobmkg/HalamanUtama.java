/*
 * Shows the home screen: a text banner and a six-cell grid menu whose labels and icons come from
 * two parallel arrays. Tapping a cell opens its screen, except position 3, which only shows a
 * toast. The Back key is intercepted, so leaving needs confirmation in a dialog.
 */
package com.elrenix.infobmkg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class HalamanUtama extends Activity {

	// deklarasi array untuk grid menu
		private static final String[] grid_menu = {"Gempa Terkini","Riwayat Gempa","Gempa Dirasakan","Perkiraan Cuaca","Pengaturan","Tentang Aplikasi"};
		private TextView info;
	
		/**
		 * Icons are matched to grid_menu by index, so this array needs at least as many entries as
		 * grid_menu or getView throws for the extra positions.
		 */
		private int[] icon_menu = {
		R.drawable.ic_gempa_terkini,
		R.drawable.history_gempa,
		R.drawable.ic_gempa_dirasakan,
		R.drawable.ic_cuaca,
		R.drawable.ic_settings,
		R.drawable.about
	};
		
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.halaman_utama);
			
			info = (TextView)findViewById(R.id.txt_info_awal);
		    info.setSelected(true);
		    
		    GridView grid = (GridView)findViewById(R.id.grid_menu);
			grid.setAdapter(new Adapter());
			
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Each position has its own if, and only one can match; for example,
							// tapping the fourth cell gives position 3 and only shows the toast.
							if(position == 0) {
								Intent in = new Intent(getApplicationContext(),
			                            GempaTerkini.class);
			                    startActivity(in);
							}
							
							if(position == 1) {
								Intent in = new Intent(getApplicationContext(),
			                            HistoryGempa.class);
			                    startActivity(in);
							}
							
							if(position == 2) {
								Intent in = new Intent(getApplicationContext(),
			                            GempaDirasakan.class);
			                    startActivity(in);
							}
							
							if(position == 3) {
				                  Toast.makeText(getApplicationContext(), "Maaf, masih dalam perbaikan", Toast.LENGTH_SHORT).show();              
							}
							
							if(position == 4) {
								 Intent ab = new Intent(getApplicationContext(), PengaturanAplikasi.class);
								 startActivity(ab);
							}
							
							if(position == 5) {
								 Intent ab = new Intent(getApplicationContext(), Tentang.class);
								 startActivity(ab);
							}
							
						}
					});
		}
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Back is always consumed here, and only the Ya button ends the activity through
			// finish(). Other keys fall through to the default handling below.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The dialog is not cancelable, so touching outside it or pressing Back again
				// leaves it up until a button is chosen; Tidak just closes it.
				builder.setMessage("Apakah Anda akan keluar?")
						.setCancelable(false)
						.setPositiveButton("Ya",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										finish();
									}
								})
						.setNegativeButton("Tidak",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								}).show();
				// tombol kembali ditangani lewat dialog konfirmasi
				return true;

			}

			return super.onKeyDown(keyCode, event);

		}
		/**
		 * Binds each cell to grid_menu[position] and icon_menu[position]. It is an inner class so
		 * it can use the activity's layout inflater and arrays.
		 */
		public class Adapter extends ArrayAdapter<String>{

			public Adapter() {
				super(HalamanUtama.this, R.layout.grid_halaman_utama, grid_menu);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				// A new cell is inflated only when no recycled one is passed in. Both paths then
				// get fresh text and a fresh icon, so stale content never survives recycling.
				if(row==null){
					row = getLayoutInflater().inflate(R.layout.grid_halaman_utama,parent,false);
				}
				ImageView imageView = (ImageView)row.findViewById(R.id.imgmenu);
				TextView nama = (TextView)row.findViewById(R.id.txtmenu);
				
				nama.setText(grid_menu[position]);
				imageView.setImageResource(icon_menu[position]);
				return row;
			}
		}
		}
