/*
 * Downloads a URL's body into a file with a fixed name inside a destination directory, and returns
 * that file through an RxJava Single that runs on the I/O scheduler. download wraps the blocking
 * downloadFile in a Callable, so no request is made until the Single is subscribed. Every call
 * writes to the same file name, so a later download into the same directory overwrites an earlier
 * one.
 */
package app.eas.alert;

import app.logging.AppLogger;
import app.util.AppUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import rx.Single;

import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public class AlertFileDownloader {
    private static final String FILE_NAME = "EAS_ALERT.wav";
    private static final String TAG = "SingleFileDownloader";
    private final OkHttpClient client;

    public AlertFileDownloader(OkHttpClient httpClient) {
        client = httpClient;
    }

    /**
     * The dest argument is a directory, not a file, and the result is dest plus the separator plus
     * EAS_ALERT.wav.
     */
    public Single<File> download(final URL url, final File dest) {
        return Single
            .fromCallable(
                new Callable<File>() {
                    @Override
                    public File call() throws Exception {
                        return downloadFile(dest, url);
                    }
                }
            )
            .subscribeOn(Schedulers.io());
    }

    /**
     * Returns null rather than throwing when the response has no body or a status outside 200 to
     * 299, so callers must handle a null file. I/O failures are logged and rethrown, which makes
     * the Single emit an error.
     */
    private File downloadFile(File destDir, URL url) throws Exception {
        // Fail if the destination directory is missing and cannot be created.
        if (!destDir.exists() && !destDir.mkdirs()) {
            AppLogger
                .getLog()
                .e(TAG,
                    "failed to download file at url {}, could not make destination directory: {}",
                    url, destDir.toString());
            throw new IOException("Could not make destination directory!");
        }
        File output = null;

        String path = destDir + File.separator + FILE_NAME;

        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // Try-with-resources closes the Response and its body even when the copy fails partway.
        try (Response response = call.execute()) {
            ResponseBody body = response.body();

            if (body != null && response.isSuccessful()) {

                InputStream input = body.byteStream();
                // Prepare to write to the file
                try (OutputStream fileOutput = new FileOutputStream(path)) {
                    // Copies in 1 KB chunks, and count is how many bytes each read filled, so only
                    // that slice is written. For example, a final read of 300 bytes writes data[0]
                    // through data[299].
                    byte data[] = new byte[1024];
                    int count;

                    // Write all bytes from the input stream to the output stream
                    while ((count = input.read(data)) != -1) {
                        fileOutput.write(data, 0, count);
                    }
                }
                // Create the final file
                output = new File(path);
            }
        } catch (IOException e) {
            AppLogger
                .getLog()
                .e(TAG, "Failed to download file at url {} due to exception {}", url, e);
            AppLogger.getLog().e(TAG, AppUtil.stackTrace(e));
            throw e;
        }

        return output;
    }
}
