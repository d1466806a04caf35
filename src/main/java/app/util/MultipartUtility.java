/*
 * Sends one multipart/form-data POST over HttpURLConnection, in a fixed order: the constructor,
 * then any number of addFilePart calls, then finish exactly once. Opening the output stream in the
 * constructor connects, so request headers can only be set there. Each part's header text goes
 * through the charset writer while the file's bytes go straight to the raw stream, and both share
 * one underlying stream.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One multipart/form-data POST: the connection opens when it is made, parts are written as they
 * are added, and finish() ends the body and returns the server's answer.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestUrl, String charset, Map<String, String> headers) throws IOException {
        this.charset = charset;
        // The boundary is the clock's millisecond count between "===" marks. The server splits the
        // body at each "--" plus boundary line, so that text must not occur inside any part.
        this.boundary = "===" + System.currentTimeMillis() + "===";
        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Getting the output stream connects, so every request property must be set before this
        // line.
        outputStream = connection.getOutputStream();
        // Auto-flush on a PrintWriter acts only on println, printf and format, not on append. That
        // is why each method flushes by hand.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    /** Adds the file's bytes as the part named fieldName. */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        String type = java.net.URLConnection.guessContentTypeFromName(fileName);
        writer.append("Content-Type: ").append(type != null ? type : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // This flush must come before the raw file bytes are written. Otherwise the buffered part
        // header would reach the stream after the file content.
        writer.flush();
        InputStream in = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.flush();
        } finally {
            in.close();
        }
        // This line feed ends the part's data, so the next "--" boundary line starts on a line of
        // its own.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Ends the body and returns the answer; a failing status throws. */
    public String finish() throws IOException {
        // The closing boundary has a trailing "--", which tells the server no parts follow.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the connection's output stream and ends the request body.
        writer.close();
        try {
            int status = connection.getResponseCode();
            // Only 200 is accepted: a 201 or 204 answer throws just like a 500 does.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status: " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The answer is decoded with the same charset given for the request.
            return out.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
