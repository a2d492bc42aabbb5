/*
 * Marker event with no payload: its type alone is the signal.
 */
package com.mirera.userclient.event;

public class FirstLocateEvent extends BaseEvent {
}
