/*
 * Tests the emoji pack screen against a local HTTPS file server that the JVM reaches through its
 * HTTPS proxy settings. In the first test, a zip of three pictures is served under Sticker/,
 * downloaded, counted in a preference and turned into a sticker on the editor. In the second, with
 * no network, a pack already in the cache opens, while asking for another raises an alert. In the
 * third, a server with no pack gives an alert that mentions HTTP 404 and no stored count. serve
 * must run before the activity starts so its download goes through the proxy.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EmojiActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.stickerview.StickerView;
import fileserver.FileServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class EmojiPacksTest extends TestSupport {
    /**
     * Set only by serve, so it stays null in the offline test, which is why stopServer checks it
     * before stopping.
     */
    private FileServer server;

    /** The download server, HTTPS only, behind the JVM's HTTPS proxy on a free loopback port. */
    private void serve(File root) throws Exception {
        // Port 0 asks for any free port; getPort then reports the one chosen, and the proxy port
        // property names it.
        server = FileServer.start(root, 0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.getPort());
        // Every HttpsURLConnection created after this uses the socket factory taken from the
        // server's trust(), so downloads to the loopback proxy can complete their TLS handshake.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trust().getSocketFactory());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // System properties are shared by the whole JVM, so the proxy settings are removed after
        // each test to keep them from reaching later tests.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * View holders exist only after the adapter has data and a layout pass has run, so
     * findViewHolderForAdapterPosition is polled until it stops returning null.
     */
    private static RecyclerView.ViewHolder item(EmojiActivity emoji, int list, int position) {
        RecyclerView view = emoji.findViewById(list);
        waitUntil("item " + position, () -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is an AlertDialog that is still showing, so a dismissed
        // or non-alert dialog cannot supply the message.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void menPackDownloadsAndItsPictureBecomesAStickerInTheEditor() throws Exception {
        // Builds the tree root/Sticker/02_Beard.zip, whose entries are 02_Beard/1.png to
        // 02_Beard/3.png, each a solid red picture 40 by 30.
        File root = Files.createTempDirectory("server").toFile();
        new File(root, "Sticker").mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(root, "Sticker/02_Beard.zip").toPath()))) {
            for (int i = 1; i <= 3; i++) {
                zip.putNextEntry(new ZipEntry("02_Beard/" + i + ".png"));
                zip.write(Files.readAllBytes(solidPng("beard" + i + ".png", 40, 30, Color.RED).toPath()));
            }
        }
        // Serving starts only after the try block has closed the zip, so the file on disk is
        // complete when the activity asks for it.
        serve(root);

        EditerActivity editor = videoEditor();
        // The men button opens the emoji screen, which downloads the first men pack.
        click(editor, R.id.img_men);
        EmojiActivity emoji = follow(editor, EmojiActivity.class);
        RecyclerView grid = emoji.findViewById(R.id.rv_emoji);
        // Three items are expected, one for each entry in the zip.
        waitUntil("three pictures", () -> grid.getAdapter().getItemCount() == 3);
        // The pack list has four entries, and its first entry is labelled with the folder name
        // inside the zip.
        assertEquals(4, ((RecyclerView) emoji.findViewById(R.id.rv_packs)).getAdapter().getItemCount());
        assertEquals("02_Beard", ((TextView) item(emoji, R.id.rv_packs, 0).itemView).getText());
        // The stored count for the first men pack equals the number of pictures unpacked, here 3.
        assertEquals(3, Utils.getPref(emoji, "MEN_COUNT_1", 0));

        // Tapping a picture finishes the emoji screen with a result, which returnResult then hands
        // to the editor.
        item(emoji, R.id.rv_emoji, 0).itemView.performClick();
        returnResult(editor, emoji);
        RelativeLayout canvas = editor.findViewById(R.id.canvasView);
        // The canvas must end with exactly one child, and that child must be the StickerView made
        // from the chosen picture.
        waitUntil("a sticker", () -> canvas.getChildCount() == 1 && canvas.getChildAt(0) instanceof StickerView);
    }

    @Test
    public void offlineADownloadedPackOpensAndANewOneAsksForAConnection() throws Exception {
        // Seeds the cache as a finished download would leave it: one picture in MEN/02_Beard, a
        // count of 1, and MEN as the emoji type.
        Context app = RuntimeEnvironment.getApplication();
        File pack = new File(app.getCacheDir(), "MEN/02_Beard");
        pack.mkdirs();
        Files.copy(solidPng("seeded.png", 20, 20, Color.BLUE).toPath(), new File(pack, "1.png").toPath());
        Utils.setPref(app, "MEN_COUNT_1", 1);
        Utils.setPref(app, ChangeConstants.EMOJI_TYPE, ChangeConstants.MEN);
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        EmojiActivity emoji = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        idle();
        // One item comes from the seeded cache and no dialog has appeared, so the cached pack
        // opened without a connection.
        assertEquals(1, ((RecyclerView) emoji.findViewById(R.id.rv_emoji)).getAdapter().getItemCount());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The pack at position 1 was never downloaded, so opening it offline must produce the
        // alert that names 03_Hair.
        item(emoji, R.id.rv_packs, 1).itemView.performClick();
        idle();
        assertTrue(dialogMessage().contains("03_Hair"));
    }

    @Test
    public void aMissingPackShowsTheAlertAndStoresNoCount() throws Exception {
        // The server root is an empty directory, so the pack the screen requests is not there.
        serve(Files.createTempDirectory("server").toFile());
        Utils.setPref(RuntimeEnvironment.getApplication(), ChangeConstants.EMOJI_TYPE, ChangeConstants.MEN);
        EmojiActivity emoji = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        waitUntil("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(dialogMessage().contains("HTTP 404"));
        // A default of -1 tells apart "no count stored" from a stored count of 0.
        assertEquals(-1, Utils.getPref(emoji, "MEN_COUNT_1", -1));
    }
}
