/*
 * Tests the earthquake history list, the map screen opened from it, and TimeAgoFormat.
 * bukaBarisKedua opens history from menu cell 1, waits for three rows, checks the first row, taps
 * the second, and builds PetaHistoryGempa from the intent that tap started. Other tests check the
 * map screen's texts, relative time, action bar, marker and camera, and that Back finishes it.
 * They also cover the map-type and share menu items and the relative-time wording. One test
 * destroys history while it loads and expects its dialog closed and the list still empty.
 */
package com.elrenix.infobmkg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.elrenix.infobmkg.DataUji;
import com.elrenix.infobmkg.HistoryGempa;
import com.elrenix.infobmkg.R;
import com.elrenix.infobmkg.helper.TimeAgoFormat;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PetaHistoryGempaTest {

    /**
     * Returns the untrimmed text, so whitespace counts in these comparisons.
     */
    private static String teks(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Riwayat dibuka dari menu; baris kedua diketuk; layar peta dibuka dengan intent itu. */
    private PetaHistoryGempa bukaBarisKedua() throws Exception {
        HistoryGempa riwayat = Robolectric.buildActivity(HistoryGempa.class, DataUji.dariMenu(1)).setup().get();
        ListView lv = riwayat.findViewById(R.id.list_history);
        DataUji.tunggu(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        android.view.View baris = lv.getAdapter().getView(0, null, lv);
        assertEquals("17 Des 2026", teks(baris, R.id.tanggal));
        assertEquals("08:15:42 WIB", teks(baris, R.id.jam));
        assertEquals("5.4 SR", teks(baris, R.id.kekuatan));
        assertEquals("10 Km", teks(baris, R.id.kedalaman));
        assertEquals("52 km BaratLaut KOLAKA-SULTRA", teks(baris, R.id.wilayah));
        // Tapping row 1 must make the history screen start another activity; that intent is what
        // carries the row's data to the map screen.
        lv.performItemClick(null, 1, 1);
        Intent intent = shadowOf(riwayat).getNextStartedActivity();
        return Robolectric.buildActivity(PetaHistoryGempa.class, intent).setup().get();
    }

    private static GoogleMap peta(PetaHistoryGempa layar) {
        return ((SupportMapFragment) layar.getSupportFragmentManager().findFragmentById(R.id.peta_history_gempa)).getMap();
    }

    @Test
    public void barisRiwayatDibukaDiPeta() throws Exception {
        PetaHistoryGempa layar = bukaBarisKedua();
        android.view.View v = layar.getWindow().getDecorView();
        assertEquals("45 Km", teks(v, R.id.tvKedalamanGempaHistory));
        assertEquals("6.1 SR", teks(v, R.id.tvKekuatanGempaHistory));
        assertEquals("12 Nov 2026", teks(v, R.id.tvTglGempaHistory));
        assertEquals("23:40:05 WIB", teks(v, R.id.tvJamGempaHistory));
        assertEquals("130 km BaratLaut TALAUD-SULUT", teks(v, R.id.tvWilayahGempaHistory));
        assertEquals("2.75, 126.60", teks(v, R.id.tvKoordinatGempaHistory));
        // The expected text comes from the same TimeAgoFormat applied to the row's date and time
        // in the JVM's default zone. It therefore matches whatever today is, since the screen and
        // the test compute it moments apart.
        long detik = LocalDateTime.of(2026, 11, 12, 23, 40, 5).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(new TimeAgoFormat().timeAgo(detik), teks(v, R.id.tvTimeAgoHistory));
        assertEquals("Peta Gempa Magnitudo > 5.0", layar.getSupportActionBar().getTitle().toString());
        assertEquals("130 km BaratLaut TALAUD-SULUT", layar.getSupportActionBar().getSubtitle().toString());
        Marker marker = peta(layar).markers.get(0);
        assertEquals(2.75, marker.position.latitude, 1e-9);
        assertEquals(126.60, marker.position.longitude, 1e-9);
        assertEquals(126.60, peta(layar).cameraTarget.longitude, 1e-9);
        layar.onBackPressed();
        assertTrue(layar.isFinishing());
    }

    /**
     * Clears feeds.dir after each test, so a test that called sajikan doesn't leave later tests on
     * an empty folder.
     */
    @After
    public void pulihkan() {
        DataUji.pulihkan();
    }

    @Test
    public void riwayatDitutupSaatMemuatTanpaUmpan() throws Exception {
        DataUji.sajikan();
        // Only create runs, so loading is still in progress while the dialog shows, and destroy
        // must then dismiss it.
        ActivityController<HistoryGempa> kendali = Robolectric.buildActivity(HistoryGempa.class, DataUji.dariMenu(1)).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        kendali.destroy();
        assertFalse(dialog.isShowing());
        ListView lv = kendali.get().findViewById(R.id.list_history);
        // The load still finishes after destroy and sets an empty adapter, which the test waits
        // for.
        DataUji.tunggu(() -> lv.getAdapter() != null);
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void menuJenisPetaDanBagikan() throws Exception {
        PetaHistoryGempa layar = bukaBarisKedua();
        // A MenuBuilder serves as the options menu so items can be looked up by id and passed
        // straight to onOptionsItemSelected.
        Menu menu = new MenuBuilder(layar);
        layar.onCreateOptionsMenu(menu);
        layar.onOptionsItemSelected(menu.findItem(R.id.map_satelite));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, peta(layar).mapType);
        layar.onOptionsItemSelected(menu.findItem(R.id.map_terrain));
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, peta(layar).mapType);
        layar.onOptionsItemSelected(menu.findItem(R.id.map_normal));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, peta(layar).mapType);
        // Share must start a chooser; only the start of the wrapped EXTRA_TEXT is compared, so
        // anything after the depth line may vary.
        layar.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent pemilih = shadowOf(layar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pemilih.getAction());
        String isi = ((Intent) pemilih.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(isi, isi.startsWith("GEMPA BUMI MAGNITUDO > 5 SR\nWilayah : 130 km BaratLaut TALAUD-SULUT\nMagnitudo : 6.1 SR\n"
                + "Koordinat : 2.75, 126.60\nWaktu : 12 Nov 2026 - 23:40:05 WIB\nKedalaman : 45 Km\n"));
    }

    @Test
    public void waktuLaluMemakaiSatuanTerbesar() {
        // sekarang is read once and timeAgo reads the clock again, so each case leaves a margin. A
        // future time 60 s ahead gives a negative difference below every unit, which yields baru
        // saja. 330 s gives 330/60 = 5 menit, with the seconds dropped. 14340 s gives 14340/3600 =
        // 3 jam, never rounded up. Exactly 2 × 365 days gives 2 tahun.
        long sekarang = System.currentTimeMillis() / 1000;
        TimeAgoFormat format = new TimeAgoFormat();
        assertEquals("baru saja", format.timeAgo(sekarang + 60));
        assertEquals("5 menit yang lalu", format.timeAgo(sekarang - 5 * 60 - 30));
        assertEquals("3 jam yang lalu", format.timeAgo(sekarang - 3 * 3600 - 59 * 60));
        assertEquals("2 tahun yang lalu", format.timeAgo(sekarang - 2 * 365 * 24 * 3600L));
    }
}
