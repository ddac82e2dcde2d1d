/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.weather.forecast;

public class ShowTipsEvent {
}
