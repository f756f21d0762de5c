// Stand-in for the VK SDK, which can't be had here: no VK server is reached.
package com.vk.sdk.api;

public class VKApiConst {
    public static final String ATTACHMENTS = "attachments";
    public static final String MESSAGE = "message";
}
