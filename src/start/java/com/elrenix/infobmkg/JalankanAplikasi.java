/*
 * Before launch, the static server URL is pointed at a local address. The launch intent comes from
 * the package manager, and its component class is loaded by name and set up through Robolectric.
 * The window's view tree is then printed recursively, starting from the decor view.
 */
package com.elrenix.infobmkg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Menjalankan aplikasi seperti Android: activity MAIN/LAUNCHER dari manifest dibuka di
 * Robolectric, lalu teks yang tampil di layar pertama dicetak.
 * Perintah: mvn -q test -Dtest=JalankanAplikasi
 */
@RunWith(RobolectricTestRunner.class)
public class JalankanAplikasi {

    @Test
    public void jalankan() throws Exception {
        Koneksi.ServerUrl = "http://localhost/kuis_indonesia/";
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass lets buildActivity accept the loaded class; a launcher class that isn't an
        // Activity fails here with ClassCastException.
        Class<? extends Activity> kelas = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(kelas, intent).setup().get();
        System.out.println("== " + activity.getTitle());
        cetak(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first and prints each shown TextView's text; hidden TextViews and plain
     * views print nothing.
     */
    private static void cetak(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cetak(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
