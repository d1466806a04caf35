/*
 * Serializable record of a title, content, note and index that renders as one display line through
 * toString. The index is zero-padded to at least two digits, and a missing note prints as empty
 * text.
 */
package app.serial;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Packet implements Serializable {

    private String content;

    private String title;

    private String note;

    private int index;

    private DecimalFormat formatter = new DecimalFormat("00");

    public String getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        // The "00" pattern pads short values and leaves long ones intact: index 7 gives "07", and
        // index 123 stays "123".
        String id = this.formatter.format((long) this.index);
        String title = this.title;
        String content = this.content;
        String note = this.note;
        if (note == null) {
            note = "";
        }
        // Example: with the index never set (0), title "A", content "B" and no note, the result is
        // "00. A  B  ", ending in two spaces. A null title or content prints as "null".
        return String.format("%s. %s  %s  %s", new Object[] { id, title, content, note });
    }
}
