/*
 * Data holder for one place-and-product pair, which fastjson fills through the public fields
 * placeid and id.
 */
package com.weather.forecast;

/**
 * One entry of remote config's Auto_Sub: the subscription (its product id) offered at a place in
 * the app (4 is the storm dialog).
 */
public class SubscriptionPlace {
    public int placeid;
    public String id;

    public int getPlaceid() {
        return placeid;
    }

    public String getId() {
        return id;
    }
}
