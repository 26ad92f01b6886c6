/*
 * Checks the felt-earthquake screen opened through menu cell 2. With the default stub feed, the
 * list has three rows, and its second row shows date, time, magnitude, depth and region. Tapping
 * that row opens a map dialog with one marker at the event's coordinates and the region as
 * snippet. Closing the dialog finishes the screen and starts an activity with the same component
 * as the menu's intent. A second test serves an empty folder and expects an empty list. The @After
 * hook clears feeds.dir so each test starts from stubs/data.
 */
package com.elrenix.infobmkg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GempaDirasakanTest {

    @After
    public void pulihkan() {
        DataUji.pulihkan();
    }

    @Test
    public void daftarDanPetaGempaDirasakan() throws Exception {
        Intent dariMenu = DataUji.dariMenu(2);
        GempaDirasakan layar = Robolectric.buildActivity(GempaDirasakan.class, dariMenu).setup().get();
        ListView lv = layar.findViewById(R.id.list_gempadirasakan);
        // The list is filled only after loading ends, so the adapter stays null until then; tunggu
        // fails after ten seconds if it never appears.
        DataUji.tunggu(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        View baris = lv.getAdapter().getView(1, null, lv);
        assertEquals("14/12/2026", ((TextView) baris.findViewById(R.id.tanggal_gempadirasa)).getText().toString());
        assertEquals("03:51:40 WIB", ((TextView) baris.findViewById(R.id.jam_gempadirasa)).getText().toString());
        assertEquals("4.8 SR", ((TextView) baris.findViewById(R.id.kekuatan_gempadirasa)).getText().toString());
        assertEquals("30 Km", ((TextView) baris.findViewById(R.id.kedalaman_gempadirasa)).getText().toString());
        assertEquals("WILAYAH : III Bantul, II Yogyakarta", ((TextView) baris.findViewById(R.id.wilayah_gempadirasa)).getText().toString());

        // Passing position and id 1 with a null view taps the same row whose texts were checked
        // above.
        lv.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Peta Gempa Dirasakan", shadowOf(dialog).getTitle().toString());
        // The fragment comes from the platform fragment manager, not a support one, and its first
        // marker must match the tapped row.
        Marker marker = ((MapFragment) layar.getFragmentManager().findFragmentById(R.id.map_gempadirasa2)).getMap().markers.get(0);
        assertEquals(-8.62, marker.position.latitude, 1e-9);
        assertEquals(110.38, marker.position.longitude, 1e-9);
        assertEquals("WILAYAH : III Bantul, II Yogyakarta", marker.snippet);

        dialog.findViewById(R.id.declineButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(layar.isFinishing());
        assertEquals(dariMenu.getComponent(), shadowOf(layar).getNextStartedActivity().getComponent());
    }

    @Test
    public void tanpaUmpanDaftarKosong() throws Exception {
        // sajikan with no names serves an empty folder, so the feed request finds nothing.
        DataUji.sajikan();
        GempaDirasakan layar = Robolectric.buildActivity(GempaDirasakan.class, DataUji.dariMenu(2)).setup().get();
        ListView lv = layar.findViewById(R.id.list_gempadirasakan);
        DataUji.tunggu(() -> lv.getAdapter() != null);
        assertEquals(0, lv.getAdapter().getCount());
    }
}
