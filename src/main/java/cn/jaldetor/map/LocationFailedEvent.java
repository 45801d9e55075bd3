package cn.jaldetor.map;

/**
 * Posted when a location request ends without a fix.
 */
public class LocationFailedEvent {
}
