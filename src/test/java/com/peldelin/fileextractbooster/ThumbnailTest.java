/*
 * Checks that each kind of file in the My Files list gets its thumbnail. One file of each kind is
 * written into the app folder, and each row is built straight from the list adapter. Pending work
 * is then settled and the icon drawables compared.
 */
package com.peldelin.fileextractbooster;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ThumbnailTest extends HostTestCase {

    @Test
    public void eachKindOfFileGetsItsThumbnailInItsRow() throws Exception {
        new File(appFolder, "dir").mkdir();
        // A real 400 by 400 JPEG, so a decoded picture can be made; the test expects it to come
        // out 200 pixels wide.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(appFolder, "pic.jpg"));
        // These files have the right extension but contents that can't be read as their type:
        // audio without art, video without frames, an apk that is not an archive. Each must get a
        // fixed icon.
        write(new File(appFolder, "song.mp3"), "no art");
        zip(new File(appFolder, "a.zip"), "a.txt", "a");
        write(new File(appFolder, "clip.mp4"), "no frames");
        write(new File(appFolder, "notes.txt"), "text");
        write(new File(appFolder, "data.bin"), "?");
        write(new File(appFolder, "broken.apk"), "not an archive");
        Nidhirupa_MainActivity main = startMain();
        ListView list = myFilesList(main);

        String[] names = {"pic.jpg", "dir", "a.zip", "clip.mp4", "data.bin", "notes.txt", "song.mp3", "broken.apk"};
        // Lines up with names; the 0 for pic.jpg is never compared, because its decoded bitmap is
        // checked separately.
        int[] thumbs = {0, R.drawable.folder_thumb, R.drawable.thumb, R.drawable.video_thumb, R.drawable.default_thumb,
                R.drawable.text_thumb, R.drawable.music_thumb, R.drawable.default_thumb};
        View[] rows = new View[names.length];
        for (int i = 0; i < names.length; i++) {
            rows[i] = list.getAdapter().getView(position(list.getAdapter(), names[i]), null, list);
        }
        // All rows are built first and settled once, so any thumbnail filled in after getView
        // returns is in place before the checks.
        settle();
        ImageView picture = (ImageView) rows[0].findViewById(R.id.fd_Icon1);
        assertEquals(200, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        for (int i = 1; i < names.length; i++) {
            assertEquals(names[i], thumbs[i], drawableOf(rows[i].findViewById(R.id.fd_Icon1)));
        }
    }
}
