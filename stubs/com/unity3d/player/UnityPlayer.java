/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (Unity's classes.jar is not to be
 * had here). Only UnitySendMessage is called (UnityProjectActivity): each message is recorded in
 * `messages` and printed, so the example and the tests can read what reached Unity.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** One message sent to the C# side. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String arg;

        Message(String gameObject, String method, String arg) {
            this.gameObject = gameObject;
            this.method = method;
            this.arg = arg;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + arg + ")";
        }
    }

    /** Every message in the order it was sent. */
    public static final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Message m = new Message(gameObject, method, arg);
        messages.add(m);
        System.out.println("UnitySendMessage " + m);
    }
}
