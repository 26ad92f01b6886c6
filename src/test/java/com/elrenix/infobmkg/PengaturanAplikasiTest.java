/*
 * Tests the settings screen opened from menu cell 4, with the server address set to a local URL.
 * buka waits until data_sekarang has been read. The first test checks that checkbox choices carry
 * over into a newly opened screen. The second checks that with sound and notification ticked, a
 * notification with fixed title, text, icon, default sound, no vibration and a HalamanUtama intent
 * appears after the countdown and appears again after being cancelled. The last two check that
 * unticking leaves no notification and that the loading dialog closes when nothing is served.
 */
package com.elrenix.infobmkg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PengaturanAplikasiTest {

    /**
     * The span the main looper is advanced by in the notification tests: 90 × 640000 ms, which is
     * 57,600,000 ms.
     */
    private static final Duration HITUNG_MUNDUR = Duration.ofMillis(90L * 640000);

    @Before
    public void arahkanKeServerPengganti() {
        // Reset before each test because the server address is a static field that every screen
        // shares.
        Koneksi.ServerUrl = "http://localhost/kuis_indonesia/";
    }

    @After
    public void pulihkan() {
        DataUji.pulihkan();
    }

    private PengaturanAplikasi buka() throws Exception {
        PengaturanAplikasi layar = Robolectric.buildActivity(PengaturanAplikasi.class, DataUji.dariMenu(4)).setup().get();
        // data_sekarang stays null until the server reply arrives, so waiting on it means loading
        // has ended.
        DataUji.tunggu(() -> layar.data_sekarang != null);
        return layar;
    }

    private static void klik(PengaturanAplikasi layar, int id) {
        ((CheckBox) layar.findViewById(id)).performClick();
    }

    private static ShadowNotificationManager notifikasi(PengaturanAplikasi layar) {
        return shadowOf((NotificationManager) layar.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pilihanTersimpanDanPesanTerbacaDariServer() throws Exception {
        PengaturanAplikasi layar = buka();
        assertEquals("Gempa M5.4 mengguncang Kolaka", layar.data_sekarang);
        // Sound is ticked, vibration ticked and then unticked, and notification left alone; the
        // reopened screen must show exactly that state.
        klik(layar, R.id.cb_suara);
        klik(layar, R.id.cb_getar);
        klik(layar, R.id.cb_getar);
        PengaturanAplikasi lagi = buka();
        assertFalse(((CheckBox) lagi.findViewById(R.id.cb_notifikasi)).isChecked());
        assertTrue(((CheckBox) lagi.findViewById(R.id.cb_suara)).isChecked());
        assertFalse(((CheckBox) lagi.findViewById(R.id.cb_getar)).isChecked());
    }

    @Test
    public void notifikasiSetiapHitungMundurSelamaDicentang() throws Exception {
        PengaturanAplikasi layar = buka();
        klik(layar, R.id.cb_suara);
        klik(layar, R.id.cb_notifikasi);
        // Advancing the looper by the countdown span must let notification id 1 be posted.
        shadowOf(Looper.getMainLooper()).idleFor(HITUNG_MUNDUR);
        Notification n = notifikasi(layar).getNotification(1);
        assertEquals("Gempa Bumi Terkini", shadowOf(n).getContentTitle().toString());
        assertEquals("Pantau gempa bumi terbaru.", shadowOf(n).getContentText().toString());
        assertEquals(R.drawable.icon_notifikasi, n.getSmallIcon().getResId());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
        // Vibration was left unticked, so the notification carries no vibrate pattern.
        assertNull(n.vibrate);
        assertEquals(HalamanUtama.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // data_baru is filled asynchronously, so the test waits for it before comparing it with
        // the served message.
        DataUji.tunggu(() -> layar.data_baru != null);
        assertEquals("Gempa M5.4 mengguncang Kolaka", layar.data_baru);

        ((NotificationManager) layar.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After everything is cancelled, another countdown must post the notification again,
        // leaving exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(HITUNG_MUNDUR);
        assertEquals(1, notifikasi(layar).size());
    }

    @Test
    public void tanpaCentangTidakAdaNotifikasi() throws Exception {
        PengaturanAplikasi layar = buka();
        // Ticking and then unticking notification must leave nothing posted after the same span.
        klik(layar, R.id.cb_notifikasi);
        klik(layar, R.id.cb_notifikasi);
        shadowOf(Looper.getMainLooper()).idleFor(HITUNG_MUNDUR);
        assertEquals(0, notifikasi(layar).size());
    }

    @Test
    public void tanpaServerDialogTetapDitutup() throws Exception {
        DataUji.sajikan();
        PengaturanAplikasi layar = Robolectric.buildActivity(PengaturanAplikasi.class, DataUji.dariMenu(4)).setup().get();
        // The dialog is taken right after setup, before any wait, so it is the one shown while
        // fetching.
        Dialog dialog = ShadowDialog.getLatestDialog();
        DataUji.tunggu(() -> !dialog.isShowing());
        // With nothing served, the dialog still closes and data_sekarang stays null.
        assertNull(layar.data_sekarang);
    }
}
