/*
 * Drives FileSelector end to end in a Robolectric activity. The first test installs a fake app
 * package, backs MediaStore images with ImagesProvider and writes a Docs folder on external
 * storage. It then taps rows on the app, photo and directory pages and checks the selection list,
 * the selected-file bar and the confirm callback. The second test checks that
 * AppStatManager.toFileInfo lists an app with a styled label under its plain text. The helpers
 * reach each page's RecyclerView by child index and call its adapter directly with no layout pass,
 * and tap waits out the click guard before each click.
 */
package com.share.masterkey.android.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.core.AppContext;
import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.apps.AppStatManager;
import com.share.masterkey.android.select.model.FileInfoBean;
import com.share.masterkey.android.select.subpage.DirectoryPage;
import com.share.masterkey.android.select.subpage.FileSelectView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {

    /** MediaStore as the photo page reads it: DATA and _ID of each image. */
    public static class ImagesProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test fills the list
         * before calling setupContentProvider.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow whatever projection the caller asks for, while each row puts the path
            // first and the id second, so values land in the right columns only when the
            // projection lists DATA before _ID.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image URIs get rows, and ids count from 1. Any other query gets an empty cursor
            // with the requested columns.
            if (uri.getPath().contains("images")) {
                for (int i = 0; i < paths.size(); i++) {
                    cursor.addRow(new Object[]{paths.get(i), i + 1});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksAnAppTwoPhotosAndAFileFromAFolder() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File root = Environment.getExternalStorageDirectory();
        File apk = new File(root, "notes.apk");
        Files.write(apk.toPath(), new byte[4096]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ShareApplication.initShare();
        // Polls for up to 100 × 50 ms = 5 s, because the APK list can fill after initShare
        // returns.
        for (int i = 0; i < 100 && AppStatManager.getApkList().isEmpty(); i++) {
            Thread.sleep(50);
        }
        File dcim = new File(root, "DCIM");
        dcim.mkdirs();
        // Of the three files written, notes.gif does not pass the page's filter. gone.jpg is
        // listed in the provider but never written. That gives four provider rows but only
        // beach.jpg and cat.png on the page, which is the 2 asserted below.
        for (String name : new String[]{"beach.jpg", "cat.png", "notes.gif"}) {
            File photo = new File(dcim, name);
            Files.write(photo.toPath(), new byte[1000]);
            ImagesProvider.paths.add(photo.getPath());
        }
        ImagesProvider.paths.add(new File(dcim, "gone.jpg").getPath());
        Robolectric.setupContentProvider(ImagesProvider.class, MediaStore.AUTHORITY);
        File docs = new File(root, "Docs");
        docs.mkdirs();
        // report.txt is the only file in Docs, so after opening the folder the list holds one row.
        Files.write(new File(docs, "report.txt").toPath(), "q3".getBytes());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        FrameLayout panel = new FrameLayout(activity);
        SelectedFileLayout bar = new SelectedFileLayout(activity, null);
        screen.addView(panel);
        screen.addView(bar);
        activity.setContentView(screen);
        FileSelector selector = new FileSelector();
        selector.init(activity, panel, bar);
        // A one-element array lets the anonymous listener count calls through a captured final
        // variable.
        final int[] sent = {0};
        selector.setSelectListener(new FileSelector.SelectListener() {
            @Override
            public void onSelectMore() {
                sent[0]++;
            }
        });
        selector.show();
        assertTrue(selector.isShowing());

        // The pages are found by child position: 0 is apps, 1 is photos and 4 is the directory
        // page.
        RecyclerView apps = list(panel, 0);
        RecyclerView photos = list(panel, 1);
        // The lists fill off the main thread; idling the main looper for up to 100 rounds of 30 ms
        // delivers their results.
        for (int i = 0; i < 100 && (apps.getAdapter().getItemCount() == 0 || photos.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // the page lists only existing .jpg/.png files
        assertEquals(2, photos.getAdapter().getItemCount());

        tap(apps, 0);
        tap(photos, 0);
        tap(photos, 1);
        // Shows the directory page before tapping its rows.
        selector.showPage(4);
        RecyclerView dirList = list(panel, 4);
        int docsRow = indexOf(dirList, "Docs");
        // Tapping a folder row opens the folder, so the same adapter now holds the folder's
        // contents.
        tap(dirList, docsRow);
        assertEquals(1, dirList.getAdapter().getItemCount());
        tap(dirList, 0);

        List<FileInfoBean> picked = selector.getSelectedFiles();
        // Selection order is app, beach.jpg, cat.png, report.txt, so index 2 is cat.png.
        assertEquals(4, picked.size());
        assertEquals("com.example.notes", picked.get(0).getPackageName());
        assertEquals(new File(dcim, "beach.jpg").getPath(), picked.get(1).getPath());
        assertEquals(new File(docs, "report.txt").getPath(), picked.get(3).getPath());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // a second tap on a photo takes it out again
        tap(photos, 1);
        // The count drops from 4 to 3.
        assertEquals(3, selector.getSelectedFiles().size());

        // Confirm is expected to call onSelectMore exactly once and to hide the selector.
        bar.findViewById(com.share.masterkey.android.R.id.selected_file_confirm).performClick();
        assertEquals(1, sent[0]);
        assertTrue(!selector.isShowing());
    }

    @Test
    public void anAppWithAStyledLabelIsListedUnderItsText() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File apk = new File(Environment.getExternalStorageDirectory(), "notes.apk");
        Files.write(apk.toPath(), new byte[4096]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // A SpannedString label; getName must still return the plain String "Notes" for the
        // equality check to pass.
        info.applicationInfo.nonLocalizedLabel = new SpannedString("Notes");
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        FileInfoBean app = AppStatManager.toFileInfo(info.applicationInfo);
        assertEquals("Notes", app.getName());
        assertEquals(apk.getPath(), app.getPath());
    }

    private static RecyclerView list(FrameLayout panel, int page) {
        ViewGroup pages = panel.findViewById(com.share.masterkey.android.R.id.select_pages);
        // Pages are cast to FileSelectView, so a wrong index fails here with a ClassCastException
        // or a null.
        return ((FileSelectView) pages.getChildAt(page)).findViewById(com.share.masterkey.android.R.id.recycleview);
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a new holder for each call, so item views exist even though the
        // RecyclerView is never laid out under test.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static int indexOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.widget.TextView title = bind(list, i).itemView.findViewById(com.share.masterkey.android.R.id.item_file_title);
            // contentEquals compares against any CharSequence, so a styled title still matches.
            if (name.contentEquals(title.getText())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** A tap after the 300 ms the click guard (DeviceInfo.isThrottled, on the wall clock) waits. */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // A real sleep of 320 ms is needed because the guard reads the wall clock, which idling
        // the looper does not move. The 400 ms idle then runs main-thread work left over from the
        // previous tap.
        Thread.sleep(320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        bind(list, position).itemView.performClick();
    }
}
