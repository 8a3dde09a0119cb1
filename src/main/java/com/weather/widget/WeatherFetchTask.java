/*
 * Fetches one URL off the main thread and reports the outcome to a weakly held WeatherCallback. An
 * exception thrown during the fetch becomes the result object instead of propagating.
 * onPostExecute reads the listener and requestCode, and request 102 must also parse into weather
 * with a wind speed. With no listener, or one already collected, the result is dropped.
 */
package com.weather.widget;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

import org.xmlpull.v1.XmlPullParserException;

public final class WeatherFetchTask extends AsyncTask<String, Void, Object> {

    /**
     * Stays -1 until setRequestCode is called; any code other than 102 takes the plain reporting
     * path.
     */
    private int requestCode = -1;

    /**
     * The string is parsed into a URL first, so a malformed address throws MalformedURLException,
     * an IOException, before any request. Exceptions from execute are returned, not thrown.
     */
    private static Object fetchUrl(final String url) throws IOException {
        URL urlObject = new URL(url);
        try {
            return com.weather.widget.util.MiscUtils.execute(urlObject.toString(), new Bundle());
        } catch (final Exception e) {
            return e;
        }
    }
    
    /**
     * Only urls[0] is fetched and any further URLs are ignored. An IOException is printed and
     * returned as the result.
     */
    private static Object fetchFirst(String... urls) {
        Object result = null;
        try {
			result = fetchUrl(urls[0]);
		} catch (IOException e) {
			result = e;
			e.printStackTrace();
		}
        return result;
    }

    public final void setRequestCode(int rc) {
        requestCode = rc;
    }

    /**
     * A weak reference, so a pending task does not keep the callback reachable.
     */
    private WeakReference<WeatherCallback> listenerRef;

    public final void setListener(WeatherCallback l) {
        listenerRef = new WeakReference<>(l);
    }

    @Override
    protected final Object doInBackground(String... args) {
        return fetchFirst(args);
    }

	@Override
    protected final void onPostExecute(Object result) {
        if (listenerRef == null || listenerRef.get() == null) return;

        // Request 102 is parsed before it is reported. A missing wind speed produces the
        // "GET_WEATHER_AGAIN" error, and a parse exception is printed and passed to onError.
        if(requestCode == 102){
        	try {
				if(result instanceof String){
                      WeatherData weather = YahooWeatherApi.parseWeatherXml((String) result);
                      // Without a wind speed the result counts as incomplete
                      if(weather == null || weather.getWind().speed == null){
                    	  listenerRef.get().onError(new Exception("GET_WEATHER_AGAIN"));
                      }else{
                    	  listenerRef.get().onResult((String) result, requestCode);
                      }
				}else{
					// For request 102, a non-String result, such as a returned exception, is
					// reported with a generic message instead of the original.
					listenerRef.get().onError(new Exception("Unable to retrieve web page. URL may be invalid."));
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				listenerRef.get().onError(e);
			} catch (IOException e) {
				e.printStackTrace();
				listenerRef.get().onError(e);
			}
        }else{
        	if (result instanceof String) {
                listenerRef.get().onResult((String) result, requestCode);
    	    } else if (result instanceof Exception) {
    	        // The exception is replaced by a generic message. A result that is neither a
    	        // String nor an Exception reports nothing.
    	        listenerRef.get().onError(new Exception("Unable to retrieve web page. URL may be invalid."));
    	    }
        }
    }
}
