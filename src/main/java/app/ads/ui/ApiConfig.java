package app.ads.ui;

import retrofit2.Retrofit;

public class ApiConfig {
     public static Retrofit client =null;
     /**
      * Copied once at class initialization; later changes to AppUtils.baseUrl aren't seen.
      */
     public static final String baseUrl = AppUtils.baseUrl;
}
