/*
 * Tests the latest-earthquake screen opened from menu cell 0. The buka helper builds the screen
 * and waits until the newest dialog is a ProgressDialog that has closed and the time field is
 * filled, so assertions run only after loading ends. The tests cover four cases: the default
 * feed's texts, marker and camera; the English feed when it is the only file served; an empty
 * screen when nothing is served; and the location listener, which is registered while location is
 * on and removed on destroy.
 */
package com.elrenix.infobmkg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GempaTerkiniTest {

    /**
     * Assigned by buka or directly by a test; teks and peta read from it, so they work only after
     * it is set.
     */
    private GempaTerkini layar;

    private String teks(int id) {
        return ((TextView) layar.findViewById(id)).getText().toString();
    }

    /**
     * Returns the map of the support map fragment, whose markers, camera target and zoom the tests
     * read.
     */
    private GoogleMap peta() {
        return ((SupportMapFragment) layar.getSupportFragmentManager().findFragmentById(R.id.map_gempaterkini)).getMap();
    }

    /** Membuka layar dari menu dan menunggu sampai dialog terakhir tertutup dan waktu gempa tampil. */
    private void buka() throws Exception {
        layar = Robolectric.buildActivity(GempaTerkini.class, DataUji.dariMenu(0)).setup().get();
        DataUji.tunggu(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // All three must hold: a ProgressDialog, no longer showing, and a non-empty time text.
            // If loading never fills the text, tunggu fails after ten seconds.
            return d instanceof ProgressDialog && !d.isShowing()
                    && !teks(R.id.waktu_gempaterkini).isEmpty();
        });
    }

    @After
    public void pulihkan() {
        DataUji.pulihkan();
    }

    @Test
    public void menampilkanGempaTerkiniDanMarkernya() throws Exception {
        buka();
        assertEquals("17 DES 2026 - 08:15:42 WIB", teks(R.id.waktu_gempaterkini));
        assertEquals("LOKASI : 3.21 LS -  122.45 BT", teks(R.id.koordinat_gempaterkini));
        assertEquals("5.4 SR", teks(R.id.kekuatan1));
        assertEquals("KEDALAMAN : 10 Km", teks(R.id.tvkedalamanterkini));
        assertEquals("52 km BaratLaut KOLAKA-SULTRA", teks(R.id.wilayah1));
        assertEquals("1210 km TimurLaut JAKARTA-INDONESIA", teks(R.id.wilayah5));
        assertEquals("POTENSI : TIDAK BERPOTENSI TSUNAMI", teks(R.id.potensi));
        Marker marker = peta().markers.get(0);
        assertEquals(-3.21, marker.position.latitude, 1e-9);
        assertEquals(122.45, marker.position.longitude, 1e-9);
        assertEquals(-3.21, peta().cameraTarget.latitude, 1e-9);
        assertEquals(6f, peta().zoom, 0f);
    }

    @Test
    public void tanpaAutogempaMemakaiUmpanBahasaInggris() throws Exception {
        // Only the English feed is copied into the served folder, so the screen must take its data
        // from that file.
        DataUji.sajikan("data.bmkg.go.id/en_autogempa.xml");
        buka();
        assertEquals("16-DEC-26 - 21:03:10 WIB", teks(R.id.waktu_gempaterkini));
        assertEquals("88 km SouthWest KAUR-BENGKULU", teks(R.id.wilayah1));
        assertEquals(-4.87, peta().markers.get(0).position.latitude, 1e-9);
    }

    @Test
    public void tanpaKeduaUmpanLayarTetapKosong() throws Exception {
        DataUji.sajikan();
        layar = Robolectric.buildActivity(GempaTerkini.class, DataUji.dariMenu(0)).setup().get();
        // With nothing served, the text never fills, so the wait instead ends on a closed progress
        // dialog that still holds its waiting message.
        DataUji.tunggu(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ProgressDialog && !d.isShowing()
                    && "Mohon tunggu, sedang mengambil data...".equals(shadowMessage(d));
        });
        assertEquals("", teks(R.id.waktu_gempaterkini));
        assertTrue(peta().markers.isEmpty());
    }

    @Test
    public void lokasiMatiTetapMembukaLayarDanPendengarDilepasSaatDitutup() throws Exception {
        LocationManager lokasi = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off first to show the screen still loads and shows the feed without
        // it.
        shadowOf(lokasi).setLocationEnabled(false);
        buka();
        assertEquals("5.4 SR", teks(R.id.kekuatan1));

        shadowOf(lokasi).setLocationEnabled(true);
        // A second screen is built with location on so its listener can be seen registered, then
        // destroyed to check the listener list empties.
        ActivityController<GempaTerkini> kendali = Robolectric.buildActivity(GempaTerkini.class, DataUji.dariMenu(0)).setup();
        assertFalse(shadowOf(lokasi).getLocationUpdateListeners().isEmpty());
        kendali.destroy();
        assertTrue(shadowOf(lokasi).getLocationUpdateListeners().isEmpty());
    }

    /**
     * String.valueOf turns a null message into the text "null", so the equals check in the wait
     * condition cannot throw.
     */
    private static String shadowMessage(Dialog d) {
        return String.valueOf(shadowOf((ProgressDialog) d).getMessage());
    }
}
