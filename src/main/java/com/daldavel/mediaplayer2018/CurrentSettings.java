/*
 * Keeps static on/off flags, one per sound style, that any class in the package can read or
 * change; all start false except normal, which starts true.
 */
package com.daldavel.mediaplayer2018;

public class CurrentSettings {
    static boolean Rock = false;
    static boolean Pop = false;
    static boolean latin = false;
    static boolean Hiphop = false;
    static boolean Dance = false;
    static boolean Metal = false;
    static boolean classic = false;
    static boolean Flat = false;
    static boolean normal = true;

}
