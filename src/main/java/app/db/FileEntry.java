/*
 * One file-table row; the two-argument constructor leaves fileId at its default of 0.
 */
package app.db;

public final class FileEntry {
    public int fileId;
    public String name;
    public String email;

    public FileEntry() {
        
    }

    public FileEntry(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
