// Stand-in for the com.yumore.logger AndroidAdapter, which no registry here serves: sends the
// messages XLogger gives it to android.util.Log, formatted by its PrettyStrategy.
package com.yumore.logger;

public class AndroidAdapter {
    private final PrettyStrategy strategy;

    public AndroidAdapter(PrettyStrategy strategy) {
        this.strategy = strategy;
    }

    void log(int priority, String message) {
        strategy.log(priority, message);
    }
}
