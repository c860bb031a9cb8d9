/*
 * An empty class with no fields or methods, so its type is all it carries.
 */
package com.welnolia.wifimanagement.wifi.model;

public class AirPlaneChange {
}
