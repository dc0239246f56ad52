/*
 * Mutable record of one saved speech: its text, its favorite flag and its table row id.
 */
package app.speech.model;

public class Speech {

    public String speech;

    public boolean favorite;

    public int rowId;

    /**
     * Leaves rowId at 0, which the DAO insert turns into NULL so that SQLite assigns a new rowid.
     */
    public Speech(String speech, boolean favorite) {
        this.speech = speech;
        this.favorite = favorite;
    }

    public Speech(int rowId, String speech, boolean favorite) {
        this.rowId = rowId;
        this.speech = speech;
        this.favorite = favorite;
    }
}
