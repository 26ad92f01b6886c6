package com.elrenix.infobmkg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Bantuan uji: membuka layar lewat menu, menunggu kerja latar, dan memilih isi server pengganti. */
public class DataUji {

    /** Intent yang dikirim menu utama saat sel posisi diklik. */
    public static Intent dariMenu(int posisi) {
        HalamanUtama menu = Robolectric.setupActivity(HalamanUtama.class);
        ((GridView) menu.findViewById(R.id.grid_menu)).performItemClick(null, posisi, posisi);
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Menjalankan looper utama sampai syarat terpenuhi (paling lama 10 detik). */
    public static void tunggu(Callable<Boolean> syarat) throws Exception {
        long batas = System.currentTimeMillis() + 10000;
        while (!syarat.call()) {
            if (System.currentTimeMillis() > batas) {
                throw new AssertionError("waktu tunggu habis");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Server pengganti menyajikan folder baru yang hanya berisi salinan berkas ini dari stubs/data. */
    public static File sajikan(String... berkas) throws Exception {
        File folder = Files.createTempDirectory("feeds").toFile();
        for (String nama : berkas) {
            File tujuan = new File(folder, nama);
            tujuan.getParentFile().mkdirs();
            Files.copy(new File("stubs/data", nama).toPath(), tujuan.toPath());
        }
        System.setProperty("feeds.dir", folder.getPath());
        return folder;
    }

    /** Kembali ke stubs/data. */
    public static void pulihkan() {
        System.clearProperty("feeds.dir");
    }
}
