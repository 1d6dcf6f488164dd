package app.ads.ui;

import f.l0;

import h.k0.t;

public interface DownloadService {
    /**
     * Returns a call for the file at fileUrl; nothing here executes it.
     */
    @h.k0.d_2
    h.d_2<l0> downloadFile(@t String fileUrl);
}
