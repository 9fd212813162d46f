/*
 * Performs a blocking HTTP GET and parses the response body as one JSON object, so it must be
 * called off the main thread. readStream collects the body line by line and closes the stream.
 * fetchJson wraps that in the request and turns every failure into a null result.
 */
package com.brarario.keypadlockscreen.helpers.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/*
This class is used to establish an HTTP connection, and download a JSON object.
 */
public class JsonFetcher
{
	public static String readStream(InputStream stream)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder builder = new StringBuilder();
		String line;

		try
		{
			while ((line = reader.readLine()) != null)
			{
				// Every line gets a trailing newline, so a non-empty result always ends with "\n";
				// readLine drops the original terminators, so CRLF bodies come back with LF only.
				builder.append(line + "\n");
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				stream.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		return builder.toString();
	}

	public static JSONObject fetchJson(String url)
	{
		HttpClient httpclient = new DefaultHttpClient();
		JSONObject object = null;
		HttpResponse response = null;

		try
		{
			HttpGet httpget = new HttpGet(url);
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();

			if(entity != null)
			{
				InputStream stream = entity.getContent();
				String json = readStream(stream);
				object = new JSONObject(json);
				stream.close();
			}
		}
		catch(ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		// Null when there is no entity, when the request fails, or when the body does not parse as
		// a JSON object.
		return object;
	}
}
