/*
 * Tests that ImageBox centres a 40x20 red image only in a box larger in both directions, by
 * checking screen pixels, and that EndsWithFilter's modes choose which files and directories a
 * listing keeps.
 */
package valvadex.awt;

import static org.junit.Assert.*;
import static valvadex.awt.AwtTestKit.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ImageBoxTest {

  @After
  public void tearDown() { disposeAll(); }

  @Test
  public void imageIsCentredOnlyWhenTheBoxIsLargerBothWays() {
    BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.red);
    g.fillRect(0, 0, 40, 20);
    // Both boxes share the same image and size; only the bounds set below differ.
    ImageBox roomy = new ImageBox(image, 40, 20), narrow = new ImageBox(image, 40, 20);
    roomy.setBackground(Color.white);
    narrow.setBackground(Color.white);
    Panel panel = new Panel(null);
    panel.add(roomy);
    panel.add(narrow);
    // 100x60 gives offsets (100-40)/2=30 and (60-20)/2=20, so red covers x 30..69 and y 20..39;
    // the pixel checks hit both corners and the points just outside.
    roomy.setBounds(0, 0, 100, 60);
    // Only 40 wide, no larger than the image, so the image is drawn at 0,0; y 30 lies below its 20
    // rows and shows white.
    narrow.setBounds(150, 0, 40, 60);
    show(panel, 300, 100);
    assertTrue(waitFor(() -> Color.red.equals(pixel(roomy, 30, 20)), 3000));
    assertEquals(Color.red, pixel(roomy, 69, 39));
    assertEquals(Color.white, pixel(roomy, 29, 19));
    assertEquals(Color.white, pixel(roomy, 70, 40));
    assertTrue(waitFor(() -> Color.red.equals(pixel(narrow, 0, 0)), 3000));
    assertEquals(Color.white, pixel(narrow, 20, 30));
  }

  @Test
  public void endsWithFilterKeepsFilesWithItsExtensionAndDirectoriesByMode() throws Exception {
    // Files a.txt and b.dat, a directory sub, and a directory named old.txt, which tells the
    // extension test from the directory test.
    File dir = Files.createTempDirectory("filter").toFile();
    new File(dir, "a.txt").createNewFile();
    new File(dir, "b.dat").createNewFile();
    new File(dir, "sub").mkdir();
    new File(dir, "old.txt").mkdir();
    EndsWithFilter filter = new EndsWithFilter();
    // With no extension set, only the directories are kept.
    assertEquals("[old.txt, sub]", list(dir, filter));
    filter.setExtension(".txt");
    // Files with the extension plus every directory, named old.txt or not.
    assertEquals("[a.txt, old.txt, sub]", list(dir, filter));
    filter.parse = EndsWithFilter.FILE;
    assertEquals("[a.txt]", list(dir, filter));
    filter.parse = EndsWithFilter.DIR;
    assertEquals("[old.txt, sub]", list(dir, filter));
    for (File f : dir.listFiles()) f.delete();
    dir.delete();
  }

  private static String list(File dir, EndsWithFilter filter) {
    String[] names = dir.list(filter);
    // Sorted because File.list gives no fixed order.
    Arrays.sort(names);
    return Arrays.toString(names);
  }
}
