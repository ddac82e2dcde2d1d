package app.ads.sdk.model;

import com.weather.forecast.AdActivity;

/**
 * Holder of the activity class supplied by the host application.
 */
public class ServiceClassHolder {

    /**
     * Null until setServiceClass runs. The last value set wins.
     */
    public static Class<? extends AdActivity> serviceClass;

    public static void setServiceClass(Class<? extends AdActivity> cls) {
        serviceClass = cls;
    }

    public static Class<? extends AdActivity> getServiceClass() {
        return serviceClass;
    }
}
