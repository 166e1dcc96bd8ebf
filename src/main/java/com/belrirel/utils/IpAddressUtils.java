package com.belrirel.utils;

import android.app.Activity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's own address, sent with payment requests.
 */
public class IpAddressUtils {

    /**
     * The first IPv4 address of an active interface other than loopback, else "127.0.0.1".
     */
    public static String getIpAddress(Activity activity) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "127.0.0.1";
            }
            // Interfaces are taken in the order the system lists them, so with several active the
            // first one wins.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped. An interface with only IPv6 falls through to the
                    // next interface.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces readable: fall back to loopback
        }
        return "127.0.0.1";
    }
}
