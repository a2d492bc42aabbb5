/*
 * Empty base type that the location and POI event classes here extend.
 */
package com.mirera.userclient.event;

public class BaseEvent {
}
