/*
 * Tests the main menu grid. The first test checks the six cell labels in order, that cell 0 starts
 * GempaTerkini, and that cell 3 starts nothing and shows a toast. It also checks that Back opens
 * an exit confirmation, where the negative button keeps the activity and the positive button
 * finishes it. The second test taps cell 5, builds Tentang from the resulting intent, and checks
 * its title and the first two texts of its layout.
 */
package com.elrenix.infobmkg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HalamanUtamaTest {

    /**
     * Field initialisers run for each test instance, so every test gets a newly set up
     * HalamanUtama and its grid.
     */
    private final HalamanUtama halaman = Robolectric.setupActivity(HalamanUtama.class);
    private final GridView grid = halaman.findViewById(R.id.grid_menu);

    /**
     * Clicks a cell with equal position and id and returns the activity it started, or null when
     * none was started.
     */
    private Intent klik(int posisi) {
        grid.performItemClick(null, posisi, posisi);
        return shadowOf(halaman).getNextStartedActivity();
    }

    @Test
    public void menuEnamSelDanKeluarDenganKonfirmasi() {
        String[] teks = {"Gempa Terkini", "Riwayat Gempa", "Gempa Dirasakan", "Perkiraan Cuaca", "Pengaturan", "Tentang Aplikasi"};
        ListAdapter adapter = grid.getAdapter();
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            View sel = adapter.getView(i, null, grid);
            assertEquals(teks[i], ((TextView) sel.findViewById(R.id.txtmenu)).getText().toString());
        }
        assertEquals(GempaTerkini.class.getName(), klik(0).getComponent().getClassName());
        assertNull(klik(3));
        assertEquals("Maaf, masih dalam perbaikan", ShadowToast.getTextOfLatestToast());

        assertTrue(halaman.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apakah Anda akan keluar?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button posted before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(halaman.isFinishing());
        halaman.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog is fetched again after the second Back press rather than reusing the first
        // one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(halaman.isFinishing());
    }

    @Test
    public void selTentangMembukaLayarTentang() {
        Intent intent = klik(5);
        Tentang tentang = Robolectric.buildActivity(Tentang.class, intent).setup().get();
        assertEquals("Tentang Aplikasi", tentang.getTitle().toString());
        // Reads the first two children of the content root as text views, so the order of views in
        // the tentang layout matters.
        ViewGroup isi = (ViewGroup) ((ViewGroup) tentang.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Info BMKG", ((TextView) isi.getChildAt(0)).getText().toString());
        assertTrue(((TextView) isi.getChildAt(1)).getText().toString().contains("gempa bumi terkini"));
    }
}
