/*
 * Sends the fixed datagram NBREQ, on its own thread, to port NBUDPP of a single address, and reads
 * no reply. scanRouter starts one of these per subnet address and joins them all before reading
 * the ARP table, so that sending to each address gives the system a reason to resolve its
 * neighbours first.
 */
package com.welnolia.wifimanagement.wifi.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UDPThread extends Thread{
    public static final short NBUDPP = 137;
    public static final byte[] NBREQ = new byte[]{-126, 40, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 32, 67, 75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 0, 0, 33, 0, 1};
    private String target_ip = "";

    public UDPThread(String s){
        target_ip = s;
    }

    public synchronized void run(){
        // A null or empty target returns without opening a socket.
        if (target_ip == null || target_ip.equals(""))return;
        DatagramSocket ds=null;
        try {
            InetAddress targetAddr = InetAddress.getByName(target_ip);
            // The same static byte array is shared by every thread and is only read here.
            DatagramPacket dp = new DatagramPacket(NBREQ, NBREQ.length, targetAddr, NBUDPP);

            ds = new DatagramSocket();
            ds.setSoTimeout(200); // 接收数据超时时长
            ds.send(dp);

            ds.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ds != null)ds.close();
        }
    }

}
