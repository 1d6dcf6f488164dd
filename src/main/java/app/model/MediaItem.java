package app.model;

import java.io.Serializable;

/**
 * One video. Serializable because it travels in intents, alone and in lists. Header rows of the
 * video lists are MediaItems built with the six-argument constructor and a null path; their date
 * field holds the header text.
 */
public class MediaItem implements Serializable {
    public String name;
    public String path;
    public String date;
    public String size;
    public String duration;
    public String folder;

    public MediaItem() {
    }

    /**
     * selected is not kept: no list reads a selection flag from its items.
     */
    public MediaItem(String name, String path, String date, String size, String duration, boolean selected) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.size = size;
        this.duration = duration;
    }
}
