package app.ads.ui;

import h.e0;

public class ApiConfig {
     public static e0 client =null;
     /**
      * Copied once at class initialization; later changes to AppUtils.folderPath aren't seen.
      */
     public static final String folderName = AppUtils.folderPath;
}
