/*
 * Runs one registration request off the main thread. It posts the form parameters to each server
 * URL in order, stopping at the first attempt that ends with status SUCCESS, and parses a JSON
 * body into the result, url, url_type and msg fields. The outcome is kept in instance fields. In
 * onPostExecute, on the main thread, it goes to the request's listener: onError for any
 * non-SUCCESS status, otherwise onResult or onMessage depending on the mode.
 */
package com.lanlaza.app.registration;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends AsyncTask
{
  /**
   * Stays -1 unless a body supplies a numeric result, so an empty URL array, or a reply without a
   * body, reports -1 through onResult.
   */
  private int resultCode = -1;
  private String url = null;
  private String urlType = null;
  private String message = null;
  private ResultCode status = ResultCode.SUCCESS;
  private String errorMessage = null;
  private RegisterRequest request;

  @Override
  protected final Object doInBackground(Object[] requests)
  {
    // Only the first element is used; onPostExecute reads the outcome from the fields, not from
    // this return value.
    return executeRequest((RegisterRequest[])requests);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    super.onPostExecute((Integer)result);
    if (this.request != null)
    {
      if (this.request.listener != null)
      {
        // An error status takes precedence over any parsed fields; with status SUCCESS, the mode
        // picks which callback fires.
        if (this.status != ResultCode.SUCCESS)
          this.request.listener.onError(this.status, this.errorMessage);
        else if (this.request.mode == RegisterMode.REGISTER_APP)
          this.request.listener.onResult(this.resultCode);
        else if (this.request.mode == RegisterMode.UPDATE_APP)
          this.request.listener.onMessage(this.resultCode, this.urlType, this.url, this.message);
      }
      this.request = null;
    }
  }

  private Integer executeRequest(RegisterRequest[] requests)
  {
    this.request = requests[0];
    // Try each server in turn until one answers successfully
    for (String serverUrl : this.request.urls)
    {
      Log.d("[TraceLog]", "mode : " + this.request.mode);
      Log.d("[TraceLog]", "url : " + serverUrl);
      HttpClient client = new DefaultHttpClient();
      // status is reset for each server, so after the loop it reflects only the last attempt: a
      // failure on the first URL followed by success on the second reports SUCCESS.
      this.status = ResultCode.SUCCESS;
      try
      {
        HttpParams httpParams = client.getParams();
        // Connecting and reading each time out after 5000 ms, which bounds how long one dead
        // server delays trying the next.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        HttpPost post = new HttpPost(serverUrl);
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(this.request.params, "UTF8");
        Log.d("[TraceLog]", "request : " + entity.toString());
        post.setEntity(entity);
        HttpResponse response = client.execute(post);
        Log.d("[TraceLog]", "response : " + response);
        // A null response or null entity leaves status SUCCESS, so the loop stops after this
        // attempt without parsing anything.
        if (response != null)
        {
          Log.i("[TraceLog]", "[parseResponseCode] " + response.getStatusLine().toString());
          HttpEntity responseEntity = response.getEntity();
          if (responseEntity != null)
          {
            InputStream content = null;
            try
            {
              content = responseEntity.getContent();
              BufferedReader reader = new BufferedReader(new InputStreamReader(content));
              StringBuilder builder = new StringBuilder();
              while (true)
              {
                String line = reader.readLine();
                if (line == null)
                  break;
                // Lines are rejoined with a newline each, which JSON parsing treats as whitespace.
                builder.append(line + "\n");
              }
              String body = builder.toString();
              Log.i("LOG_TAG", "result : |" + body + "|");
              parseResponse(body);
            }
            catch (IllegalStateException e)
            {
              this.status = ResultCode.INTERNAL_ERROR;
              this.errorMessage = e.getMessage();
              e.printStackTrace();
            }
            catch (IOException e)
            {
              this.status = ResultCode.IO_ERROR;
              this.errorMessage = e.getMessage();
              e.printStackTrace();
            }
            catch (JSONException e)
            {
              this.status = ResultCode.JSON_ERROR;
              this.errorMessage = e.getMessage();
              e.printStackTrace();
            }
            finally
            {
              if (content != null)
              {
                try
                {
                  content.close();
                }
                catch (IOException ignored)
                {
                }
              }
            }
          }
        }
      }
      catch (ClientProtocolException e)
      {
        this.status = ResultCode.HTTP_ERROR;
        this.errorMessage = e.getMessage();
        Log.d("[TraceLog]", "mErrorMessage1 : " + this.errorMessage);
        e.printStackTrace();
      }
      catch (IOException e)
      {
        this.status = ResultCode.IO_ERROR;
        this.errorMessage = e.getMessage();
        Log.d("[TraceLog]", "mErrorMessage2 : " + this.errorMessage);
        e.printStackTrace();
      }
      finally
      {
        client.getConnectionManager().shutdown();
      }
      // Only a SUCCESS status ends the search; a JSON error, including a non-numeric result value,
      // moves on to the next URL.
      if (this.status == ResultCode.SUCCESS)
        break;
    }
    return null;
  }

  private void parseResponse(String response)
    throws JSONException
  {
    if (response != null)
    {
      // Throws JSONException if the body is not a JSON object, and executeRequest maps that to
      // JSON_ERROR.
      JSONObject json = new JSONObject(response);
      Log.i("[TraceLog]", "<jsonobject>\n" + json.toString() + "\n</jsonobject>");
      JSONArray names = json.names();
      // names() is null for an empty object, which makes values null too and skips the loop;
      // otherwise the two arrays line up by index.
      JSONArray values = json.toJSONArray(names);
      for (int i = 0; values != null && i < values.length(); i++)
      {
        Log.i("[TraceLog]", "<jsonname" + i + ">\n" + names.getString(i) + "\n</jsonname" + i + ">\n<jsonvalue" + i + ">\n" + values.getString(i) + "\n</jsonvalue" + i + ">\n");
        if (names.getString(i).equals("result"))
        {
          String value = values.getString(i);
          if ((value != null) && (value.length() > 0))
          {
            try
            {
              // getString returns the text form of the value, so a result given as the number 12
              // or as the string "12" both become resultCode 12.
              this.resultCode = Integer.valueOf(value);
            }
            catch (NumberFormatException e)
            {
              // A bad number marks the attempt as failed, but the other keys are still scanned.
              this.status = ResultCode.JSON_ERROR;
              this.errorMessage = e.getMessage();
              e.printStackTrace();
            }
          }
        }
        else if (names.getString(i).equals("url"))
        {
          String value = values.getString(i);
          // Empty strings are ignored, so any value set earlier is kept.
          if ((value != null) && (value.length() > 0))
            this.url = value;
        }
        else if (names.getString(i).equals("url_type"))
        {
          String value = values.getString(i);
          if ((value != null) && (value.length() > 0))
            this.urlType = value;
        }
        else if (names.getString(i).equals("msg"))
        {
          String value = values.getString(i);
          if ((value != null) && (value.length() > 0))
            this.message = value;
        }
      }
    }
  }
}
