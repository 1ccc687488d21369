/*
 * Sends JSON bodies by HTTP POST and returns the reply as text, with connect() as the main entry
 * point. connect checks connectivity, builds the URL from an FCServerRequest, posts through
 * httpPost and parses the reply into an FCServerResponse. httpPost calls post directly off the
 * main thread; on the main thread it hands post to FCHttpPostAsyncTask and waits on get(). post
 * opens the connection through openConnection, which applies the per-instance timeout and JSON
 * headers, then reads the body either plainly or through gzip. Failures are logged and turned into
 * null, which connect maps to an error response.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.dralevel.somoim.FCApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class FCServerConnect
{
    /**
     * Milliseconds, used for both the connect and the read timeout, and the fallback for any
     * non-positive value.
     */
    public static final int DEFAULT_TIME_OUT = 20*1000;
    private int mTimeOut;

    public FCServerConnect()
    {
        this(DEFAULT_TIME_OUT);
    }
    
    public FCServerConnect(int timeOut)
    {
        // A timeout of 0 or below, for example -1, falls back to 20000 ms.
        this.mTimeOut = timeOut>0?timeOut:DEFAULT_TIME_OUT;
    }

    public String httpPost(String url, String postStr)
    {
        return httpPost(url, postStr, false);
    }

    /**
     * Returns null when posting fails or when waiting for the background task throws; the
     * exception is logged.
     */
    public String httpPost(String url, String postStr, boolean gzip)
    {
        String rtnStr = null;
        try
        {
            if (!FCThreadHelper.isMainThread())
            {
                rtnStr = post(url, postStr, gzip);
            }
            else
            {
                // get() blocks the calling thread until doInBackground finishes, so the main
                // thread still waits up to the timeouts for the reply.
                rtnStr = new FCHttpPostAsyncTask().execute(url, postStr, gzip).get();
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return rtnStr;
    }


    /**
     * Writes postStr as UTF-8, then reads the whole reply, and gzip chooses whether the body is
     * decompressed. Any exception returns null, including a null postStr or an HTTP error status,
     * which makes getInputStream throw. The finally block disconnects in every case.
     */
    public String post(String url, String postStr, boolean gzip)
    {
        HttpURLConnection connection = null;
        String str = "";
        try
        {
            connection = openConnection(new URL(url));
            connection.setRequestMethod("POST");
            OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
            outputStream.write(postStr.getBytes("UTF-8"));
            outputStream.flush();
            // The body must be fully written and closed before getInputStream, which sends the
            // request and waits for the status.
            outputStream.close();
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            str = gzip ? streamToStringWithCompression(inputStream) : streamToString(inputStream);
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
            return null;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }

        return str;
    }

    /**
     * setDoOutput(true) is what lets post obtain an output stream, and the Accept and Content-Type
     * headers declare JSON in both directions.
     */
    private HttpURLConnection openConnection(URL url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setConnectTimeout(mTimeOut);
        connection.setReadTimeout(mTimeOut);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", "application/json");

        "https".equals(url.getProtocol());
        
        return connection;
    }

    /**
     * Each line gets a trailing newline, including the last, so a body of "a" and "b" on two lines
     * comes back as "a\nb\n", with \r\n endings normalised to \n. No charset is given, so the
     * platform default decodes the bytes.
     */
    public String streamToString(InputStream inputStream) throws Exception
    {
        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null)
        {
            builder.append(line + "\n");
        }

        inputStream.close();
        return builder.toString();
    }



    /**
     * Joins lines the same way as streamToString, but the bytes are gunzipped first. A body that
     * is not gzip data makes the GZIPInputStream constructor throw, which post turns into null.
     */
    public String streamToStringWithCompression(InputStream inputStream) throws Exception
    {
        GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
        BufferedReader rd = new BufferedReader(new InputStreamReader(gzipInputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null)
        {
            builder.append(line + "\n");
        }

        inputStream.close();
        gzipInputStream.close();
        return builder.toString();
    }



    private void setSelfSignedCertificateConnection(HttpsURLConnection connection)
    {
        try
        {
            connection.setHostnameVerifier(new HostnameVerifier()
            {
                @Override
                public boolean verify(String hostname, SSLSession session)
                {
                    return true;
                }
            });
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } }, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        catch (Exception exception)
        {
            FCLog.exLog(exception);
        }
    }

    /**
     * Returns getErrorResponse(), with finished set, when offline or when no reply came back, and
     * shows a toast only for foreground requests. Otherwise it returns the parsed response after
     * checkDefaultResponse has handled the global codes.
     */
    public static FCServerResponse connect(FCServerRequest request) throws Exception
    {
        if (!FCServerConnect.isConnectedToNetwork())
        {
            if (!request.background)
            {
                FCToast.showInternetErrorToast(request.activity);
            }

            return FCServerResponse.getErrorResponse();
        }

        // start stays 0 outside debug mode and is only read inside the later debug block.
        long start = 0;
        if (FCApp.debugMode)
        {
            start = System.currentTimeMillis();
        }

        // ssl picks which server base is used; the path then gains the member id suffix as
        // described in getDefaultUrl.
        String server = request.ssl?FCApp.FC_SSL_ELB:FCApp.FC_MEMBER_ELB;
        String url = FCServerRequest.getDefaultUrl(server, request.path);

        // When request.url is set, for example by setTestRequest, it replaces the default URL
        // entirely.
        if (request.url != null)
        {
            url = request.url;
        }

        // The compress flag both adds the cp marker to the body and tells httpPost to gunzip the
        // reply, so the two stay paired.
        if (request.compress)
        {
            request.setCompressParam();
        }

        FCServerConnect conn = new FCServerConnect(request.timeOut);
        String response_str = conn.httpPost(url, request.params.toString(), request.compress);

        if (response_str == null)
        {
            FCLog.eLog("response_str is null error");

            if (!request.background)
            {
                FCToast.showFCConnectionErrorToast(request.activity);
            }

            return FCServerResponse.getErrorResponse();
        }

        FCServerResponse response = new FCServerResponse(request);
        response.parse(response_str);
        response.checkDefaultResponse();

        if (FCApp.debugMode)
        {
            // Elapsed milliseconds are logged only for code 100; other codes log just the URL and
            // the code.
            if (response.resCode == 100)
            {
                FCLog.tLog(url + ", resCode = " + response.resCode+" ("+(System.currentTimeMillis()-start)+")");
            }
            else
            {
                FCLog.tLog(url + ", resCode = " + response.resCode);
            }
        }

        return response;
    }


    /**
     * Returns false when there is no application context or no connected active network. If
     * querying the service throws, it logs the exception and returns true, so connect goes on to
     * try the request.
     */
    public static boolean isConnectedToNetwork()
    {
        if (FCApp.appContext == null) return false;

        try
        {
            ConnectivityManager manager = (ConnectivityManager) FCApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            return isConnected;
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return true;
    }

    /**
     * Returns true only when the active network is mobile. With no active network,
     * getActiveNetworkInfo returns null, the call on it throws, and the catch yields false.
     */
    public static boolean isCelluar()
    {
        if (FCApp.appContext == null) return false;

        try
        {
            ConnectivityManager manager = (ConnectivityManager) FCApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            int type = manager.getActiveNetworkInfo().getType();
            return type == ConnectivityManager.TYPE_MOBILE;
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return false;
    }


    /**
     * As an inner class, the task calls post on the enclosing instance and so uses its timeout.
     * Params are positional: url, then body, then a Boolean gzip flag, matching httpPost's execute
     * call.
     */
    public class FCHttpPostAsyncTask extends AsyncTask<Object, Void, String>
    {
        @Override
        protected String doInBackground(Object... params)
        {
            try
            {
                String url = (String) params[0];
                String postStr = (String) params[1];
                boolean gzip = (Boolean) params[2];

                return post(url, postStr, gzip);
            }
            catch (Exception e)
            {
                FCLog.exLog(e);
                return null;
            }
        }
    }
}
