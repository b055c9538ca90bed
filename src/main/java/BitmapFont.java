/*
 * Loads a bitmap font lazily from a resource and turns strings into rows of glyph indexes. getFont
 * creates an unloaded instance and caches it, and the first call to layout or getHeight triggers
 * load. load reads a case flag, the character list, one width byte per character and then the
 * glyph strip image, all from one stream. If loading fails, glyphImage stays null, those calls
 * return null or -1, and each later call tries again.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
   private Image glyphImage;
   private boolean caseSensitive;
   private String characters;
   private byte[] glyphWidths;
   /**
    * x position of each glyph in the image strip, a running sum of the widths before it: widths 3,
    * 5, 4 give offsets 0, 3, 8.
    */
   private short[] glyphOffsets;
   private int glyphHeight;
   private String resourcePath;
   /**
    * Index of the space in the character list, or -1 if the font has none.
    */
   private int spaceGlyph;
   /**
    * Each font is stored under both its requested name and its slash-prefixed path.
    */
   private static Hashtable fontCache = new Hashtable();

   private BitmapFont(String path) {
      this.resourcePath = path;
      System.out.println("Creating bitmap font " + path);
   }

   private void load() {
      InputStream stream = null;

      try {
         stream = this.getClass().getResourceAsStream(this.resourcePath);
         if (stream == null) {
            throw new IOException();
         }

         DataInputStream data = new DataInputStream(stream);
         // Fields must be read in stream order: case flag, UTF character list, width bytes, then
         // the image.
         this.caseSensitive = data.readBoolean();
         String chars = data.readUTF();
         this.characters = chars;
         this.spaceGlyph = chars.indexOf(' ');
         int count = chars.length();
         this.glyphWidths = new byte[count];
         this.glyphOffsets = new short[count];
         short offset = 0;

         for(int i = 0; i < count; ++i) {
            byte width = data.readByte();
            this.glyphWidths[i] = width;
            this.glyphOffsets[i] = offset;
            offset += width;
         }

         // The image is decoded from the bytes left after the width table, so nothing may be read
         // in between.
         this.glyphImage = Image.createImage(stream);
         this.glyphHeight = this.glyphImage.getHeight();
         this.resourcePath = null;
      } catch (IOException e) {
         System.out.println("Unable to load bitmap-font [" + this.resourcePath + "]" + e);
         // glyphImage stays null, so layout and getHeight attempt the load again on their next
         // call.
         return;
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               System.out.println("Unable to close bitmap-font stream" + e);
            }
         }

      }

   }

   public final GlyphRow layout(String text) {
      String source = text;
      if (this.glyphImage == null) {
         this.load();
         if (this.glyphImage == null) {
            return null;
         }
      }

      // Case-insensitive fonts look up lowercase text, so their character list must hold lowercase
      // letters.
      if (!this.caseSensitive) {
         source = text.toLowerCase();
      }

      int length = source.length();
      int[] glyphs = new int[length];

      for(int i = length - 1; i >= 0; --i) {
         char ch = source.charAt(i);
         if (ch == '\n') {
            // -2 marks a line break; characters missing from the font get -1 from indexOf.
            glyphs[i] = -2;
         } else {
            glyphs[i] = this.characters.indexOf(ch);
         }
      }

      return new GlyphRow(this.glyphImage, glyphs, this.glyphOffsets, this.glyphWidths, this.glyphHeight, this.spaceGlyph, 1);
   }

   public static BitmapFont getFont(String name) {
      // Only the requested name is checked; a new font is not loaded here, so a bad path shows up
      // on first use.
      BitmapFont font = (BitmapFont)fontCache.get(name);
      if (font == null) {
         String path = name;
         int open;
         int close;
         // Accepts either a plain path or a url(...) form
         if (name.startsWith("url")) {
            // Example: url( fonts/a.bin ) yields fonts/a.bin, then a leading slash is added;
            // without both parentheses the whole name is kept.
            if ((open = name.indexOf('(')) != -1 && (close = name.indexOf(')', open)) != -1) {
               path = name.substring(open + 1, close).trim();
            }

            if (path.charAt(0) != '/') {
               path = "/" + path;
            }
         } else if (name.charAt(0) != '/') {
            path = "/" + name;
         }

         font = new BitmapFont(path);
         fontCache.put(path, font);
         if (name != null) {
            fontCache.put(name, font);
         }
      }

      return font;
   }

   public final int getHeight() {
      if (this.glyphImage == null) {
         this.load();
         if (this.glyphImage == null) {
            // -1 signals that the font could not be loaded.
            return -1;
         }
      }

      return this.glyphHeight;
   }
}
