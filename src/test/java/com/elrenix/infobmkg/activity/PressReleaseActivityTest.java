/*
 * Robolectric tests for PressReleaseActivity: they open the screen, wait for its list to load, and
 * check row text, the page a tapped row opens, pull-to-refresh and an empty list. Tests that
 * change the page call DataUji.sajikan first and then edit or delete the returned file, so the
 * next load reads the new content.
 */
package com.elrenix.infobmkg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrenix.infobmkg.DataUji;
import com.elrenix.infobmkg.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PressReleaseActivityTest {

    private static final String HALAMAN = "www.bmkg.go.id/tag/index.html";
    private PressReleaseActivity layar;
    private RecyclerView rv;

    /** Menunggu sampai daftar baru dipasang dan dialog progres tertutup. */
    private void tungguDaftar(RecyclerView.Adapter<?> lama) throws Exception {
        // A null previous adapter on first open means any adapter counts; after a refresh the old
        // one is passed, so the wait ends only when a replacement is set and the dialog is closed.
        DataUji.tunggu(() -> rv.getAdapter() != lama && !layar.progressDialog.isShowing());
    }

    private void buka() throws Exception {
        layar = Robolectric.buildActivity(PressReleaseActivity.class).setup().get();
        rv = layar.findViewById(R.id.rv_data);
        tungguDaftar(null);
    }

    private RecyclerView.ViewHolder baris(int posisi) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A fresh holder with view type 0 is bound directly, so row text can be read without the
        // RecyclerView having laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, posisi);
        return holder;
    }

    private String judul(int posisi) {
        return ((TextView) baris(posisi).itemView.findViewById(R.id.tvJudulPressRelease)).getText().toString();
    }

    @After
    public void pulihkan() {
        // Calls DataUji.pulihkan after every test, including those that changed or deleted a
        // served page.
        DataUji.pulihkan();
    }

    @Test
    public void daftarDanHalamanWebnya() throws Exception {
        buka();
        assertEquals("Press Release #BMKG", layar.getSupportActionBar().getTitle().toString());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("BMKG: Puncak Musim Hujan Januari 2027", judul(0));
        assertEquals("Waspada Cuaca Ekstrem Sepekan ke Depan", judul(2));
        assertEquals("../asset/pr-2.jpg", layar.modelDataList.get(1).gambar);
        assertEquals("10 Desember 2026", ((TextView) baris(1).itemView.findViewById(R.id.tvTglPressRelease)).getText().toString());

        baris(1).itemView.performClick();
        Intent intent = shadowOf(layar).getNextStartedActivity();
        // The Intent that the row tap started is replayed into a real WebInfoActivity so that the
        // URL it loads can be checked.
        WebInfoActivity web = Robolectric.buildActivity(WebInfoActivity.class, intent).setup().get();
        // The WebView is taken to be the first child of the content view.
        WebView webView = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.bmkg.go.id/press-release/?p=gempa-kolaka&lang=ID", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tarikUntukMemuatUlang() throws Exception {
        File folder = DataUji.sajikan(HALAMAN);
        buka();
        String baru = "<div class=\"row\"><div class=\"blog-grid\"><img class=\"img-responsive\" src=\"../a.jpg\">"
                + "<h3><a href=\"../press-release/?p=baru\">Rilis Baru</a></h3><ul><li>18 Desember 2026</li></ul></div></div>";
        Files.write(new File(folder, HALAMAN).toPath(), baru.getBytes("UTF-8"));
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly in place
        // of a drag gesture; if the library renames this field, getDeclaredField throws
        // NoSuchFieldException.
        Field pendengar = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pendengar.setAccessible(true);
        RecyclerView.Adapter<?> lama = rv.getAdapter();
        SwipeRefreshLayout swipe = layar.findViewById(R.id.refresh_rv);
        ((SwipeRefreshLayout.OnRefreshListener) pendengar.get(swipe)).onRefresh();
        tungguDaftar(lama);
        assertFalse(swipe.isRefreshing());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Rilis Baru", judul(0));

        // Removing the page makes the next refresh fail, which should show a toast starting "Error
        // : " and still stop the spinner and close the dialog.
        Files.delete(new File(folder, HALAMAN).toPath());
        ((SwipeRefreshLayout.OnRefreshListener) pendengar.get(swipe)).onRefresh();
        DataUji.tunggu(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        assertFalse(swipe.isRefreshing());
        assertFalse(layar.progressDialog.isShowing());
    }

    @Test
    public void halamanTidakAdaDaftarKosong() throws Exception {
        DataUji.sajikan();
        buka();
        // DataUji.sajikan with no page named should leave an empty list rather than an error.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
