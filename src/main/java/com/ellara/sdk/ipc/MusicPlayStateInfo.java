/*
 * Plain holder of a player's state: index, playing flag, list name, mode, track total.
 */
package com.ellara.sdk.ipc;

public class MusicPlayStateInfo {

    public int index;
    public int isPlaying;
    public String listName;
    public int mode;
    public int musicTotal;

}
