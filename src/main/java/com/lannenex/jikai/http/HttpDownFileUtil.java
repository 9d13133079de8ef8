package com.lannenex.jikai.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to a file, reporting progress to the callback.
 */
public class HttpDownFileUtil {

    /**
     * Streams body to path (creating its folder), calls onLoading while writing, then
     * onSuccess(path); onFailure on an I/O error.
     *
     * @return true when the file was written completely
     */
    public static boolean writeResponseBodyToDisk(String path, ResponseBody body, HttpCallBack callBack) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long written = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (callBack != null) {
                    callBack.onLoading(total, written, false);
                }
            }
            out.flush();
        } catch (IOException e) {
            if (callBack != null) {
                callBack.onFailure(e.getMessage());
            }
            return false;
        }
        if (callBack != null) {
            callBack.onSuccess(path);
        }
        return true;
    }
}
