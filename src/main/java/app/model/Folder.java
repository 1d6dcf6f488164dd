/*
 * Named group of FileItem entries, serializable along with its files list; toString returns the
 * name, so a list display shows it.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Folder  implements Serializable {

    public String name;
    public ArrayList<FileItem> files = new ArrayList<>();

    public Folder() {
    }

    public Folder(String name, ArrayList<FileItem> files) {
        this.name = name;
        this.files = files;
    }

    @Override
    public String toString() {
        return name;
    }
}
