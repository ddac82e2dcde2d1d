/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.ads.placeholder;

public class PlaceholderAd {}
