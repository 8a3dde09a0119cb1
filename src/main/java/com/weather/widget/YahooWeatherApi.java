/*
 * Builds YQL request URLs on the configurable endpoint and parses the responses into Place and
 * WeatherData objects. A coordinates query returns JSON read by parsePlace or parsePlaceList. A
 * city-name search returns XML read by parsePlacesXml, with the help of parseDocument and
 * extractPlaces. A Place's weather query returns XML read by parseWeatherXml. The place parsers
 * catch their failures and return partial, empty or null results, while parseWeatherXml lets
 * parser and I/O exceptions reach its caller.
 */
package com.weather.widget;

import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.baidu.location.BDLocation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * For interacting with the Yahoo! Weather API.
 */
public final class YahooWeatherApi {
    /** The YQL endpoint of the three request URLs; tests and runs point it at a local server. */
    public static String endpoint = "https://query.yahooapis.com/v1/public/yql";

	/**
	 * Builds the URL used to fetch the WOEID.
	 *
	 * @param location The Location object with coordinates to look up.
	 * @return The URL for fetching the WOEID.
	 */
    public static String buildPlacesQueryUrl(BDLocation location) {
    	final String query = "SELECT * FROM flickr.places WHERE lat=\"%1$s\" and lon=\"%2$s\" and api_key=\"%3$s\"";
        final String preparedStmt = String.format(
                query,
                location.getLatitude(), location.getLongitude(), "YOUR_FLICKR_API_KEY");

        // Only the statement is percent-encoded; the endpoint goes in as it stands, and
        // format=json matches what parsePlace reads.
        return String.format("%s?q=%s&format=json", endpoint, Uri.encode(preparedStmt));
    }

    /**
     * Parses a place from the "places" query results.
     *
     * @param json The query results to parse.
     * @return The parsed place.
     */
    public static Place parsePlace(String json) {
        // The Place is created before the try, so a failure part-way through returns it with only
        // the fields set before that point; the rest stay null.
        Place place = new Place();
        try {
            JSONObject root = new JSONObject(json);
            JSONObject query = root.getJSONObject("query");
            JSONObject results = query.getJSONObject("results");
            JSONObject places = results.getJSONObject("places");
            JSONObject obj = places.getJSONObject("place");

            place.woeid = obj.optString("woeid");
            place.name = obj.optString("woe_name");
            // Takes the second '/'-separated part of place_url, so "/Country/Region/City" splits
            // into "", "Country", "Region", "City" and gives "Country". An empty or slash-free
            // value has no second part, so the exception is caught below and region stays null.
            place.region = obj.optString("place_url").split("/")[1];

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return place;
    }

    /**
     * Builds the URL used to get all places matching a city name.
     *
     * @param cityName The city's name to retrieve info from.
     * @return The URL for fetching the matching places.
     */
	public static String buildGeoSearchUrl(String cityName){
		// Deletes every character that is not an ASCII letter, digit, underscore or space, then
		// turns spaces into %20. "New York, NY" becomes "New%20York%20NY", and "São Paulo" becomes
		// "So%20Paulo".
		String url = endpoint + "?" + "q=select*from%20geo.places%20where%20text=%22"+ cityName.replaceAll("[^\\w ]+", "").replaceAll(" ", "%20") +"%22&format=xml";
		return url;
	}

	/**
	 * Flattens each search result into one "WOEID:...,X:...,COUNTRY:..." string by pairing the
	 * i-th woeid, locality1, admin1 and country elements by position. Each of the last three lists
	 * must be at least as long as the woeid list, because a missing item(i) is null.
	 */
	private static ArrayList<String> extractPlaces(Document doc) {
		ArrayList<String> finalPlaces = new ArrayList<String>();
		NodeList wOEIDs = doc.getElementsByTagName("woeid");
		NodeList localities = doc.getElementsByTagName("locality1");
		NodeList adminOnes = doc.getElementsByTagName("admin1");
		NodeList countries = doc.getElementsByTagName("country");
		String fullInfo, woeid, locality, admin, country;

		if (wOEIDs.getLength() >= 0) {
			for (int i = 0; i < wOEIDs.getLength(); i++) {
				woeid = wOEIDs.item(i).getTextContent();
				locality = localities.item(i).getTextContent();
				admin = adminOnes.item(i).getTextContent();
				country = countries.item(i).getTextContent();
				// An empty locality1 falls back to admin1 in the middle slot. For example, woeid
				// 123 with admin "Ontario" and country "Canada" gives
				// "WOEID:123,ADMIN:Ontario,COUNTRY:Canada", and Ontario becomes the name.
				if(locality.equals(""))
					fullInfo = "WOEID:"+woeid+",ADMIN:"+admin+",COUNTRY:"+country;
				else
					fullInfo = "WOEID:"+woeid+",LOCALITY1:"+locality+",COUNTRY:"+country;
				finalPlaces.add(fullInfo);
			}
		}else{
			finalPlaces.clear();
		}
		return finalPlaces;
	}

	/**
	 * Reads a single "place" object, so a successful result always holds exactly one Place. A
	 * missing key, or a name with fewer than three comma-separated parts, returns null rather than
	 * an empty list.
	 */
	public static List<Place> parsePlaceList(String json) {
		List<Place> places;
		try {
			places = new ArrayList<>();

			JSONObject root = new JSONObject(json);
			JSONObject query = root.getJSONObject("query");
			JSONObject results = query.getJSONObject("results");

			JSONObject places1 = results.getJSONObject("places");
			JSONObject obj = places1.getJSONObject("place");
			Place place = new Place();
			final String name = obj.getString("name");
			final String woeid = obj.getString("woeid");
			final String woeName = obj.getString("woe_name");
			final String[] split = name.split(",");
			// The region is the third part of name, leading space kept: "Paris, Ile-de-France,
			// France" gives " France". Any later parts are ignored.
			place.setRegion(split[2]);
			place.setWoeid(woeid);
			place.setName(woeName);
			places.add(place);
		} catch (JSONException | ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			places = null;
		}
		return places;
	}

	/**
	 * Returns an empty list when the XML does not parse, and drops any entry that cannot be split
	 * into three values.
	 */
	public static List<Place> parsePlacesXml(String xml) {
		List<Place> places = new ArrayList<Place>();
		Place place;
		String[] placeInfo;

		Document doc = parseDocument(xml);
		if (doc == null) {
			return places;
		}
		ArrayList<String> placesTmp = extractPlaces(doc);

		for (int i = 0; i < placesTmp.size(); i++) {
			place = new Place();
			try {
				// Splits on ',' and then ':' to take the woeid, the middle value as name and the
				// country as region. A value that contains ',' or ':' shifts or cuts the parts. An
				// empty value leaves no second piece, so the entry is skipped by the catch.
				placeInfo = placesTmp.get(i).split(",");
				woeid = placeInfo[0].split(":")[1];
				locality = placeInfo[1].split(":")[1];
				country = placeInfo[2].split(":")[1];
				place.setWoeid(woeid);
				place.setName(locality);
				place.setRegion(country);
				places.add(place);
			} catch (Exception ex) {
				continue;
			}
		}
		return places;
	}


    /**
     * Scratch values for parsePlacesXml, overwritten for each entry; because they are static,
     * every call shares them.
     */
    private static String woeid;
	private static String locality;
	private static String country;

	/**
	 * Null or empty input returns null. Otherwise a WeatherData is returned even if no recognised
	 * tag appears, with any fields it did not match left as WeatherData set them.
	 */
	public static WeatherData parseWeatherXml(String xml) throws IOException, XmlPullParserException {
		WeatherData weather = null;
		if (xml == null || xml.equals("")) {
			return weather;
		}
		weather = new WeatherData();
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int eventType = xpp.getEventType();
		// Acts only on start tags and matches attributes by exact name. Unknown tags and
		// attributes are ignored, and an absent attribute leaves its field untouched.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("units".equals(xpp.getName())) {
						int atrCnt = xpp.getAttributeCount();
						for (int i = 0; i < atrCnt; i++) {
							if ("speed".equals(xpp.getAttributeName(i))) {
								weather.getUnits().speed = xpp.getAttributeValue(i);
							} else if ("pressure".equals(xpp.getAttributeName(i))) {
								weather.getUnits().pressure = xpp.getAttributeValue(i);
							} else if ("distance".equals(xpp.getAttributeName(i))) {
								weather.getUnits().distance = xpp.getAttributeValue(i);
							} else if ("temperature".equals(xpp.getAttributeName(i))) {
								weather.getUnits().temperature = xpp.getAttributeValue(i);
							}
						}
						Log.e("units", weather.getUnits().toString());
					} else if ("wind".equals(xpp.getName())) {
						int atrCnt = xpp.getAttributeCount();
						for (int i = 0; i < atrCnt; i++) {
							if ("speed".equals(xpp.getAttributeName(i))) {
								// WeatherFetchTask rejects a request-102 response whose parsed
								// wind speed is null, so this assignment decides whether that
								// response is accepted.
								weather.getWind().speed = xpp.getAttributeValue(i);
							} else if ("direction".equals(xpp.getAttributeName(i))) {
								weather.getWind().direction = xpp.getAttributeValue(i);
							} else if ("chill".equals(xpp.getAttributeName(i))) {
								weather.getWind().chill = xpp.getAttributeValue(i);
							}
						}
						Log.e("wind", weather.getWind().toString());
					} else if ("atmosphere".equals(xpp.getName())) {
						int atrCnt = xpp.getAttributeCount();
						for (int i = 0; i < atrCnt; i++) {
							if ("pressure".equals(xpp.getAttributeName(i))) {
								weather.getAtmosphere().pressure = xpp.getAttributeValue(i);
							} else if ("rising".equals(xpp.getAttributeName(i))) {
								weather.getAtmosphere().rising = xpp.getAttributeValue(i);
							} else if ("visibility".equals(xpp.getAttributeName(i))) {
								weather.getAtmosphere().visibility = xpp.getAttributeValue(i);
							} else if ("humidity".equals(xpp.getAttributeName(i))) {
								weather.getAtmosphere().humidity = xpp.getAttributeValue(i);
							}
						}
						Log.e("atmosphere", weather.getAtmosphere().toString());
					} else if ("astronomy".equals(xpp.getName())) {
						int atrCnt = xpp.getAttributeCount();
						for (int i = 0; i < atrCnt; i++) {
							if ("sunset".equals(xpp.getAttributeName(i))) {
								weather.getAstronomy().sunset = xpp.getAttributeValue(i);
							} else if ("sunrise".equals(xpp.getAttributeName(i))) {
								weather.getAstronomy().sunrise = xpp.getAttributeValue(i);
							}
						}
						Log.e("astronomy", weather.getAstronomy().toString());
					} else if ("condition".equals(xpp.getName())) {
						int atrCnt = xpp.getAttributeCount();
						for (int i = 0; i < atrCnt; i++) {
							if ("date".equals(xpp.getAttributeName(i))) {
								weather.getCondition().date = xpp.getAttributeValue(i);
							} else if ("temp".equals(xpp.getAttributeName(i))) {
								weather.getCondition().temp = xpp.getAttributeValue(i);
							} else if ("code".equals(xpp.getAttributeName(i))) {
								String code = xpp.getAttributeValue(i);
								// An empty or missing code is skipped rather than stored as an
								// empty string; forecast codes below follow the same rule.
								if(code == null || code.equals("")){
									continue;
								}else{
									weather.getCondition().code = code;
								}
							} else if ("text".equals(xpp.getAttributeName(i))) {
								weather.getCondition().text = xpp.getAttributeValue(i);
							}
						}
						Log.e("condition", weather.getCondition().toString());
					} else if ("forecast".equals(xpp.getName())) {
						// Each forecast element gets its own Forecast, built with a reference to
						// this WeatherData and appended in document order once all its attributes
						// are read.
						Forecast forecast = new Forecast(weather);
						int atrCnt = xpp.getAttributeCount();
						for (int i = 0; i < atrCnt; i++) {
							if ("date".equals(xpp.getAttributeName(i))) {
								forecast.date = xpp.getAttributeValue(i);
							} else if ("code".equals(xpp.getAttributeName(i))) {
								String code = xpp.getAttributeValue(i);
								if(code == null || code.equals("")){
									continue;
								}else{
									forecast.code = code;
								}
							}else if ("text".equals(xpp.getAttributeName(i))) {
								forecast.text = xpp.getAttributeValue(i);
							}else if ("high".equals(xpp.getAttributeName(i))) {
								forecast.high = xpp.getAttributeValue(i);
							}else if ("low".equals(xpp.getAttributeName(i))) {
								forecast.low = xpp.getAttributeValue(i);
							}else if ("day".equals(xpp.getAttributeName(i))) {
								forecast.day = xpp.getAttributeValue(i);
							}
						}
						Log.e("forecast", forecast.toString());
						weather.addForecast(forecast);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
			}
			eventType = xpp.next();
		}
        return weather;
    }

	/* ----------------------
	 * UTILITY FUNCTIONS
	 */
	private static Document parseDocument(String xml) {
		// Stays null if building or parsing fails, since each caught exception is only printed;
		// parsePlacesXml turns that null into an empty list.
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setExpandEntityReferences(false);

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes()));
			doc = db.parse(is);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		return doc;
	}

	public static String buildWeatherQueryUrl(Place place) {
		// Matches the place by the text "name, region" through geo.places(1), so only the first
		// match counts and the stored woeid is not used. Name "Paris" and region "France" give
		// text="Paris, France", and a null field appears as "null". u='f' asks for Fahrenheit.
		String location = String.format("%1$s, %2$s", place.getName(), place.getRegion());
		String whereClause = String.format("text=\"%s\"", location);
		String formatStmt = "select * from weather.forecast where woeid in (select woeid from geo.places(1) where %s) and u='f'";
		String preparedStmt = String.format(formatStmt, whereClause);

		// Escape the SQL statement.
		String query = Uri.encode(preparedStmt);

		// We want XML results.
		String format = "xml";
		return String.format("%s?q=%s&format=%s", endpoint, query, format);
	}
}
