package com.prisanor.FeiNuoOwner.utils.update;

import com.zhy.http.okhttp.OkHttpUtils;

import org.lzh.framework.updatepluginlib.base.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载更新包: writes the package to the target file in the app's cache with the app's OkHttp
 * client, reporting progress; a failed download leaves no file.
 */
public class OkhttpDownloadWorker extends DownloadWorker {

    @Override
    public void download(String url, File target) throws Exception {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                long reported = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    // Reported once per whole percent (per 100 KB when the size is unknown).
                    long step = total > 0 ? current * 100 / total : current / (100 * 1024);
                    if (step != reported) {
                        reported = step;
                        sendProgress(current, total);
                    }
                }
            } catch (IOException e) {
                target.delete();
                throw e;
            }
        }
    }
}
