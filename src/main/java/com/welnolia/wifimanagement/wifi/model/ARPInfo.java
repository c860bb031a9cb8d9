/*
 * One neighbour entry, an IP and a MAC, as scanRouter reads it from the ARP table.
 */
package com.welnolia.wifimanagement.wifi.model;

public class ARPInfo {

    public String ip;
    public String mac;
    public String company;

    public ARPInfo() {
    }

    public ARPInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }
}
