package com.jalmerex.lhty;

import com.example.push.MainActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: starts the app from its launcher under Robolectric, then plays Unity's C# side by calling the
 * UnityProjectActivity methods named on the command line, e.g. "login 0; gamePay 1 Gems 6.0 order-1; doExit".
 * The word "addemo" starts the ad SDK's demo from its own launcher entry instead and presses its buttons.
 * Each message sent to Unity is printed by the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] args) {
        System.setProperty("example.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Example.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        if (System.getProperty("example.args", "").trim().equals("addemo")) {
            adDemo();
            return;
        }
        UnityProjectActivity game = GameRun.start();
        for (String command : System.getProperty("example.args", "").split(";")) {
            String[] words = command.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + command.trim());
            call(game, words);
            GameRun.idleFor(3000);
        }
    }

    /** "addemo": the ad SDK's demo from its own home-screen entry; presses its buttons and prints the toast each shows. */
    private static void adDemo() {
        String[] buttons = {"bannerBtn", "interstitialBtn", "rewardBtn", "loadBtn", "rewardBtn"};
        List<String> shown = GameRun.pressFromLauncher(MainActivity.class, buttons);
        for (int i = 0; i < buttons.length; i++) {
            System.out.println("> " + buttons[i] + ": " + shown.get(i));
        }
    }

    private static void call(UnityProjectActivity game, String[] words) throws Exception {
        for (Method m : UnityProjectActivity.class.getMethods()) {
            if (!m.getName().equals(words[0]) || m.getParameterCount() != words.length - 1) {
                continue;
            }
            Object[] values = new Object[words.length - 1];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                String w = words[i + 1];
                values[i] = types[i] == int.class ? Integer.valueOf(w) : types[i] == long.class ? Long.valueOf(w)
                        : types[i] == double.class ? Double.valueOf(w) : w;
            }
            Object back = m.invoke(game, values);
            if (m.getReturnType() != void.class) {
                System.out.println("< " + back);
            }
            return;
        }
        throw new IllegalArgumentException("UnityProjectActivity has no public method " + words[0] + " with "
                + (words.length - 1) + " arguments");
    }
}
