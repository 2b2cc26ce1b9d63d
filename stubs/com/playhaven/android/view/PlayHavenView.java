// Stand-in for PlayHaven's PlayHavenView: only its DismissType.
package com.playhaven.android.view;

public final class PlayHavenView {
    private PlayHavenView() {
    }

    public enum DismissType {
    }
}
