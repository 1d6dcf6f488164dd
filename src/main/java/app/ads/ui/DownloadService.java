/*
 * A Retrofit GET of the given URL that returns the raw response body.
 */
package app.ads.ui;

import okhttp3.ResponseBody;

import retrofit2.http.Url;

public interface DownloadService {
    @retrofit2.http.GET
    retrofit2.Call<ResponseBody> downloadFile(@Url String fileUrl);
}
