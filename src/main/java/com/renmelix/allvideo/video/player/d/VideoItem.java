/*
 * Plain Serializable fields; the library search fills path, title and duration, leaving
 * resumePosition at 0.
 */
package com.renmelix.allvideo.video.player.d;

import java.io.Serializable;

/**
 * One video of the player's list. It is Serializable because the list travels in an intent
 * extra; duration and resumePosition are in milliseconds.
 */
public class VideoItem implements Serializable {
    public String path;
    public String title;
    public int duration;
    public int resumePosition;
}
