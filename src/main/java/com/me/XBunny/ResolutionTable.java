/*
 * Lists the resolution folder names in index order and maps a folder name back to its index.
 */
package com.me.XBunny;

public final class ResolutionTable {

    public static final String[] resolutionNames = new String[] {"240320", "320480", "480800", "640960", "7201280",
            "10801920", "Retina"};

    // index:

    // 240 x 320 = 0
    // HVGA 320 x 480 = 1
    // 480 x 800 = 2
    // 640 x 960 = 3
    // 720 x 1280 = 4
    // 1080 x 1920 = 5
    // Retina = 6

    public static int indexOfResolution(final String resolutionName) {

        for (int i = 0, n = resolutionNames.length; i < n; i++) {

            if (resolutionNames[i].equals(resolutionName)) { return i; }

        }

        // An unmatched name, including null, gives 2, the 480800 entry; equals makes the match
        // case-sensitive.
        return 2;

    }

}
