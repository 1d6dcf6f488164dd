package app.status.adapter;

/**
 * Share button of a status video row: sends the row's video through a chooser, with the store
 * link as text, as StatusPlayerActivity shares it.
 */
public class ShareVideoClickListener extends StatusShareClickListener {
    public ShareVideoClickListener(StatusVideoAdapter adapter, String path) {
        super(adapter.activity, path, "video/*");
    }
}
