package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.baidu.location.BDLocation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YahooWeatherApiTest {

    @Test
    public void parsePlaceReadsFlickrPlaceAndKeepsFieldsSetBeforeAnError() {
        Place place = YahooWeatherApi.parsePlace("{\"query\":{\"results\":{\"places\":{\"place\":"
                + "{\"woeid\":\"2151330\",\"woe_name\":\"Beijing\",\"place_url\":\"/China/Beijing\"}}}}}");
        assertEquals("2151330", place.getWoeid());
        assertEquals("Beijing", place.getName());
        assertEquals("China", place.getRegion());

        // a place_url without '/' fails after woeid and name are set
        place = YahooWeatherApi.parsePlace("{\"query\":{\"results\":{\"places\":{\"place\":"
                + "{\"woeid\":\"1\",\"woe_name\":\"X\",\"place_url\":\"China\"}}}}}");
        assertEquals("1", place.getWoeid());
        assertEquals("X", place.getName());
        assertNull(place.getRegion());
    }

    @Test
    public void parsePlacesXmlFallsBackToAdmin1AndDropsEntriesWithAnEmptyField() {
        List<Place> places = YahooWeatherApi.parsePlacesXml("<query><results>"
                + place("2151330", "Beijing", "Beijing", "China")
                + place("12591773", "", "Sicily", "Italy")
                + place("99", "Nowhere", "None", "")
                + "</results></query>");
        assertEquals(2, places.size());
        assertEquals("2151330", places.get(0).getWoeid());
        assertEquals("Beijing", places.get(0).getName());
        assertEquals("China", places.get(0).getRegion());
        assertEquals("12591773", places.get(1).getWoeid());
        assertEquals("Sicily", places.get(1).getName());
        assertEquals("Italy", places.get(1).getRegion());
    }

    private static String place(String woeid, String locality, String admin, String country) {
        return "<place><woeid>" + woeid + "</woeid><locality1>" + locality + "</locality1><admin1>" + admin
                + "</admin1><country>" + country + "</country></place>";
    }

    @Test
    public void parseWeatherXmlReadsYweatherElements() throws Exception {
        WeatherData w = YahooWeatherApi.parseWeatherXml(
                "<rss xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>"
                + "<yweather:units temperature=\"F\" distance=\"mi\" pressure=\"in\" speed=\"mph\"/>"
                + "<yweather:wind chill=\"52\" direction=\"270\" speed=\"7\"/>"
                + "<yweather:atmosphere humidity=\"80\" pressure=\"1015.0\" rising=\"1\" visibility=\"16.1\"/>"
                + "<yweather:astronomy sunrise=\"6:50 am\" sunset=\"5:30 pm\"/><item>"
                + "<yweather:condition code=\"26\" date=\"Fri, 10 Nov 2017 08:00 AM\" temp=\"55\" text=\"Cloudy\"/>"
                + "<yweather:forecast code=\"28\" date=\"10 Nov 2017\" day=\"Fri\" high=\"60\" low=\"48\" text=\"Mostly Cloudy\"/>"
                + "<yweather:forecast code=\"\" date=\"11 Nov 2017\" day=\"Sat\" high=\"62\" low=\"50\" text=\"Sunny\"/>"
                + "</item></channel></rss>");
        assertEquals("|speed:mph|pressure:in|distance:mi|temperature:F", w.getUnits().toString());
        assertEquals("|speed:7|direction:270|chill:52", w.getWind().toString());
        assertEquals("|pressure:1015.0|rising:1|visibility:16.1|humidity:80", w.getAtmosphere().toString());
        assertEquals("|sunset:5:30 pm|sunrise:6:50 am", w.getAstronomy().toString());
        assertEquals("|date:Fri, 10 Nov 2017 08:00 AM|temp:55|code:26|text:Cloudy", w.getCondition().toString());
        assertEquals(2, w.getForecasts().size());
        assertEquals("|date:10 Nov 2017|code:28|text:Mostly Cloudy|high:60|low:48|day:Fri",
                w.getForecasts().get(0).toString());
        // an empty code keeps the default "48"
        assertEquals("48", w.getForecasts().get(1).code);

        assertNull(YahooWeatherApi.parseWeatherXml(""));
    }

    @Test
    public void urlBuildersUseTheEndpointSetting() {
        String saved = YahooWeatherApi.endpoint;
        YahooWeatherApi.endpoint = "http://127.0.0.1:8080/v1/public/yql";
        try {
            BDLocation loc = new BDLocation();
            loc.setLatitude(39.9);
            loc.setLongitude(116.4);
            Place paris = new Place();
            paris.setName("Paris");
            paris.setRegion("France");
            String places = YahooWeatherApi.buildPlacesQueryUrl(loc);
            String geo = YahooWeatherApi.buildGeoSearchUrl("St. Louis");
            String weather = YahooWeatherApi.buildWeatherQueryUrl(paris);
            for (String url : new String[] {places, geo, weather}) {
                assertTrue(url, url.startsWith("http://127.0.0.1:8080/v1/public/yql?q="));
            }
            assertTrue(Uri.parse(places).getQueryParameter("q").contains("lat=\"39.9\" and lon=\"116.4\""));
            assertTrue(geo, geo.contains("text=%22St%20Louis%22&format=xml"));
            assertTrue(Uri.parse(weather).getQueryParameter("q").contains("where text=\"Paris, France\")"));
        } finally {
            YahooWeatherApi.endpoint = saved;
        }
    }
}
