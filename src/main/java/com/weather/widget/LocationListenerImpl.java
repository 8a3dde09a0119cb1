/*
 * Receives each location fix from the Baidu client and builds a text summary of it. The summary
 * always holds the time, type code, coordinates and radius, plus details that depend on the fix
 * type and any POI list. The fix is then stored in the owning LocationHelper, the helper notifies
 * its callback, and the client is stopped, so the first fix after start() is the only one
 * delivered.
 */
package com.weather.widget;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

import java.util.List;

final class LocationListenerImpl implements BDLocationListener {
    final LocationHelper owner;

    public LocationListenerImpl(LocationHelper helper, Context appContext) {
    	owner = helper;
		context = appContext;
	}

	public Context context;
    @Override
    public final void onConnectHotSpotMessage(String s, int i) {
    }
    
    @Override
    public final void onReceiveLocation(BDLocation location) { 

        // 256 is only the starting capacity; the buffer grows if POI entries push the text past
        // it.
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // GPS fixes add speed, satellite count, altitude, direction and address. Network fixes add
        // the address and the operator. The remaining branches add a description and a success
        // flag, and a type code not listed here adds nothing.
        if (location.getLocType() == BDLocation.TypeGpsLocation){
             sb.append("\nspeed : ");
             sb.append(location.getSpeed());
             sb.append("\nsatellite : ");
             sb.append(location.getSatelliteNumber());
             sb.append("\nheight : ");
             sb.append(location.getAltitude());
             sb.append("\ndirection : ");
             sb.append(location.getDirection());
             sb.append("\naddr : ");
             sb.append(location.getAddrStr());
             sb.append("\ndescribe : ");
             sb.append("gps定位成功");
             sb.append(true);

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
             sb.append("\naddr : ");
             sb.append(location.getAddrStr());
             //运营商信息
             sb.append("\noperationers : ");
             sb.append(location.getOperators());
             sb.append("\ndescribe : ");
             sb.append("网络定位成功");
             sb.append(true);
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
             sb.append("\ndescribe : ");
             sb.append("离线定位成功，离线定位结果也是有效的");
             sb.append(true);
        } else if (location.getLocType() == BDLocation.TypeServerError) {
             sb.append("\ndescribe : ");
             sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
             sb.append(false);
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
             sb.append("\ndescribe : ");
             sb.append("网络不同导致定位失败，请检查网络是否通畅");
             sb.append(false);
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
             sb.append("\ndescribe : ");
             sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
             sb.append(false);
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());
        // getPoiList may return null, so the POI section is added only when a list is present.
        // Each entry adds its id, name and rank separated by spaces.
        List<Poi> lp = location.getPoiList();
        if (lp != null) {
             sb.append("\npoilist size = : ");
             sb.append(lp.size());
             for (Poi p : lp) {
                 sb.append("\npoi= : ");
                 sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
             }

        }
        // The fix must be stored before notifying, because notifyLocationListener reads
        // lastLocation to choose between onLocationReceived and onLocationFailed.
        owner.lastLocation = location;
        // This goes through the static LocationHelper.instance rather than owner; the two are the
        // same object when the helper was made by getInstance.
        LocationHelper.instance.notifyLocationListener();
        // Stopping here ends the 1000 ms periodic requests after the first result; a new fix needs
        // another LocationHelper.start().
        owner.client.stop();
    } 
}
