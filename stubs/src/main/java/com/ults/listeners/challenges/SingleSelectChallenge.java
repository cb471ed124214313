/* Stand-in for the card-scheme test harness interface of the same name (not served by any registry): only the
 * methods the SDK challenge screens implement for the harness. */
package com.ults.listeners.challenges;

import com.ults.listeners.BaseSdkChallenge;

public interface SingleSelectChallenge extends BaseSdkChallenge {
    void selectObject(int index);
}
