/*
 * Sends one search request over a plain TCP socket on a background thread and returns the parsed
 * reply through SocketResultInterface. doInBackground connects to the given address and port,
 * writes a JSON object with the search word and type as UTF-8 bytes, reads lines until the server
 * closes the stream, joins them without line breaks and lets Gson map the text to a UserTemplate.
 * onPostExecute then passes that object, or null when connecting, reading or parsing failed, to
 * the callback on the UI thread.
 */
package com.cydanor.controller;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydanor.modal.UserTemplate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketResultTask extends AsyncTask<Void, Void, UserTemplate> {

    String mGenType;
    String msearchWord,mAreaId;
    String dstAddress;
    /**
     * Holds the raw reply text, or an exception message after a failure; only the parsed object
     * leaves the task.
     */
    String response = "";
    int dstPort;
    DataOutputStream dataOutputStream = null;
    DataInputStream dataInputStream = null;
    private SocketResultInterface mSocketResultInterface;



    public SocketResultTask(String addr, int port, String mGenType, String searchWord, SocketResultInterface mSocketResultInterface) {
        dstAddress = addr;
        dstPort = port;
        msearchWord = searchWord;
        this.mGenType = mGenType;
        this.mSocketResultInterface = mSocketResultInterface;
    }

    @Override
    protected UserTemplate doInBackground(Void... arg0) {
        UserTemplate parseResponse = null;
        Socket socket = null;

        try {
            socket = new Socket(dstAddress, dstPort);

            // Requests 64 * 1024 = 65536 bytes of receive buffer before any data is read.
            socket.setReceiveBufferSize(64 * 1024);

            JSONObject objTemplate = new JSONObject();

            try {
                objTemplate.put("txt", msearchWord);
                objTemplate.put("Gen_Type", mGenType);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            byte[] byteArray = objTemplate.toString().getBytes("UTF-8");
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOutputStream.write(byteArray);
            StringBuffer sb = new StringBuffer();
            String currentLine;
            // Replies carry no length, so this loop stops only when the server closes its side of
            // the connection or the read throws.
            while ((currentLine = dataInputStream.readLine()) != null) {
                sb.append(currentLine);
            }
            Log.d("SearchViewTest", "searchResponse:  "+sb.toString() );
           response = sb.toString();
            if (response != null) {
                try {
                    Gson gson = new Gson();
                    parseResponse = gson.fromJson(response, UserTemplate.class);

                } catch (JsonSyntaxException je) {
                    je.printStackTrace();
                }


            }
            System.out.println("------------------------------fsfsadhfk     " + response);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // The error text goes into response, but the return value stays null.
            response = "UnknownHostException: " + e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            response = "IOException: " + e.toString();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return parseResponse;

    }

    @Override
    protected void onPostExecute(UserTemplate result) {

        super.onPostExecute(result);
        mSocketResultInterface.getSocketResult(result);

    }
}
