package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits text into lines that fit a pixel width. The text is mostly Chinese without spaces, so
 * a line may break between any two characters.
 */
public final class TextWrapper {

    /**
     * Returns the lines of text (Strings) that fit maxWidth in font. Each newlineMarker forces a
     * line break and is not part of any line. Null text gives no lines.
     */
    public static Vector wrap(String text, Font font, int maxWidth, String newlineMarker) {
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        int start = 0;
        while (true) {
            int end = text.indexOf(newlineMarker, start);
            if (end < 0) {
                wrapSegment(text.substring(start), font, maxWidth, lines);
                return lines;
            }
            wrapSegment(text.substring(start, end), font, maxWidth, lines);
            start = end + newlineMarker.length();
        }
    }

    /** Adds the lines of one marker-free piece; an empty piece gives one empty line. */
    private static void wrapSegment(String segment, Font font, int maxWidth, Vector lines) {
        int lineStart = 0;
        int width = 0;
        for (int i = 0; i < segment.length(); i++) {
            int w = font.charWidth(segment.charAt(i));
            // Every line keeps at least one character, however narrow maxWidth is.
            if (width + w > maxWidth && i > lineStart) {
                lines.addElement(segment.substring(lineStart, i));
                lineStart = i;
                width = 0;
            }
            width += w;
        }
        lines.addElement(segment.substring(lineStart));
    }
}
