/*
 * Tests the text art screen. Typed text given a colour from the seek bar comes back to the editor
 * as a sticker, and saving the editor writes a picture that contains that colour. With no text
 * typed, done only shows a toast and the screen stays open.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.TextArt;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorSeekBar.ColorSeekBar;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.stickerview.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextArtTest extends TestSupport {

    @Test
    public void typedTextIsSavedInItsColourAsASticker() throws Exception {
        WatermarkActivity watermark = photoWatermark(solidPng("plain.png", 40, 40, Color.WHITE));
        click(watermark, R.id.ll_add_sticker);
        EditerActivity editor = follow(watermark, EditerActivity.class);
        click(editor, R.id.ll_text);
        TextArt art = follow(editor, TextArt.class);
        EditText text = art.findViewById(R.id.edt_text);
        text.setText("Hello");
        ((ColorSeekBar) art.findViewById(R.id.color_seek_bar)).setColorBarPosition(30);
        // The seek bar has just been moved to position 30; the expected colour is read back from
        // the text rather than computed.
        int color = text.getCurrentTextColor();
        // The base picture is white, so white text would let hasColor pass without the text being
        // drawn.
        assertNotEquals(Color.WHITE, color);
        click(art, R.id.ll_done);
        returnResult(editor, art);
        ViewGroup canvas = editor.findViewById(R.id.canvasView);
        // The newest sticker is the canvas's last child.
        assertTrue(canvas.getChildAt(canvas.getChildCount() - 1) instanceof StickerView);
        click(editor, R.id.ll_next);
        waitUntil("the saved picture", editor::isFinishing);
        String saved = shadowOf(editor).getResultIntent().getStringExtra("emoji_path");
        assertTrue(hasColor(BitmapFactory.decodeFile(saved), color));
    }

    @Test
    public void emptyTextIsRefused() {
        // Built with no intent, so the edit field starts empty.
        TextArt art = Robolectric.buildActivity(TextArt.class).setup().get();
        click(art, R.id.ll_done);
        assertFalse(art.isFinishing());
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
    }
}
