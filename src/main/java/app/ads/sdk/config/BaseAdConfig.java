package app.ads.sdk.config;

/**
 * Declares no members. Subclasses gain only the type.
 */
public abstract class BaseAdConfig {
}
