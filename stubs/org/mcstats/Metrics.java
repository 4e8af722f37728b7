// Stand-in for MCStats' Metrics.
package org.mcstats;

import java.io.IOException;

public class Metrics {

    public Metrics(Object plugin) throws IOException {
    }

    public void start() {
    }
}
