// Stand-in for the Cashfree payment SDK (com.cashfree.pg, not served by Maven Central): receives the result of an SDK task (obfuscated name kept).
package com.cashfree.pg.base;

import java.io.Serializable;

public interface d_2 {
    void b(Serializable result);
}
