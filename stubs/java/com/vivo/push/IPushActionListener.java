// Stand-in for vivo Push's IPushActionListener (com.vivo.push), which no registry here serves: the state after
// turning push on or off (0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
