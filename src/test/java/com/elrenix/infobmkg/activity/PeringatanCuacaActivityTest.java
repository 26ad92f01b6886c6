/*
 * Checks the weather-warning screen started without an intent: its action bar title and a two-row
 * list that is filled after loading. It checks the second row's id, time and title, then taps the
 * first row to open the detail dialog. That dialog repeats the row's time and title, shows the
 * detail as a Spanned, and closes with its button.
 */
package com.elrenix.infobmkg.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrenix.infobmkg.DataUji;
import com.elrenix.infobmkg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeringatanCuacaActivityTest {

    /**
     * Trims the text, so whitespace around values in the layout or feed does not affect the
     * comparisons.
     */
    private static String teks(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void daftarPeringatanDanDetailnya() throws Exception {
        PeringatanCuacaActivity layar = Robolectric.buildActivity(PeringatanCuacaActivity.class).setup().get();
        assertEquals("Peringatan Dini Cuaca - BMKG", layar.getSupportActionBar().getTitle().toString());
        ListView lv = layar.findViewById(R.id.list_peringatan);
        DataUji.tunggu(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        View baris = lv.getAdapter().getView(1, null, lv);
        assertEquals("KALTIM-1218", teks(baris, R.id.tvIDPeringatan));
        assertEquals("18-December-2026 06:05:00 WIB", teks(baris, R.id.tvTglPeringatan));
        assertEquals("Peringatan Dini Cuaca Kalimantan Timur", teks(baris, R.id.tvJudulPeringatan));

        lv.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's fields are read through its decor view using the same ids as the row's
        // fields.
        assertEquals("18-December-2026 07:30:00 WIB", teks(dialog.getWindow().getDecorView(), R.id.tvTglPeringatan));
        assertEquals("Peringatan Dini Cuaca Jawa Barat", teks(dialog.getWindow().getDecorView(), R.id.tvJudulPeringatan));
        TextView detail = dialog.findViewById(R.id.tvDetailPeringatan);
        assertEquals("Hujan lebat disertai petir di Bogor dan Depok.", detail.getText().toString().trim());
        // The detail must be styled text (a Spanned), while its trimmed text still equals the
        // plain sentence.
        assertTrue(detail.getText() instanceof Spanned);
        dialog.findViewById(R.id.btnTutup).performClick();
        assertFalse(dialog.isShowing());
    }
}
