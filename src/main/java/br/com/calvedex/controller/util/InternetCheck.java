/*
 * Probes reachability on an AsyncTask worker thread and hands the result to the Consumer on the
 * main thread; the constructor stores the callback and starts the task.
 */
package br.com.calvedex.controller.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Tests in the background whether the app's server (the host of Repository.MAIN_URL) can be
 * reached, and hands the answer to the Consumer; the check starts as soon as it is created.
 */
public class InternetCheck extends AsyncTask<Void, Void, Boolean> {

    private Consumer mConsumer;

    public interface Consumer {
        void accept(Boolean internet);
    }

    public InternetCheck(Consumer consumer) {
        mConsumer = consumer;
        // An AsyncTask can execute only once, so every new check needs a new instance.
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Opening a TCP connection to the server's HTTPS port is enough; nothing is sent.
        try {
            URL url = new URL(Repository.MAIN_URL);
            Socket sock = new Socket();
            // A URL with no port gives -1, so the scheme default is used, e.g. 443 for https.
            sock.connect(new InetSocketAddress(url.getHost(), url.getPort() == -1 ? url.getDefaultPort() : url.getPort()), 1500);
            sock.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean internet) {
        mConsumer.accept(internet);
    }
}
