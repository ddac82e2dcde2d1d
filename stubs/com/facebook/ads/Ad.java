package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad: what the SDK's callbacks hand back.
 */
public interface Ad {
}
