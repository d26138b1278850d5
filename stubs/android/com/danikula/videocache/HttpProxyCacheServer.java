// Working replacement of com.danikula:videocache, written for this app: a local HTTP proxy on
// 127.0.0.1 that streams a video from its origin while saving it to the cache folder. A video
// cached whole is played from its file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpProxyCacheServer {
    private final File dir;
    private final ServerSocket server;
    private final Map<String, Fetch> fetches = new HashMap<>();
    private final Map<CacheListener, String> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Nothing here limits the size of the cache folder, whereas the library by default keeps it
     * under 512 MB by deleting the least recently used files.
     */
    private HttpProxyCacheServer(File dir) {
        this.dir = dir;
        dir.mkdirs();
        try {
            server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        spawn(this::accept);
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        try {
            return "http://127.0.0.1:" + server.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Call on the main thread, where listeners are also called. */
    public void registerCacheListener(CacheListener listener, String url) {
        listeners.put(listener, url);
        File file = cacheFile(url);
        if (file.exists()) listener.onCacheAvailable(file, url, 100);
    }

    public void unregisterCacheListener(CacheListener listener) {
        listeners.remove(listener);
    }

    private File cacheFile(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // Cache files are named by the url's MD5 in hex with no extension, while the library's
            // default name generator adds the url's file extension to the MD5.
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void report(String url, File file, int percent) {
        main.post(() -> {
            for (Map.Entry<CacheListener, String> e : new ArrayList<>(listeners.entrySet())) {
                if (e.getValue().equals(url)) e.getKey().onCacheAvailable(file, url, percent);
            }
        });
    }

    private static void spawn(Runnable task) {
        Thread thread = new Thread(task, "video-cache");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                spawn(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized Fetch fetch(String url) {
        Fetch fetch = fetches.get(url);
        if (fetch == null || fetch.failed) fetches.put(url, fetch = new Fetch(url, cacheFile(url)));
        return fetch;
    }

    /** Answers one GET, with or without a "Range: bytes=N-" header, from the file as it grows. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String url = URLDecoder.decode(in.readLine().split(" ")[1].substring(1), "UTF-8");
            long from = 0;
            for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
                if (h.toLowerCase(Locale.US).startsWith("range: bytes=")) {
                    from = Long.parseLong(h.substring(13, h.indexOf('-')).trim());
                }
            }
            Fetch fetch = fetch(url);
            RandomAccessFile file;
            long total;
            synchronized (fetch) {
                while (fetch.total < 0 && !fetch.failed) fetch.wait();
                if (fetch.failed) return;
                total = fetch.total;
                file = new RandomAccessFile(fetch.file, "r");
            }
            OutputStream out = s.getOutputStream();
            String head = (from > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-"
                    + (total - 1) + "/" + total : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: " + fetch.type + "\r\nContent-Length: " + (total - from)
                    + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            byte[] buf = new byte[64 * 1024];
            try (RandomAccessFile f = file) {
                f.seek(from);
                for (long pos = from; pos < total; ) {
                    long available;
                    synchronized (fetch) {
                        while (fetch.done <= pos && !fetch.failed) fetch.wait();
                        if (fetch.done <= pos) return;
                        available = fetch.done;
                    }
                    int n = f.read(buf, 0, (int) Math.min(buf.length, available - pos));
                    out.write(buf, 0, n);
                    pos += n;
                }
            }
        } catch (Exception ignored) {
            // The player closed the connection or the origin failed.
        }
    }

    /** One download of a url into "<cache file>.download", renamed to the cache file when whole. */
    private class Fetch implements Runnable {
        final String url;
        final File target;
        File file;
        String type = "video/mp4";
        long total = -1;
        long done;
        volatile boolean failed;

        Fetch(String url, File target) {
            this.url = url;
            this.target = target;
            if (target.exists()) {
                file = target;
                total = done = target.length();
            } else {
                file = new File(target.getPath() + ".download");
                spawn(this);
            }
        }

        @Override
        public void run() {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    if (c.getContentLength() < 0) throw new IOException("No length: " + url);
                    synchronized (this) {
                        if (c.getContentType() != null) type = c.getContentType();
                        total = c.getContentLength();
                        notifyAll();
                    }
                    byte[] buf = new byte[64 * 1024];
                    int percent = -1;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        synchronized (this) {
                            done += n;
                            notifyAll();
                        }
                        int p = (int) (done * 100 / total);
                        if (p != percent && p < 100) report(url, file, percent = p);
                    }
                }
                if (done != total) throw new IOException("Cut short: " + url);
                synchronized (this) {
                    file.renameTo(target);
                    file = target;
                }
                report(url, target, 100);
            } catch (IOException e) {
                synchronized (this) {
                    failed = true;
                    notifyAll();
                }
            }
        }
    }

    public static final class Builder {
        private File dir;

        public Builder(Context context) {
            dir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) {
            this.dir = dir;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(dir);
        }
    }
}
