package com.galbetor.student.Utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads two images in sequence into the app data directory: the first URL becomes profile.jpg
 * and the second becomes userprofile.jpg. Both URLs must be given, or strings[1] throws and is
 * swallowed by the catch.
 */
public class DownloadFile extends AsyncTask<String, String, Void> {
    private final DownloadImageListener callback;
    private final Context context;
    public DownloadFile(Context context, DownloadImageListener callback) {
        this.context = context;
        this.callback = callback;
    }
    public interface DownloadImageListener {
        void onImageDownload();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {
            // Define the URL of the image
            URL profileURL = new URL(strings[0]);
            // Open a connection to the URL
            URLConnection connection = profileURL.openConnection();
            // This connection is only used to connect and read the length. The data is fetched
            // over a second request made by openStream below.
            connection.connect();
            connection.getContentLength();
            // Create the data directory if it does not exist
            String filePath = FileUtils.getDataDir(context);
            File directory = new File(filePath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Create the output file
            InputStream input = new BufferedInputStream(profileURL.openStream(), 8192);
            // File names are appended directly to the data directory path, so that path must end
            // with a separator. An existing file is overwritten.
            OutputStream output = new FileOutputStream(filePath+"profile.jpg");
            // Read the file and write it to the output file
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            // Flush and close the streams
            output.flush();
            output.close();
            input.close();

            //userprofile

            URL userprofileURL = new URL(strings[1]);
            // Open a connection to the URL
            URLConnection userconnection = userprofileURL.openConnection();
            userconnection.connect();
            // Create the data directory if it does not exist
            String userfilePath = FileUtils.getDataDir(context);
            File userdirectory = new File(userfilePath);
            if (!userdirectory.exists()) {
                userdirectory.mkdirs();
            }
            // Create the output file
            InputStream userinput = new BufferedInputStream(userprofileURL.openStream(), 8192);
            OutputStream useroutput = new FileOutputStream(userfilePath+"userprofile.jpg");
            // Read the file and write it to the output file
            byte[] userdata = new byte[1024];
            int usercount;
            while ((usercount = userinput.read(userdata)) != -1) {
                useroutput.write(userdata, 0, usercount);
            }
            useroutput.flush();
            useroutput.close();
            userinput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called even when the download failed, so the listener cannot assume the files exist or
        // are complete.
        callback.onImageDownload();
    }
}
