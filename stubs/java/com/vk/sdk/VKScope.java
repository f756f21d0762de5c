// Stand-in for the VK SDK, which can't be had here: no VK server is reached.
package com.vk.sdk;

public class VKScope {
    public static final String OFFLINE = "offline";
    public static final String FRIENDS = "friends";
    public static final String WALL = "wall";
}
