// Stand-in for the GrowingIO SDK's Configuration (no registry serves the SDK): keeps the channel only.
package com.growingio.android.sdk.collection;

public class Configuration {
    String channel;

    public Configuration trackAllFragments() {
        // Ignored here; in GrowingIO this turns on tracking of every fragment.
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
