package app.model;

import java.io.Serializable;

/**
 * Serializable so that a serialized Folder holding these files can serialize its list.
 */
public class FileItem implements Serializable {
    public String name;
    public String path;

    public FileItem() {
    }

    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
