package com.pelmenex.x.debug;

import com.badlogic.gdx.Gdx;

/** Debug trace: the first of several arguments names the tag by its class, the rest make the message. */
public final class Log {

    private Log() {
    }

    public static void trace(Object... args) {
        String tag = "X";
        int first = 0;
        if (args.length > 1) {
            tag = args[0] == null ? "null" : args[0].getClass().getSimpleName();
            first = 1;
        }
        final StringBuilder message = new StringBuilder();
        for (int i = first; i < args.length; i++) {
            if (i > first) {
                message.append(' ');
            }
            message.append(String.valueOf(args[i]));
        }
        if (Gdx.app != null) {
            Gdx.app.log(tag, message.toString());
        } else {
            System.out.println(tag + ": " + message);
        }
    }
}
